/*
 * Static helpers for the app's own package details, the current network state and the system
 * language.
 */
package com.sytavik.downloader.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class SysTools {

    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // Returns 0 when the package info cannot be found.
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // Returns an empty string when the package info cannot be found.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package with flags 0, which gives only the basic fields such
            // as version code and name.
            return context.getPackageManager().getPackageInfo(getPackageName(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // True only when an active network exists and is connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNetworkTypeWifi(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Checks only the type of the active network, not whether it is connected.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static String getSysLanguage() {
        // Gives the default locale's lower-case language code, for example "en".
        return Locale.getDefault().getLanguage();
    }
}
