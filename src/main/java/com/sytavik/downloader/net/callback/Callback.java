/*
 * Subclasses turn an OkHttp Response into T with parseNetworkResponse, then get that T in
 * onResponse or the failure in onError.
 */
package com.sytavik.downloader.net.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求结果回调，都在主线程调用
 */
public abstract class Callback<T> {

    /**
     * 在子线程里解析响应
     */
    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Call call, int errorCode, Exception e);

    public abstract void onResponse(T response);
}
