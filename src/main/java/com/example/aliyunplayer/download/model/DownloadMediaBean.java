/*
 * Stores the Aliyun downloader's per-video state in the xUtils table "downloadAliNew", keyed by
 * vid, and converts it to and from AliyunDownloadMediaInfo. The library's Status enum is stored as
 * an int code: Idle 0, Prepare 1, Wait 2, Start 3, Stop 4, Complete 5, Error 6. The constructor
 * and updateFrom map enum to code, while toMediaInfo and createMediaInfo map code back to enum, so
 * all four switches must change together or stored rows will decode to the wrong state. The
 * mediaInfo field has no @Column and is not part of the table.
 */
package com.example.aliyunplayer.download.model;

import static com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status.Complete;
import static com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status.Error;
import static com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status.Idle;
import static com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status.Prepare;
import static com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status.Start;
import static com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status.Stop;
import static com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status.Wait;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.blankj.utilcode.util.LogUtils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * db to media DownloadMediaBean <-> AliyunDownloadMediaInfo
 */

@Table(name = "downloadAliNew")
public class DownloadMediaBean {
    /**
     * Leaves each field at its initializer or type default: progress, status, size, downloadIndex
     * and encrypted 0, savePath null.
     */
    public DownloadMediaBean() {
    }

    /**
     * Copies raw column values without translation, so status must already be one of the integer
     * codes 0 to 6.
     */
    public DownloadMediaBean(int id, String vid, String quality, int progress, String savePath, String title,
                             String coverUrl, long duration, int status, int size, String format,
                             int downloadIndex, int encrypted) {
        this.vid = vid;
        this.quality = quality;
        this.progress = progress;
        this.savePath = savePath;
        this.title = title;
        this.coverUrl = coverUrl;
        this.duration = duration;
        this.status = status;
        this.size = size;
        this.format = format;
        this.downloadIndex = downloadIndex;
        this.encrypted = encrypted;
    }

    /**
     * Takes a snapshot of the downloader's current state, as an int code so it can be written to
     * the table.
     */
    public DownloadMediaBean(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        vid = aliyunDownloadMediaInfo.getVid();
        quality = aliyunDownloadMediaInfo.getQuality();
        progress = aliyunDownloadMediaInfo.getProgress();
        savePath = aliyunDownloadMediaInfo.getSavePath();
        title = aliyunDownloadMediaInfo.getTitle();
        coverUrl = aliyunDownloadMediaInfo.getCoverUrl();
        duration = aliyunDownloadMediaInfo.getDuration();
        // Enum-to-code step, for example Complete becomes 5. A switch on a null enum reference
        // throws NullPointerException, and any constant not listed leaves status at 0.
        switch (aliyunDownloadMediaInfo.getStatus()) {
            case Idle:
                status = 0;
                break;
            case Prepare:
                status = 1;
                break;
            case Wait:
                status = 2;
                break;
            case Start:
                status = 3;
                break;
            case Stop:
                status = 4;
                break;
            case Complete:
                status = 5;
                break;
            case Error:
                status = 6;
                break;
        }
        // Logs the size at error level on each conversion, before it is copied.
        LogUtils.e("--AliMadiaInfo--getSize-" + aliyunDownloadMediaInfo.getSize());
        size = aliyunDownloadMediaInfo.getSize();
        format = aliyunDownloadMediaInfo.getFormat();
        downloadIndex = aliyunDownloadMediaInfo.getDownloadIndex();
        // The library getter returns an int flag here, which is stored unchanged in the
        // "isEncripted" column.
        encrypted = aliyunDownloadMediaInfo.isEncripted();
    }

    @Column(name = "progress")
    private int progress = 0;
    /**
     * vid is the primary key, so only one row exists per vid; a second download of the same vid in
     * another quality uses the same key.
     */
    @Column(name = "vid", isId = true)
    private String vid;
    @Column(name = "quality")
    private String quality;
    @Column(name = "savePath")
    private String savePath = null;
    @Column(name = "title")
    private String title;
    @Column(name = "coverUrl")
    private String coverUrl;
    @Column(name = "duration")
    private long duration;
    /**
     * Holds the integer code 0 to 6, never the enum itself.
     */
    @Column(name = "status")
    private int status;
    @Column(name = "size")
    private int size;
    @Column(name = "format")
    private String format;
    @Column(name = "downloadIndex")
    private int downloadIndex = 0;
    private AliyunDownloadMediaInfo mediaInfo;
    @Column(name = "isEncripted")
    private int encrypted = 0;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getDownloadIndex() {
        return downloadIndex;
    }

