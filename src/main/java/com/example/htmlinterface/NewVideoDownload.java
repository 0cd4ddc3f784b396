/*
 * Serves as a JavaScript bridge for a WebView: the page calls these methods with JSON strings and
 * they either stash the payload, query a server or return data directly. The two download entry
 * points save their raw payload in static fields and then ask for storage permission; other code
 * reads or replaces those payloads through the static getters and setters. jumpDownLoadManager
 * resolves function point names remotely and passes a successful reply to the supplied Handler.
 * sendVideoListNew answers synchronously with the matching local video records.
 */
package com.example.htmlinterface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.Activity.MainActivity;
import com.example.AppConstants;
import com.example.aliyunplayer.data.db.DownloadHistoryDao;
import com.example.web.AppHelper;
import com.example.http.HttpHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class NewVideoDownload {

    private Activity context;
    private Handler handler;
    /**
     * Static, so the payloads outlive this instance and can be read through the static getters;
     * each field holds one payload, and a later call overwrites the earlier one.
     */
    private static String videoJson;
    private static String videoSingleJson;
    public NewVideoDownload(Activity context,Handler handler){
        this.context = context;
        this.handler = handler;
    }

    @JavascriptInterface
    public void moreVideoDownloadInfo(String data) {
        LogUtils.e("data----111new批量:" + data);
        videoJson = data;
        // The payload is not parsed here; it stays in videoJson for code that reads getVideoJson
        // once the permission request with code 1224 has been handled.
        AppHelper.requestStoragePermissions(context,1224);
    }


    @JavascriptInterface
    public void jumpDownLoadManager(String data) {
        LogUtils.e("data111跳转界面:" + data);
        try {
            // A missing appID, hasArr, appEName or guid key throws JSONException, which is only
            // printed, so no request is sent.
            JSONObject json = new JSONObject(data);
            // Declared final so the anonymous callback can capture it and return it alongside the
            // response.
            final int appID = json.getInt("appID");
            String hasArr = json.getString("hasArr");
            String appEName = json.getString("appEName");
            String guid = json.getString("guid");
            Map<String, String> params = new HashMap<String, String>();
            params.put("functionPointEName",hasArr);
            params.put("appEName",appEName);
            params.put("guid",guid);
            HttpHelper.get("https://media-api.example/api/batch/functionPointName", params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e("请求功能点名称---" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        int status = json.getInt("status");
                        // Only status 200 reaches the handler; other statuses, malformed replies,
                        // network errors and cancellation send no message at all.
                        if(status==200){
                            Message message = new Message();
                            message.what = 11924;
                            Bundle bundle = new Bundle();
                            bundle.putString("data", result);
                            bundle.putInt("appID", appID);
                            message.setData(bundle);
                            // The message carries the raw response string under "data" and the
                            // appID from the page under "appID", with what set to 11924.
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public String sendVideoListNew(String data){
        LogUtils.e("data-----111--传本地视频列表给前端" + data);
        // Starts as an empty string, so the page receives "" when gnName or appID is missing from
        // the request.
        String videoList = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            String gnName = jsonObject.getString("gnName");
            int appId = jsonObject.getInt("appID");
            videoList = getVideoList(appId,gnName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  videoList;
    }


    @JavascriptInterface
    public void batchDownloadVideoInfo(String data) {
        LogUtils.e("data----111new单个批量:" + data);
        videoSingleJson = data;
        // Shares request code 1224 with moreVideoDownloadInfo; only the static field it fills
        // differs.
        AppHelper.requestStoragePermissions(context,1224);
    }


    public static String getVideoSingleJson() {
        return videoSingleJson;
    }

    public static void setVideoSingleJson(String str) {
        videoSingleJson = str;
    }



    public static String getVideoJson() {
        return videoJson;
    }

    public static void setVideoJson(String str) {
        videoJson = str;
    }

    /**
     * Scans the save folder for .mp4 files and keeps those for which countMatches finds a record
     * for the file name, app and function. It joins their records, each followed by '*'; two
     * matches give "recA*recB*". It returns "" when the folder is missing, empty or has no
     * matches.
     */
    public String getVideoList(int appId,String selectedGn) {
        String folder = AppConstants.ROOT_PATH +"/acmesoft/file";
        StringBuffer sb = new StringBuffer();
        File file = new File(folder);
        // Runs on every call, before the scan and whatever it finds.
        MainActivity.clearDirectory(file);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/acme_zhiye/acmeBase/save/";
        if (FileUtils.isDir(path)) {
            List<File> files = FileUtils.listFilesInDir(path);
            if (ObjectUtils.isNotEmpty(files)) {
                for (int i = 0; i < files.size(); i++) {
                    String fileName = files.get(i).getName();
                    if(fileName.endsWith(".mp4")){
                        DownloadHistoryDao downloadHistory = new DownloadHistoryDao(context);
                        if(downloadHistory.countMatches(fileName,appId,selectedGn)>0){
                            sb.append(downloadHistory.getRecord(fileName) +"*");
                        }
                    }

                }
            } else {
                LogUtils.e("本地无视频");
            }
        } else {
            File saveFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/acme_zhiye/acmeBase/save/");
            // When the folder is absent it is created and the result stays empty for this call.
            saveFolder.mkdirs();
        }
        LogUtils.e("leee-------" + sb.toString());
        return sb.toString();
    }

}
