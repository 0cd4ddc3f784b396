/*
 * Opens the app's download database and tells whether one video has finished downloading. Every
 * reader and writer goes through db() with the one DAO_CONFIG, so VideoDownloadManager,
 * DownloadHistoryDao and the test teardown all reach the same download.db.
 */
package com.example.aliyunplayer.data.db;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.example.aliyunplayer.download.model.DownloadMediaBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells whether a video is downloaded, from its downloadAliNew row.
 */
public class DownloadRecordStore {
    /** The one database that holds the download tables (aliInfoNew, downloadAliNew, downM). */
    private static final DbManager.DaoConfig DAO_CONFIG = new DbManager.DaoConfig()
            .setDbName("download.db")
            .setDbVersion(1);

    public DownloadRecordStore(Context context) {
    }

    public static DbManager db() throws DbException {
        return x.getDb(DAO_CONFIG);
    }

    /** "isDon" is true when the vid's downloadAliNew row has status 5 (Complete). */
    public Map<String, Object> queryDownloadState(String vid) {
        boolean done = false;
        try {
            DownloadMediaBean bean = db().findById(DownloadMediaBean.class, vid);
            // A missing row counts as not done, and so does a database error, which is only
            // logged.
            done = bean != null && bean.getStatus() == 5;
        } catch (DbException e) {
            LogUtils.e("download state of " + vid + ": " + e);
        }
        Map<String, Object> state = new HashMap<>();
        // The map always holds "isDon", so callers get false rather than a missing key.
        state.put("isDon", done);
        return state;
    }
}
