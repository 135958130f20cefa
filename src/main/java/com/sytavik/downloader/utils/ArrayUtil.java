/*
 * Returns true when an object array is either null or has length zero.
 */
package com.sytavik.downloader.utils;

public class ArrayUtil {

    public static boolean isEmpty(Object[] array) {
        // The null check comes first, so length is never read on a null array.
        return (array == null || array.length == 0);
    }
}
