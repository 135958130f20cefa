/*
 * Gson target for a search response; list stays null if the JSON has no "list" key.
 */
package com.sytavik.downloader.main.bean;

import java.util.List;

/**
 * {"list":[{"title","youtubeUrl","downloadimg"}]}
 */
public class SearchData {
    private List<YoutubeListBean> list;

    public List<YoutubeListBean> getList() {
        return list;
    }
}
