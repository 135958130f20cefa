/*
 * Collects the url, tag, headers and parameters, then builds an OkHttp request wrapped in a
 * RequestCall. For GET the parameters become query parameters; for POST they become a form-encoded
 * body and the url is used as given.
 */
package com.sytavik.downloader.net.builder;

import com.sytavik.downloader.net.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 把参数放进 url，POST 放进表单
 */
public class RequestBuilder extends OkHttpRequestBuilder {
    private final boolean post;

    public RequestBuilder(boolean post) {
        this.post = post;
        // Insertion-ordered maps keep parameters and headers in the order they were added. The
        // fields themselves are declared in OkHttpRequestBuilder.
        params = new LinkedHashMap<>();
        headers = new LinkedHashMap<>();
    }

    @Override
    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public RequestBuilder params(Map<String, String> params) {
        // Merges into the existing parameters; a repeated key takes the new value.
        this.params.putAll(params);
        return this;
    }

    @Override
    public RequestBuilder headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    @Override
    public RequestBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public RequestBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            // The POST body is form-encoded, and the url is not changed.
            builder.url(url).post(form.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException for a url it cannot parse. Adding page=2
            // and then q=cats appends ?page=2&q=cats, with values percent-encoded.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(query.build());
        }
        return new RequestCall(builder.build());
    }
}
