/*
 * Turns a JSON string into an object of the given class using Gson.
 */
package com.sytavik.downloader.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonParse {

    /**
     * @return 解析不了时返回 null
     */
    public static <T> T jsonParse(String json, Class<T> clazz) {
        try {
            // A new Gson is made on each call. Malformed JSON gives null rather than an exception,
            // and so does null input.
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
