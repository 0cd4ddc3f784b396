/*
 * Looks up aliInfoNew rows by the file name at the end of their save path. Both public methods go
 * through rowsNamed, which loads every row and filters in memory. A database error is logged and
 * treated as no rows, so countMatches then gives 0 and getRecord gives null.
 */
package com.example.aliyunplayer.data.db;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.example.aliyunplayer.download.model.AliVideoInfoBean;
import com.google.gson.Gson;

import org.xutils.ex.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the aliInfoNew records of downloaded videos by their file name.
 */
public class DownloadHistoryDao {

    public DownloadHistoryDao(Context context) {
    }

    /** Rows saved as fileName that belong to app appId and function functionName. */
    public int countMatches(String fileName, int appId, String functionName) {
        int count = 0;
        for (AliVideoInfoBean row : rowsNamed(fileName)) {
            // A row counts only when its objectId equals appId and its function name equals
            // functionName exactly.
            if (row.getObjectId() == appId && functionName.equals(row.getFunctionName())) {
                count++;
            }
        }
        return count;
    }

    /** The first row saved as fileName, as JSON; null when there is none. */
    public String getRecord(String fileName) {
        List<AliVideoInfoBean> rows = rowsNamed(fileName);
        // Only the first match is returned, with the row's fields serialised by Gson.
        return rows.isEmpty() ? null : new Gson().toJson(rows.get(0));
    }

    private List<AliVideoInfoBean> rowsNamed(String fileName) {
        List<AliVideoInfoBean> named = new ArrayList<>();
        try {
            List<AliVideoInfoBean> all = DownloadRecordStore.db().findAll(AliVideoInfoBean.class);
            if (all != null) {
                for (AliVideoInfoBean row : all) {
                    // Compares only the last path segment: a save path ending in /file/abc.mp4
                    // matches fileName "abc.mp4", and a row without a path never matches.
                    if (row.getVideoSavePath() != null && new File(row.getVideoSavePath()).getName().equals(fileName)) {
                        named.add(row);
                    }
                }
            }
        } catch (DbException e) {
            LogUtils.e("download history: " + e);
        }
        return named;
    }
}
