/*
 * Returns the context supplied by BmanageApplication.getContext, reachable through a static call.
 */
package com.sytavik.downloader.utils;

import android.content.Context;

import com.sytavik.downloader.application.BmanageApplication;

public class UIUtils {

    public static Context getContext() {
        return BmanageApplication.getContext();
    }
}
