/*
 * Models the batch reply as a status plus data.list of KnowledgeInfoBean entries, with no setters.
 */
package com.example.Bean.httpbean;

import java.util.List;

/**
 * The video server's reply to a batch-download request: a status and the videos to fetch.
 */
public class HttpKnowledgeBean {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<KnowledgeInfoBean> list;

        public List<KnowledgeInfoBean> getList() {
            return list;
        }
    }

    @Override
    public String toString() {
        // Reads data.list directly and prints null when data is absent, so logging a reply without
        // data does not throw.
        return "HttpKnowledgeBean{status=" + status + ", list=" + (data == null ? null : data.list) + '}';
    }
}
