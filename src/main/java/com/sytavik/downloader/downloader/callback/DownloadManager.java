/*
 * Interface for starting or queueing a download and for looking up a known download by its id.
 */
package com.sytavik.downloader.downloader.callback;

import com.sytavik.downloader.downloader.domain.DownloadInfo;

public interface DownloadManager {

    void download(DownloadInfo downloadInfo);

    DownloadInfo getDownloadById(int id);
}
