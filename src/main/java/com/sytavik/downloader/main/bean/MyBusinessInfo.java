/*
 * Plain holder for the video about to be downloaded; its name and url can be read back, while the
 * icon can only be set.
 */
package com.sytavik.downloader.main.bean;

/**
 * 当前要下载的视频
 */
public class MyBusinessInfo {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
