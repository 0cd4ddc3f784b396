/*
 * Queues video downloads with the downloader and keeps their records in download.db. Both public
 * entry points build a save folder and pass it to enqueue, which writes the aliInfoNew and
 * downloadAliNew rows and only then starts the download. The one shared instance is the
 * downloader's listener, so onCompletion and onError find those rows by vid. Both refresh the
 * downloadAliNew row, and completion also marks every aliInfoNew row of that vid as saved.
 */
package com.example.aliyunplayer;

import android.content.Context;
import android.os.Environment;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.blankj.utilcode.util.LogUtils;
import com.example.AppConfig;
import com.example.aliyunplayer.data.db.DownloadRecordStore;
import com.example.aliyunplayer.download.model.AliVideoInfoBean;
import com.example.aliyunplayer.download.model.DownloadMediaBean;
import com.example.aliyunplayer.download.model.FunctionBean;

import org.xutils.ex.DbException;

/**
 * Download queue: each task is recorded (aliInfoNew and downloadAliNew rows) and handed to the
 * downloader, whose completion or error updates those records.
 */
public class VideoDownloadManager implements AliyunDownloadManager.AliyunDownloadInfoListener {
    /**
     * One instance for the process, so a single downloader and listener serve every queued task.
     */
    private static VideoDownloadManager instance;
    private final AliyunDownloadManager downloader = new AliyunDownloadManager();

    private VideoDownloadManager() {
        // Registering here means every task started through downloader reports back to this
        // object.
        downloader.setDownloadInfoListener(this);
    }

    public static synchronized VideoDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDownloadManager();
        }
        return instance;
    }

    /**
     * A batch-download video, saved under STORAGE_ROOT/yingBase/data/file and filed under
     * videoType; the app's function and level are kept in downM.
     */
    public void addDownloadTask(String vid, String playAuth, String code, String videoType, String oneBook,
                                String nextBook, String lastBook, String appCname, int appID, int roleID, int level) {
        try {
            // A failed save of the level row is only logged; the video is still queued.
            DownloadRecordStore.db().save(new FunctionBean(appID, level, videoType));
        } catch (DbException e) {
            LogUtils.e("download level of " + vid + ": " + e);
        }
        enqueue(vid, playAuth, code, videoType, oneBook, nextBook, lastBook, appID,
                AppConfig.STORAGE_ROOT + "/yingBase/data/file/");
    }

    /** A video of a batch download by video IDs, saved under acme_zhiye/acmeBase/save and filed under userId. */
    public void addVideoDownloadTask(String vid, String playAuth, String videoCode, String userId, String bookName,
                                     String chapterMenu, String videoName, int appId) {
        enqueue(vid, playAuth, videoCode, userId, bookName, chapterMenu, videoName, appId,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme_zhiye/acmeBase/save/");
    }

    private void enqueue(String vid, String playAuth, String code, String functionName, String oneBook,
                         String nextBook, String lastBook, int appId, String folder) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(vid);
        // The title is lastBook unless it is null or empty, in which case it is nextBook: lastBook
        // "" with nextBook "Unit 2" gives "Unit 2".
        info.setTitle(lastBook != null && lastBook.length() > 0 ? lastBook : nextBook);
        // For vid "abc" in the batch folder this gives STORAGE_ROOT/yingBase/data/file/abc.mp4;
        // DownloadHistoryDao later matches rows by that file name.
        info.setSavePath(folder + vid + ".mp4");
        info.setStatus(AliyunDownloadMediaInfo.Status.Wait);
        // Both rows are written before the download starts. If a write fails the task is dropped,
        // so no download runs without the rows its callbacks update.
        try {
            // The aliInfoNew row is created with 0 as its last value; onCompletion later sets
            // isSaved to 1.
            DownloadRecordStore.db().saveOrUpdate(new AliVideoInfoBean(vid, code, info.getSavePath(), appId,
                    oneBook, nextBook, lastBook, functionName, 0));
            DownloadRecordStore.db().saveOrUpdate(new DownloadMediaBean(info));
        } catch (DbException e) {
            LogUtils.e("queue " + vid + ": " + e);
            return;
        }
        downloader.startDownloadMedia(info, playAuth);
    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo info) {
        try {
            updateRecord(info);
            // Every aliInfoNew row with this vid is flagged, and only the isSave column is
            // written.
            for (AliVideoInfoBean row : DownloadRecordStore.db().selector(AliVideoInfoBean.class)
                    .where("vid", "=", info.getVid()).findAll()) {
                row.setIsSaved(1);
                DownloadRecordStore.db().update(row, "isSave");
            }
        } catch (DbException e) {
            LogUtils.e("downloaded " + info.getVid() + ": " + e);
        }
    }

    @Override
    public void onError(AliyunDownloadMediaInfo info, int code, String msg) {
        LogUtils.e("download " + info.getVid() + " failed: " + code + " " + msg);
        // On error only the downloadAliNew row is refreshed; the aliInfoNew rows keep isSaved at
        // 0.
        try {
            updateRecord(info);
        } catch (DbException e) {
            LogUtils.e("download error of " + info.getVid() + ": " + e);
        }
    }

    private void updateRecord(AliyunDownloadMediaInfo info) throws DbException {
        // downloadAliNew rows are keyed by vid; a vid with no row is skipped without error.
        DownloadMediaBean bean = DownloadRecordStore.db().findById(DownloadMediaBean.class, info.getVid());
        if (bean != null) {
            bean.updateFrom(info);
            DownloadRecordStore.db().update(bean);
        }
    }
}