    public void setDownloadIndex(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    /**
     * Returns the stored int flag, not a boolean, despite the "is" prefix.
     */
    public int isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(int encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Builds an AliyunDownloadMediaInfo from this stored record.
     */
    public AliyunDownloadMediaInfo toMediaInfo() {
        // Produces a new, separate object each call; later changes to it do not update this bean
        // or its row.
        AliyunDownloadMediaInfo bean = new AliyunDownloadMediaInfo();
        bean.setFormat(format);
        bean.setSavePath(savePath);
        bean.setEncripted(encrypted);
        bean.setSize(size);
        bean.setCoverUrl(coverUrl);
        bean.setQuality(quality);
        bean.setDuration(duration);
        bean.setTitle(title);
        bean.setVid(vid);
        // Code-to-enum step, for example 3 becomes Start. A code outside 0 to 6 matches no case,
        // so the returned object keeps whatever status AliyunDownloadMediaInfo starts with.
        switch (status) {
            case 0:
                bean.setStatus(Idle);
                break;
            case 1:
                bean.setStatus(Prepare);
                break;
            case 2:
                bean.setStatus(Wait);
                break;
            case 3:
                bean.setStatus(Start);
                break;
            case 4:
                bean.setStatus(Stop);
                break;
            case 5:
                bean.setStatus(Complete);
                break;
            case 6:
                bean.setStatus(Error);
                break;
        }
        bean.setDownloadIndex(downloadIndex);
        bean.setProgress(progress);
        return bean;
    }

    /**
     * Builds the same object as toMediaInfo from loose column values, without a bean or any
     * database access; its status switch must match the other three.
     */
    public static AliyunDownloadMediaInfo createMediaInfo(String vid,
                                                          String quality,
                                                          int progress,
                                                          String savePath,
                                                          String title,
                                                          String coverUrl,
                                                          long duration,
                                                          int status,
                                                          int size,
                                                          String format,
                                                          int downloadIndex,
                                                          int encrypted) {
        AliyunDownloadMediaInfo bean = new AliyunDownloadMediaInfo();
        bean.setFormat(format);
        bean.setSavePath(savePath);
        bean.setEncripted(encrypted);
        bean.setSize(size);
        bean.setCoverUrl(coverUrl);
        bean.setQuality(quality);
        bean.setDuration(duration);
        bean.setTitle(title);
        bean.setVid(vid);
        switch (status) {
            case 0:
                bean.setStatus(Idle);
                break;
            case 1:
                bean.setStatus(Prepare);
                break;
            case 2:
                bean.setStatus(Wait);
                break;
            case 3:
                bean.setStatus(Start);
                break;
            case 4:
                bean.setStatus(Stop);
                break;
            case 5:
                bean.setStatus(Complete);
                break;
            case 6:
                bean.setStatus(Error);
                break;
        }
        bean.setDownloadIndex(downloadIndex);
        bean.setProgress(progress);
        return bean;
    }

    /**
     * Overwrites every stored field of an existing bean from the downloader's state, vid included,
     * so this bean's key changes if the info's vid differs. Unlike the constructor it does not log
     * the size.
     */
    public void updateFrom(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        vid = aliyunDownloadMediaInfo.getVid();
        quality = aliyunDownloadMediaInfo.getQuality();
        progress = aliyunDownloadMediaInfo.getProgress();
        savePath = aliyunDownloadMediaInfo.getSavePath();
        title = aliyunDownloadMediaInfo.getTitle();
        coverUrl = aliyunDownloadMediaInfo.getCoverUrl();
        duration = aliyunDownloadMediaInfo.getDuration();
        // Same enum-to-code mapping as the constructor, but an unlisted constant keeps the
        // previous code: a bean at 3 (Start) stays 3 instead of dropping to 0.
        switch (aliyunDownloadMediaInfo.getStatus()) {
            case Idle:
                status = 0;
                break;
            case Prepare:
                status = 1;
                break;
            case Wait:
                status = 2;
                break;
            case Start:
                status = 3;
                break;
            case Stop:
                status = 4;
                break;
            case Complete:
                status = 5;
                break;
            case Error:
                status = 6;
                break;
        }
        size = aliyunDownloadMediaInfo.getSize();
        format = aliyunDownloadMediaInfo.getFormat();
        downloadIndex = aliyunDownloadMediaInfo.getDownloadIndex();
        encrypted = aliyunDownloadMediaInfo.isEncripted();
    }
}
