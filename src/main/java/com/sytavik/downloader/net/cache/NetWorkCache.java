/*
 * Single shared instance of the cache settings. It inherits its default values from
 * NetWorkCacheBuilder, and its setters return the same object so they can be chained. Because
 * there is only one instance, a change made through any caller is seen by every later
 * getInstance() user.
 */
package com.sytavik.downloader.net.cache;

import java.io.File;

/**
 * 网络缓存策略封装设置
 */
public class NetWorkCache extends NetWorkCacheBuilder {
    private static NetWorkCache mInstance = null;

    private NetWorkCache() {  //构造方法设置为私有，防止外部 new
    }

    public static NetWorkCache getInstance() {
        // The first check skips locking once the instance exists. The check inside the lock stops
        // two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (NetWorkCache.class) {
                if (mInstance == null) {
                    // Creating the instance runs the parent's field initializers, which call
                    // BmanageApplication.getContext(). The application context must therefore
                    // exist by the first call.
                    mInstance = new NetWorkCache();
                }
            }
        }
        return mInstance;
    }

    @Override
    public NetWorkCacheBuilder setDiskCache(int diskcache) {
        this.diskcache = diskcache;
        return this;
    }

    @Override
    public int getDiskCache() {
        return diskcache;
    }

    @Override
    public NetWorkCacheBuilder setMemoryCache(int memorycache) {
        this.memorycache = memorycache;
        return this;
    }

    @Override
    public int getMemoryCache() {
        return memorycache;
    }

    @Override
    public NetWorkCacheBuilder setSaveFile(File saveFile) {
        this.saveFile = saveFile;
        return this;
    }

    @Override
    public File getSaveFile() {
        return saveFile;
    }

    @Override
    public NetWorkCacheBuilder setMaxCacheSize(int maxcachesize) {
        // Writes the inherited maxCachesize field, which starts at 30 MB.
        maxCachesize = maxcachesize;
        return this;
    }

    @Override
    public int getMaxCacheSize() {
        return maxCachesize;
    }

    @Override
    public NetWorkCacheBuilder setCache(boolean iscache) {
        isCache = iscache;
        return this;
    }

    @Override
    public boolean getCache() {
        return isCache;
    }
}
