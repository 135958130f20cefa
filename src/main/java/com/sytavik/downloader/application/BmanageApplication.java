/*
 * Sets up process-wide state when the app starts. It keeps the application context in a static
 * field for code that has no context of its own, initialises the image loader singleton with
 * default settings before anything can use it, and creates the shared download manager so that
 * saved download rows are loaded early.
 */
package com.sytavik.downloader.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytavik.downloader.downloader.DownloadService;

public class BmanageApplication extends Application {
    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DownloadService.getDownloadManager(this);
    }
}
