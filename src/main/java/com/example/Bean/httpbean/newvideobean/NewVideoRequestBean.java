/*
 * Wraps the ID-batch reply: a list of Data entries, one per video, with no setters.
 */
package com.example.Bean.httpbean.newvideobean;

import java.util.List;

/**
 * The video server's reply to a batch download by video IDs.
 */
public class NewVideoRequestBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
