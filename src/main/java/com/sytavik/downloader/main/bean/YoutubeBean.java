/*
 * Gson target; the field name must match the JSON key exactly.
 */
package com.sytavik.downloader.main.bean;

/**
 * {"downLoadUrl":"..."}
 */
public class YoutubeBean {
    public String downLoadUrl;
}
