/*
 * Holds one batch-download selection from the page as read-only fields; nothing here sets them, so
 * they are filled by whatever reads the page's JSON into this type.
 */
package com.example.Bean;

/**
 * A batch-download selection sent by the page. videoType: 0 knowledge points, 1 wrong questions,
 * 2 past exam papers; level is JSON text whose form depends on videoType.
 */
public class BanchHtmlVideoBean {
    private int videoType;
    private int appID;
    private String appCname;
    private String level;
    private String guid;

    public int getVideoType() {
        return videoType;
    }

    public int getAppID() {
        return appID;
    }

    public String getAppCname() {
        return appCname;
    }

    public String getLevel() {
        return level;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Prints all five fields and quotes the three strings, so level's raw JSON shows exactly as it
     * was sent.
     */
    @Override
    public String toString() {
        return "BanchHtmlVideoBean{" +
                "videoType=" + videoType +
                ", appID=" + appID +
                ", appCname='" + appCname + '\'' +
                ", level='" + level + '\'' +
                ", guid='" + guid + '\'' +
                '}';
    }
}
