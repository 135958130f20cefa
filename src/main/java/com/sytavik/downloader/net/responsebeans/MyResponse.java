/*
 * Holder with three public String fields (status, data, note) and a toString that prints them.
 */
package com.sytavik.downloader.net.responsebeans;

/**
 * "status":"1"
 * "data":"dfjadf"
 * "note":"datafsd"
 */
public class MyResponse {
  public String status;
  public String data;
  public String note;

  @Override
  public String toString() {
    return "MyResponse{" +
            "status='" + status + '\'' +
            ", data='" + data + '\'' +
            ", note='" + note + '\'' +
            '}';
  }
}
