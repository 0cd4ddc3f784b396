/*
 * Models one entry of HttpKnowledgeBean's list: the item's identifiers and those of its test, its
 * book, chapter and video names, and under videoUrl the play authorisation and video meta.
 */
package com.example.Bean.httpbean;

/**
 * One video of a batch-download reply, with the book, chapter or test that it belongs to.
 */
public class KnowledgeInfoBean {
    private int id;
    private String knowledgeID;
    private int permissionID;
    private int type;
    /**
     * allTestID and childTableID are the pair of test keys that TestIDS names levels for.
     */
    private int allTestID;
    private int childTableID;
    private String bookName;
    private String chapterName;
    private String summary;
    private String videoName;
    /**
     * Holds an AuthorPlayBean.Data, that is playAuth and videoMeta, not an address.
     */
    private AuthorPlayBean.Data videoUrl;

    public int getId() {
        return id;
    }

    public String getKnowledgeID() {
        return knowledgeID;
    }

    public int getPermissionID() {
        return permissionID;
    }

    public int getType() {
        return type;
    }

    public int getAllTestID() {
        return allTestID;
    }

    public int getChildTableID() {
        return childTableID;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getSummary() {
        return summary;
    }

    public String getVideoName() {
        return videoName;
    }

    public AuthorPlayBean.Data getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String toString() {
        // Leaves out permissionID, type, summary and videoUrl, so the play authorisation never
        // reaches a log through this method.
        return "KnowledgeInfoBean{" +
                "id=" + id +
                ", knowledgeID='" + knowledgeID + '\'' +
                ", allTestID=" + allTestID +
                ", childTableID=" + childTableID +
                ", bookName='" + bookName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", videoName='" + videoName + '\'' +
                '}';
    }
}
