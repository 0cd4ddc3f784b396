/*
 * Models one video of the ID batch: its code, play authorisation and meta, plus book, chapter menu
 * and video name, which match the parameters of VideoDownloadManager.addVideoDownloadTask.
 */
package com.example.Bean.httpbean.newvideobean;

import com.example.Bean.httpbean.AuthorPlayBean;

/**
 * One video of a batch download by video IDs.
 */
public class Data {
    private String videoCode;
    private String playAuth;
    /**
     * A Meta, not a plain ID: the video's ID is reached through getVideoMeta().getVideoId().
     */
    private AuthorPlayBean.Meta videoMeta;
    private String bookName;
    private String chapterMenu;
    private String videoName;

    public String getVideoCode() {
        return videoCode;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public AuthorPlayBean.Meta getVideoMeta() {
        return videoMeta;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterMenu() {
        return chapterMenu;
    }

    public String getVideoName() {
        return videoName;
    }
}
