/*
 * Callback that reads the whole response body as a string and uses Gson to map the JSON onto the
 * class passed to the constructor.
 */
package com.sytavik.downloader.net.callback;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;

public abstract class BeanCallBack<T> extends Callback<T> {

    private Class<T> clazz;

    public BeanCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws IOException {
        // OkHttp's body().string() reads and closes the body, so the response cannot be read again
        // after this.
        return new Gson().fromJson(response.body().string(), clazz);
    }
}
