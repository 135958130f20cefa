/*
 * Default network-cache settings plus abstract getter and setter pairs. The setters return the
 * builder for chaining. NetWorkCache implements them over these protected fields.
 */
package com.sytavik.downloader.net.cache;

import com.sytavik.downloader.application.BmanageApplication;

import java.io.File;

public abstract class NetWorkCacheBuilder {
    /**
     * Caching is off unless setCache(true) is called.
     */
    protected boolean isCache = false;
    protected int memorycache = 60;
    protected int diskcache = 2419200;
    /**
     * Evaluated when the instance is constructed, giving the subdirectory netWorkCache under the
     * application's cache dir.
     */
    protected File saveFile = new File(BmanageApplication.getContext().getCacheDir(), "netWorkCache");
    /**
     * 1024 × 1024 × 30 = 31,457,280 bytes.
     */
    protected int maxCachesize = 1024 * 1024 * 30; //30M

    public abstract NetWorkCacheBuilder setDiskCache(int diskcache);

    public abstract int getDiskCache();

    public abstract NetWorkCacheBuilder setMemoryCache(int memorycache);

    public abstract int getMemoryCache();

    public abstract NetWorkCacheBuilder setSaveFile(File savefile);

    public abstract File getSaveFile();

    public abstract NetWorkCacheBuilder setMaxCacheSize(int maxcachesize);

    public abstract int getMaxCacheSize();

    public abstract NetWorkCacheBuilder setCache(boolean iscache);

    public abstract boolean getCache();
}
