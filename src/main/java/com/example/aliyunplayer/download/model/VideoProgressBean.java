/*
 * Records a per-video progress entry in the xUtils table "videoprogress": one row per video id,
 * with a status string and an integer progress value. The class only holds these three values and
 * formats them for logging.
 */
package com.example.aliyunplayer.download.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "videoprogress", onCreated = "")
public class VideoProgressBean {
    public VideoProgressBean() {

    }

    public VideoProgressBean(String videoId, String status, int progressVideo) {
        this.videoId = videoId;
        this.status = status;
        this.progressVideo = progressVideo;
    }

    /**
     * Primary key: two beans with the same videoId stand for the same row.
     */
    @Column(name = "videoId", isId = true)
    private String videoId;
    /**
     * Kept as free text, unlike the integer status codes in DownloadMediaBean, so its values are
     * not checked here.
     */
    @Column(name = "status")
    private String status;
    /**
     * Plain int; nothing in this class limits its range.
     */
    @Column(name = "progressVideo")
    private int progressVideo;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgressVideo() {
        return progressVideo;
    }

    public void setProgressVideo(int progressVideo) {
        this.progressVideo = progressVideo;
    }

    @Override
    public String toString() {
        // Quotes the two strings and leaves progress unquoted, which makes a null id or status
        // print as 'null'.
        return "VideoProgressBean{" +
                "videoId='" + videoId + '\'' +
                ", status='" + status + '\'' +
                ", progressVideo=" + progressVideo +
                '}';
    }
}
