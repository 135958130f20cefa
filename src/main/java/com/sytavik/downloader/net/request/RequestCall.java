/*
 * Sends one built request asynchronously through the shared OkHttpClient, choosing cache rules
 * from NetWorkCache. The callback parses the response on the OkHttp worker thread, and the parsed
 * result or any error is then posted to the main thread.
 */
package com.sytavik.downloader.net.request;

import android.os.Handler;
import android.os.Looper;

import com.sytavik.downloader.net.cache.NetWorkCache;
import com.sytavik.downloader.net.callback.Callback;
import com.sytavik.downloader.net.http.HttpUtils;
import com.sytavik.downloader.net.response.ResponseCode;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步发送请求，结果回到主线程
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        NetWorkCache cache = NetWorkCache.getInstance();
        // With caching on, a cached response up to getDiskCache seconds stale may be used;
        // otherwise FORCE_NETWORK skips the cache.
        CacheControl cacheControl = cache.getCache()
                ? new CacheControl.Builder().maxStale(cache.getDiskCache(), TimeUnit.SECONDS).build()
                : CacheControl.FORCE_NETWORK;
        // Uses the main looper, so callbacks run on the UI thread whatever thread calls execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpUtils.getOkHttpClient().newCall(request.newBuilder().cacheControl(cacheControl).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(handler, callback, call, ResponseCode.NET_FAILURE_CODE, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A status outside 2xx, such as 404, is reported as NET_FAILURE_CODE with the
                    // message "HTTP 404" and is not parsed.
                    if (!response.isSuccessful()) {
                        sendError(handler, callback, call, ResponseCode.NET_FAILURE_CODE, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Parsing runs here on the worker thread. The response is closed in finally,
                    // so parseNetworkResponse must read everything it needs before returning.
                    final T result = callback.parseNetworkResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from parsing is reported as NET_PARSE_FAILURE_CODE.
                    sendError(handler, callback, call, ResponseCode.NET_PARSE_FAILURE_CODE, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Posts onError to the main thread with the call, the code and the cause.
     */
    private static void sendError(Handler handler, final Callback<?> callback, final Call call, final int code, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, code, e);
            }
        });
    }
}
