/*
 * Shows a toast from either a literal string or a string resource, both ending in
 * ToastUtil.showToast.
 */
package com.sytavik.downloader.utils;

import android.content.Context;

public class UIHelper {

    public static void ToastMessage(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    public static void ToastMessage(Context context, int resId) {
        ToastMessage(context, context.getString(resId));
    }
}
