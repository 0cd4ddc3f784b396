/*
 * Starts the libraries once per process and keeps the context in a static field.
 */
package com.example;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.xutils.x;

/**
 * The app's Application: keeps the application context for code that has no other, and starts
 * utilcode and xUtils before any log, request or database call.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        // This must run before any DownloadRecordStore.db() or HttpHelper.get call, since both go
        // through x.
        x.Ext.init(this);
    }
}
