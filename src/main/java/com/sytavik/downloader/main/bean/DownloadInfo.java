/*
 * Serializable record of one video download. It holds identity and display data (vid, title,
 * imgUrl, duration, bitrate, resource_id) and progress state (status, percent, total, filesize,
 * totalLength, isDownloadFinished). The four constructors fill different subsets of the identity
 * fields, and every progress field is changed only through its setter.
 */
package com.sytavik.downloader.main.bean;

import java.io.Serializable;

/**
 * 视频下载信息类
 */
public class DownloadInfo implements Serializable {
    private String vid;//视频id
    /**
     * Starts at 0, and none of the constructors changes it, so every new instance begins with
     * status 0.
     */
    private int status = 0;//当前下载状态
    private long percent;//当前下载进度
    /**
     * A long, unlike totalLength, which is an int.
     */
    private long total;
    private String duration;//视频时长
    private int bitrate;//视频清晰度
    private String title;//视频标题
    private String imgUrl;//视频图片地址
    private long filesize;//视频文件大小
    private String resource_id;//视频资源id
    /**
     * Kept as a String flag, not a boolean, and starts as "0".
     */
    private String isDownloadFinished = "0"; // 是否下载完成
    private int totalLength;//文件总长度

    public DownloadInfo() {
        super();
    }

    /**
     * Sets only the five given fields, so filesize and resource_id stay at 0 and null.
     */
    public DownloadInfo(String vid, String duration, int bitrate, String title, String imgUrl) {
        super();
        this.vid = vid;
        this.duration = duration;
        this.bitrate = bitrate;
        this.title = title;
        this.imgUrl = imgUrl;
    }

    /**
     * Java tells this overload apart from the one below by parameter types. Here duration is the
     * second argument and imgUrl the fifth.
     */
    public DownloadInfo(String vid, String duration, int bitrate, String title, String imgUrl,
                        String resource_id) {
        super();
        this.vid = vid;
        this.duration = duration;
        this.bitrate = bitrate;
        this.title = title;
        this.imgUrl = imgUrl;
        this.resource_id = resource_id;
    }

    /**
     * Note the argument order: imgUrl comes second and duration third, the reverse of the
     * constructors above. resource_id stays null.
     */
    public DownloadInfo(String vid, String imgUrl, String duration, long filesize, int bitrate,
                        String title) {
        super();
        this.vid = vid;
        this.duration = duration;
        this.bitrate = bitrate;
        this.title = title;
        this.imgUrl = imgUrl;
        this.filesize = filesize;

    }

    /**
     * Same order as the previous overload, plus resource_id, so it fills every identity field.
     */
    public DownloadInfo(String vid, String imgUrl, String duration, long filesize,
                        int bitrate, String title, String resource_id) {
        super();
        this.vid = vid;
        this.duration = duration;
        this.bitrate = bitrate;
        this.title = title;
        this.imgUrl = imgUrl;
        this.filesize = filesize;
        this.resource_id = resource_id;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsDownloadFinished() {
        return isDownloadFinished;
    }

    public void setIsDownloadFinished(String isDownloadFinished) {
        this.isDownloadFinished = isDownloadFinished;
    }

    @Override
    public String toString() {
        // Prints the identity and progress fields but leaves out status and totalLength.
        return "DownloadInfo [vid=" + vid + ", duration=" + duration
                + ",total=" + total + ", bitrate=" + bitrate + ", percent=" + percent + ", title=" + title + ", imgUrl=" + imgUrl + ", filesize=" + filesize + ", resource_id=" + resource_id + ", isDownloadFinished=" + isDownloadFinished + "]";
    }

}
