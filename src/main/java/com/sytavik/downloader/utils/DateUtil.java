/*
 * Makes a timestamp string for naming files.
 */
package com.sytavik.downloader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 当前时间做文件名，精确到毫秒
     */
    public static String getCurrentTimeForPicName() {
        // The pattern gives the date digits, an underscore, then hours, minutes, seconds and
        // milliseconds. Locale.US keeps the digits ASCII, and two calls in the same millisecond
        // give the same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
