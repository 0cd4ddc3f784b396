/*
 * Only holds the nested Data and Meta types: KnowledgeInfoBean keeps a Data as its videoUrl, and
 * the ID-batch Data keeps a Meta, whose videoId names the video.
 */
package com.example.Bean.httpbean;

/**
 * A video's play authorisation as the video server sends it.
 */
public class AuthorPlayBean {

    public static class Data {
        private String playAuth;
        private Meta videoMeta;

        public String getPlayAuth() {
            return playAuth;
        }

        public Meta getVideoMeta() {
            return videoMeta;
        }
    }

    public static class Meta {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
