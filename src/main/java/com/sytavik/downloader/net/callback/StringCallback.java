/*
 * Reads the whole response body as one String; subclasses still supply onError and onResponse.
 */
package com.sytavik.downloader.net.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
