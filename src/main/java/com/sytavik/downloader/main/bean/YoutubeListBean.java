/*
 * One search result, filled by Gson from fields whose names match the JSON keys; the code only
 * reads it.
 */
package com.sytavik.downloader.main.bean;

public class YoutubeListBean {
    private String title;
    private String youtubeUrl;
    private String downloadimg;

    public String getTitle() {
        return title;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getDownloadimg() {
        return downloadimg;
    }
}
