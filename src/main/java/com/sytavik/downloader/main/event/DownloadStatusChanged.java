/*
 * Event type built from the downloader domain's DownloadInfo, not the main.bean one; it declares
 * no fields or accessors.
 */
package com.sytavik.downloader.main.event;

import com.sytavik.downloader.downloader.domain.DownloadInfo;

/**
 * 下载状态改变事件
 */
public class DownloadStatusChanged {

    public DownloadStatusChanged(DownloadInfo downloadInfo) {
    }
}
