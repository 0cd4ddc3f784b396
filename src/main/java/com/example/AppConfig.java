/*
 * Fixes where the app keeps cached videos and which page the main screen loads; STORAGE_ROOT is
 * computed once, when the class loads.
 */
package com.example;

import android.os.Environment;

public class AppConfig {
    /** Folder on external storage that holds the app's cached videos. */
    public static final String STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme_zhiye";
    /** Address of the web page that the main screen shows. */
    public static final String PAGE_URL = "https://m.video.example/index.html";
}
