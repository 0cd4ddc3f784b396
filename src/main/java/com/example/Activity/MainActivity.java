/*
 * Shows the app's page in a full-screen WebView and links it to the download code in both
 * directions. The page calls the NewVideoDownload bridge, which is given this activity and its
 * main-thread handler. Replies come back as message 11924 and become a call of the page's
 * jumpDownLoadManagerResult. Download requests wait in NewVideoDownload's static fields until
 * storage request 1224 is granted, and are then taken and started here.
 */
package com.example.Activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.blankj.utilcode.util.FileUtils;
import com.example.AppConfig;
import com.example.MyApplication;
import com.example.aliyunplayer.download.BatchDownloadUtils;
import com.example.aliyunplayer.download.NewBatchDownloadUtils;
import com.example.htmlinterface.NewVideoDownload;

import org.json.JSONObject;

import java.io.File;

/**
 * Main screen: the app's web page in a WebView, with NewVideoDownload as its JavaScript bridge.
 */
public class MainActivity extends Activity {
    private WebView webView;

    // Hands the download-manager reply (message 11924 from jumpDownLoadManager) back to the page.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, where evaluateJavascript must be called, while the bridge's
            // methods are called on another thread.
            if (msg.what == 11924) {
                Bundle bundle = msg.getData();
                // JSONObject.quote turns data into a quoted, escaped JavaScript string literal, so
                // quotes or line breaks in it cannot break the call; appID is 0 when the bundle
                // lacks it.
                webView.evaluateJavascript("jumpDownLoadManagerResult("
                        + JSONObject.quote(bundle.getString("data")) + "," + bundle.getInt("appID") + ")", null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before loadUrl, so the page's scripts find NewVideoDownload
        // from the first load.
        webView.addJavascriptInterface(new NewVideoDownload(this, handler), "NewVideoDownload");
        webView.loadUrl(AppConfig.PAGE_URL);
    }

    /** Request 1224 (storage) granted: starts the batch downloads that the page asked for. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1224) {
            return;
        }
        // Any denied permission ends the method here and leaves the pending JSON in place for a
        // later grant.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        MyApplication application = (MyApplication) getApplication();
        String videoJson = NewVideoDownload.getVideoJson();
        if (videoJson != null) {
            // Each pending JSON is cleared before its download starts, so a second grant does not
            // start the same batch again.
            NewVideoDownload.setVideoJson(null);
            NewBatchDownloadUtils.downloadFromJson(videoJson, application, this);
        }
        String videoSingleJson = NewVideoDownload.getVideoSingleJson();
        if (videoSingleJson != null) {
            NewVideoDownload.setVideoSingleJson(null);
            BatchDownloadUtils.startDownload(videoSingleJson, application, this);
        }
    }

    /** Deletes what is inside dir; a missing dir is no error. */
    public static void clearDirectory(File dir) {
        FileUtils.deleteFilesInDir(dir);
    }
}
