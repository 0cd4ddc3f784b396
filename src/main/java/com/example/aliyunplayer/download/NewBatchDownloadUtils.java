package com.example.aliyunplayer.download;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.Bean.httpbean.AuthorPlayBean;
import com.example.Bean.httpbean.newvideobean.Data;
import com.example.Bean.httpbean.newvideobean.NewVideoRequestBean;
import com.example.MyApplication;
import com.example.aliyunplayer.VideoDownloadManager;
import com.example.aliyunplayer.data.db.DownloadRecordStore;
import com.example.http.HttpHelper;
import com.google.gson.Gson;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Batch path where one request carries the video IDs and every returned item with a play auth is
 * queued.
 */
public class NewBatchDownloadUtils {

    private static final String BATCH_DOWNLOAD_PATH = "api/video/batch/download";

    /**
     * A null or empty json is ignored. Otherwise appID, userType, guid, videoID and type must all
     * be present. A missing one throws JSONException, which is only printed, and no request is
     * sent. userType is passed on as the user ID.
     */
    public static void downloadFromJson(String json, MyApplication application, Context context){
        LogUtils.e("new批量下载："+json);

        if(!StringUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                int appId = jsonObject.getInt("appID");
                String userId = jsonObject.getString("userType");
                String requestId = jsonObject.getString("guid");
                String videoIds = jsonObject.getString("videoID");
                int downloadType = jsonObject.getInt("type");

                postBatchDownload(appId, userId, requestId, downloadType+"", videoIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void postBatchDownload(final int appId, final String userId, String requestId, String type, String videoIds){

        Map<String, String > params = new HashMap<>();
        params.put("type", type);
        params.put("appID", appId+"");
        params.put("guid", requestId);
        // videoIds is sent exactly as it came from the JSON, without the bracket wrapping
        // BatchDownloadUtils adds.
        params.put("videoID", videoIds);

        HttpHelper.get("https://video.example/api/video/batch/download", params, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String s) {
                LogUtils.e("new批量下载---"+s);
                NewVideoRequestBean newVideoRequestBean = new Gson().fromJson(s, NewVideoRequestBean.class);
                enqueueVideos(newVideoRequestBean, userId, appId);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.e("new批量下载---"+throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void enqueueVideos(NewVideoRequestBean newVideoRequestBean, String userId, int appId){
        List<Data> data = newVideoRequestBean.getData();
        for(int i=0 ; i<data.size() ; i++){
            Data mData = data.get(i);
            AuthorPlayBean.Meta videoMeta = mData.getVideoMeta();

            DownloadRecordStore downloadRecordStore = new DownloadRecordStore(MyApplication.context);

            // Items without video metadata or with an empty play auth are skipped, as are videos
            // already marked as downloaded.
            if(videoMeta != null && mData.getPlayAuth() != null && mData.getPlayAuth().length() > 0){
                String vid = videoMeta.getVideoId();
                Map<String, Object> downloadState = downloadRecordStore.queryDownloadState(vid);
                boolean isDon = (boolean) downloadState.get("isDon");
                // 已下载的视频不再加入队列
                if(!isDon){
                    String bookName = mData.getBookName();
                    // The literal text "null" counts as no book name and is passed through
                    // unchanged. Otherwise only the part before the first underscore is kept, so
                    // "Math_Unit" gives "Math".
                    if (bookName != null && bookName.length() > 0 && !bookName.equals("null")) {
                        String[] sp = bookName.split("_");
                        VideoDownloadManager.getInstance(MyApplication.context).addVideoDownloadTask(
                                vid,
                                mData.getPlayAuth(),
                                mData.getVideoCode()+"",
                                userId,
                                sp[0],
                                mData.getChapterMenu(),
                                mData.getVideoName(),
                                appId
                        );

                    } else {
                        VideoDownloadManager.getInstance(MyApplication.context).addVideoDownloadTask(
                                vid,
                                mData.getPlayAuth(),
                                mData.getVideoCode()+"",
                                userId,
                                bookName,
                                mData.getChapterMenu(),
                                mData.getVideoName(),
                                appId
                        );
                    }
                }
            }
        }

    }

    /**
     * Returns the text before the first underscore, or the input unchanged when it is null, empty
     * or has no underscore.
     */
    public static String getBookNamePrefix(String name) {
        if (name != null &&name.length() > 0 && name.contains("_")) {
            String[] sp = name.split("_");
            LogUtils.e("data批量：：名称：" + name + ";;sp:" + sp[0]);
            return sp[0];
        } else {
            LogUtils.e("data批量：：名称：" + name + "；；没有:");
            return name;
        }
    }
}
