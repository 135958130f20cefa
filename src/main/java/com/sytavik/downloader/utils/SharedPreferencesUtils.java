/*
 * Static access to one private preferences file named config, opened once when the class loads.
 * The save methods write one key at a time and commit it right away. The string getters default to
 * an empty string and the boolean getters to false unless a default is passed in.
 */
package com.sytavik.downloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description:获取 savetool 中的关于SharePreferences 的方法
 */
public class SharedPreferencesUtils {
    private final static String FILENAME="config";
    private static SharedPreferences sharedPreferences;

    static {
        // Runs on the first use of the class, so UIUtils.getContext() must already return a
        // context by then.
        sharedPreferences= UIUtils.getContext().
                getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstance() {
        return sharedPreferences;
    }

    /**
     * 保存在手机里面的文件里面的字符串类型数据，存在一个缓存里面，然后被写到文件里面去
     * @param key
     * @param value
     */
    public static void saveString(String key, String value) {
        SharedPreferences.Editor edit = getInstance().edit();
        edit.putString(key, value);
        // commit() writes to storage synchronously on the calling thread before returning.
        edit.commit();

    }

    public static String getStringData(String key) {
        // Returns the empty string for a missing key, so an absent key and a stored "" look the
        // same.
        return getInstance().getString(key, "");
    }
    public static String getStringData(String key, String dfValue) {
        return getInstance().getString(key, dfValue);
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = getInstance().edit();
        edit.putBoolean(key, value);
        edit.commit();

    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false, the same as a stored false.
        return getInstance().getBoolean(key, false);
    }
    public static boolean getBoolean(String key, boolean dfValue) {
        return getInstance().getBoolean(key, dfValue);
    }
}
