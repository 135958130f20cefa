/*
 * Entry point for HTTP. It looks up the server address, hands out GET and POST builders, switches
 * the disk cache on or off, and provides one shared OkHttpClient that has a disk cache.
 */
package com.sytavik.downloader.net.http;

import com.sytavik.downloader.net.builder.OkHttpRequestBuilder;
import com.sytavik.downloader.net.builder.RequestBuilder;
import com.sytavik.downloader.net.cache.NetWorkCache;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpUtils {
    private static OkHttpClient okHttpClient;

    /**
     * 服务器地址，可以用系统属性 server.url 指向别的机器
     */
    public static String getServerUrl() {
        // When the system property is set, it replaces the built-in default address.
        return System.getProperty("server.url", "http://203.0.113.10:8300");
    }

    public static OkHttpRequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static OkHttpRequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static void setLoadDiskCache(boolean isCache) {
        // RequestCall reads this flag on each call to choose between allowing cached responses and
        // going to the network only.
        NetWorkCache.getInstance().setCache(isCache);
    }

    /**
     * Synchronized so only one client is ever made. The cache location and size are read only at
     * that point, so later changes in NetWorkCache do not reach this client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            NetWorkCache cache = NetWorkCache.getInstance();
            okHttpClient = new OkHttpClient.Builder()
                    .cache(new Cache(cache.getSaveFile(), cache.getMaxCacheSize()))
                    .build();
        }
        return okHttpClient;
    }
}
