/*
 * Constants for request result codes, grouped in a class that cannot be instantiated.
 */
package com.sytavik.downloader.net.response;

/**
 * 集中处理netcallback的状态码
 */
public class ResponseCode {
    /**请求成功返回200*/
    public static final int NET_SUCCEED_CODE = 200;
    /**请求失败的*/
    public static final int NET_FAILURE_CODE = 500;
    /**解析失败*/
    public static final int NET_PARSE_FAILURE_CODE = 505;
    /**没有网络*/
    public static final int NET_NOT_NETWORK_CODE = 202;

    /**
     * The private constructor means the class is used only through its constants.
     */
    private ResponseCode(){

    }
}
