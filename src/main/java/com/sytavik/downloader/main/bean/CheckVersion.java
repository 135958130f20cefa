/*
 * Plain holder for a version-check result: an integer code, an updata flag, and hide and message
 * strings, each with a getter and setter, plus a toString that prints all four.
 */
package com.sytavik.downloader.main.bean;

public class CheckVersion {

    /**
     * hide : sfsf
     * code : 1
     * updata : true
     * message : sfs
     */

    private String hide;
    /**
     * Stays 0 until setCode is called.
     */
    private int code;
    /**
     * Defaults to false until setUpdata is called.
     */
    private boolean updata;
    private String message;

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isUpdata() {
        return updata;
    }

    public void setUpdata(boolean updata) {
        this.updata = updata;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "CheckVersion{" +
                "hide='" + hide + '\'' +
                ", code=" + code +
                ", updata=" + updata +
                ", message='" + message + '\'' +
                '}';
    }
}
