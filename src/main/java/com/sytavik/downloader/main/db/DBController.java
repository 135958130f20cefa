/*
 * Holds the one ORMLite database with two tables: saved download list entries and
 * DownloadManagerImpl's download rows. getInstance opens it once and provides both DAOs, and both
 * tables are created when the database file is first made. Some methods pass SQLException to the
 * caller, while others print it and return.
 */
package com.sytavik.downloader.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.main.bean.MyBusinessInfLocal;

import java.sql.SQLException;
import java.util.List;

/**
 * 下载列表和下载管理器的数据库
 */
public class DBController {
    private static final String DB_NAME = "download.db";
    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static DBController instance;
    private final Dao<MyBusinessInfLocal, Integer> myDownloadDao;
    private final Dao<DownloadInfo, Integer> downloadDao;

    private DBController(Context context) throws SQLException {
        // The schema is version 1 and onUpgrade does nothing, so raising the version leaves
        // existing tables as they are.
        OrmLiteSqliteOpenHelper helper = new OrmLiteSqliteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
                try {
                    TableUtils.createTable(connectionSource, MyBusinessInfLocal.class);
                    TableUtils.createTable(connectionSource, DownloadInfo.class);
                } catch (SQLException e) {
                    // onCreate cannot throw SQLException, so the error is wrapped, which stops
                    // setup rather than leaving only some tables created.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            }
        };
        myDownloadDao = helper.getDao(MyBusinessInfLocal.class);
        downloadDao = helper.getDao(DownloadInfo.class);
    }

    /**
     * Synchronized so two threads cannot each create a helper. The application context is used so
     * no activity is held.
     */
    public static synchronized DBController getInstance(Context context) throws SQLException {
        if (instance == null) {
            instance = new DBController(context.getApplicationContext());
        }
        return instance;
    }

    public void createOrUpdateMyDownloadInfo(MyBusinessInfLocal myBusinessInfLocal) throws SQLException {
        myDownloadDao.createOrUpdate(myBusinessInfLocal);
    }

    public void deleteMyDownloadInfo(int id) throws SQLException {
        myDownloadDao.deleteById(id);
    }

    public List<MyBusinessInfLocal> findAllDownloadInfo() {
        try {
            return myDownloadDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // Returns null on error rather than an empty list, so callers must check for it.
            return null;
        }
    }

    public void createOrUpdate(DownloadInfo downloadInfo) throws SQLException {
        downloadDao.createOrUpdate(downloadInfo);
    }

    /**
     * Returns every row whatever its status, including completed and failed ones.
     */
    public List<DownloadInfo> findAllDownloading() throws SQLException {
        return downloadDao.queryForAll();
    }

    /**
     * Errors are printed and ignored, so the caller cannot tell whether the row was removed.
     */
    public void delete(DownloadInfo downloadInfo) {
        try {
            downloadDao.delete(downloadInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
