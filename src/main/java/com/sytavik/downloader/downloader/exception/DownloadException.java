/*
 * Checked exception that carries the message saying why a download failed.
 */
package com.sytavik.downloader.downloader.exception;

public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }
}
