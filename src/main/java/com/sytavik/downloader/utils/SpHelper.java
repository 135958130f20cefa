/*
 * Gets and sets integer settings such as "maxNum" by delegating to SharedPreferencesUtils;
 * getInstance always returns the same object.
 */
package com.sytavik.downloader.utils;

import android.content.Context;

/**
 * 整数设置，和 SharedPreferencesUtils 存在同一个 "config" 里
 */
public class SpHelper {
    private static final SpHelper INSTANCE = new SpHelper();

    private SpHelper() {
    }

    public static SpHelper getInstance(Context context) {
        return INSTANCE;
    }

    public int getInt(String key, int defValue) {
        return SharedPreferencesUtils.getInstance().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        // Each call saves a single value and commits it.
        SharedPreferencesUtils.getInstance().edit().putInt(key, value).commit();
    }
}
