/*
 * Abstract request builder. Subclasses store the URL, tag, query params and headers in the
 * protected fields, and build() turns them into a RequestCall. Each setter is declared to return
 * an OkHttpRequestBuilder so calls can be chained before build().
 */
package com.sytavik.downloader.net.builder;

import com.sytavik.downloader.net.request.RequestCall;

import java.util.Map;

/**
 * 接口设计依赖于倒倒置原则，对接口构建
 */
public abstract class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    /**
     * Shared by params and addParams; how they combine depends on the subclass.
     */
    protected Map<String, String> params;
    protected Map<String, String> headers;

    public abstract OkHttpRequestBuilder url(String url);

    public abstract OkHttpRequestBuilder tag(Object tag);

    public abstract OkHttpRequestBuilder params(Map<String, String> params);

    public abstract OkHttpRequestBuilder headers(Map<String, String> headers);

    public abstract OkHttpRequestBuilder addParams(String key, String val);

    public abstract OkHttpRequestBuilder addHeader(String key, String val);

    public abstract RequestCall build();
}
