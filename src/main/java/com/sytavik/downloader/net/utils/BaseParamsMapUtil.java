/*
 * Each call returns a new, empty, mutable HashMap that the request-parameter builders fill in.
 */
package com.sytavik.downloader.net.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * okhttp post  请求对参数的封装
 */
public class BaseParamsMapUtil {
    public static Map<String,String> getParamsMap(){
        return new HashMap<>();
    }
}
