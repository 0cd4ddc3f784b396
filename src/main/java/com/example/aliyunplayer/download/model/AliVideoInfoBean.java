/*
 * Describes one saved video record for an xUtils database table named "aliInfoNew", with a
 * no-argument constructor, a constructor that fills all nine columns, and plain accessors. The
 * video code is the primary key, so each video code maps to one row, while vid, the save path, the
 * object id, the three book strings and the function name are ordinary columns.
 */
package com.example.aliyunplayer.download.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "aliInfoNew")
public class AliVideoInfoBean {
    public AliVideoInfoBean() {

    }

    /**
     * Sets all nine columns at once, so the passed isSaved replaces the -1 default; only a bean
     * built with the no-argument constructor and never given setIsSaved keeps -1.
     */
    public AliVideoInfoBean(String vid,String videoCode, String videoSavePath, int objectId, String oneBook, String nextBook, String lastBook,String functionName, int isSaved) {
        this.vid = vid;
        this.videoCode = videoCode;
        this.videoSavePath = videoSavePath;
        this.objectId = objectId;
        this.oneBook = oneBook;
        this.nextBook = nextBook;
        this.lastBook = lastBook;
        this.isSaved = isSaved;
        this.functionName =functionName;
    }

    /**
     * vid is an ordinary column here, not the key, so several rows may hold the same vid with
     * different video codes.
     */
    @Column(name = "vid")
    private String vid;
    /**
     * Primary key of the table: records with equal videoCode stand for the same row, so a bean
     * needs this set before it can identify its row.
     */
    @Column(name = "videoCode", isId = true)
    private String videoCode;
    @Column(name = "videoSavePath")
    private String videoSavePath;
    /**
     * The field objectId is stored under the differently cased column name "objectID"; queries
     * must use the column name.
     */
    @Column(name = "objectID")
    private int objectId;
    @Column(name = "oneBook")
    private String oneBook;
    @Column(name = "nextBook")
    private String nextBook;
    @Column(name = "lastBook")
    private String lastBook;
    /**
     * Column name "isSave" differs from the field name; the -1 default marks a bean whose saved
     * state was never given.
     */
    @Column(name = "isSave")
    private int isSaved = -1;
    @Column(name = "functionName")
    private String functionName;

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public String getVideoSavePath() {
        return videoSavePath;
    }

    public void setVideoSavePath(String videoSavePath) {
        this.videoSavePath = videoSavePath;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getOneBook() {
        return oneBook;
    }

    public void setOneBook(String oneBook) {
        this.oneBook = oneBook;
    }

    public String getNextBook() {
        return nextBook;
    }

    public void setNextBook(String nextBook) {
        this.nextBook = nextBook;
    }

    public String getLastBook() {
        return lastBook;
    }

    public void setLastBook(String lastBook) {
        this.lastBook = lastBook;
    }

    public int getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(int isSaved) {
        this.isSaved = isSaved;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
