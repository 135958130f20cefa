/*
 * ORMLite row for one entry in the saved download list: id, name, icon and url, with id as the
 * primary key.
 */
package com.sytavik.downloader.main.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 下载列表里保存的一条记录
 */
@DatabaseTable(tableName = "MyBusinessInfLocal")
public class MyBusinessInfLocal {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String icon;
    @DatabaseField
    private String url;

    /**
     * No-argument constructor that ORMLite uses when reading rows.
     */
    MyBusinessInfLocal() {
    }

    /**
     * Saving an object whose id already exists through createOrUpdate replaces that row.
     */
    public MyBusinessInfLocal(int id, String name, String icon, String url) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "MyBusinessInfLocal{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
