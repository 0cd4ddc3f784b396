package com.example.aliyunplayer.download;

import android.content.Context;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.AppConfig;
import com.example.Bean.BanchHtmlVideoBean;
import com.example.Bean.httpbean.AuthorPlayBean;
import com.example.Bean.httpbean.HttpKnowledgeBean;
import com.example.Bean.httpbean.KnowledgeInfoBean;
import com.example.Bean.httpbean.TestIDS;
import com.example.MyApplication;
import com.example.aliyunplayer.VideoDownloadManager;
import com.example.aliyunplayer.data.db.DownloadRecordStore;
import com.example.http.HttpHelper;
import com.example.http.RequestCallback;
import com.google.gson.Gson;

import org.xutils.common.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a batch-download request into one server call and queues the returned videos with
 * VideoDownloadManager. videoType picks the request kind: 0 for knowledge points, 1 for wrong
 * questions, 2 for past exam papers.
 */
public class BatchDownloadUtils {
    private static Context appContext;

    public static void startDownload(String data, MyApplication application, Context context) {

                appContext = context;
                LogUtils.e("data::::" + data);
                Map<String, String> params = new HashMap<>();
                // data must be a non-empty JSON object. A null result from Gson would fail on the
                // log call below.
                BanchHtmlVideoBean banchHtmlVideoBean = new Gson().fromJson(data, BanchHtmlVideoBean.class);
                LogUtils.e("data:json解析：" + banchHtmlVideoBean.toString());
                int videoType = banchHtmlVideoBean.getVideoType();
                int appID = banchHtmlVideoBean.getAppID();
                String appCname = banchHtmlVideoBean.getAppCname();
                // serviceUrl and params are set by the matching case below. isDownVideo decides
                // whether a request is sent at all.
                String serviceUrl = "";
                boolean isDownVideo = true;
                String level = banchHtmlVideoBean.getLevel();
                // Maps each test key to the level names sent with it. It is filled only for
                // entries without a videoID and is read back in queueTestDownloads.
                Map<String, TestIDS> banch = new HashMap<>();
                try {
                    switch (videoType) {
                        case 0://  知识体系
                            LogUtils.e("data:::===" + level);
                            // level holds JSON object text with a "bookID" string and a
                            // "knowledgeID" array. A missing key throws JSONException, and no
                            // request is sent.
                            JSONObject jsonObject = new JSONObject(level);
                            String bookID = jsonObject.getString("bookID");
                            JSONArray jsonArray = jsonObject.getJSONArray("knowledgeID");//拿去接口中的视频数据
                            StringBuffer parameter = new StringBuffer();
                            for (int j = 0; j < jsonArray.length(); j++) {// 循环便利出知识点的id
                                // Each element must be a JSON string. A number would fail this
                                // cast with ClassCastException, which the JSONException handler
                                // below does not catch.
                                String knowledgeID = (String) jsonArray.get(j);
                                knowledgeID.replace("\"","");
                                parameter.append(knowledgeID.replace("\"",""));
                                if ((j + 1) < jsonArray.length()) {
                                    parameter.append(",");
                                }
                            }

                            if (parameter.toString().length() > 0) {
                                isDownVideo = true;
                            } else {
                                isDownVideo = false;
                            }

                            LogUtils.e("data::接口参数：" + parameter.toString());
                            serviceUrl = "https://video.example" + "/api/cacheVideo/downKnowledgeUrl";  // 获取访问地址
                            //拼装访问参数
                            params.clear();
                            params.put("guid", banchHtmlVideoBean.getGuid());
                            params.put("BookID", bookID.replace("\"",""));
                            // A comma is written only when another element follows. A trailing
                            // comma therefore appears only when the last ID is empty. For example,
                            // ["a",""] builds "a," and is sent as "[a]".
                            if (parameter.toString().endsWith(",")) {
                                params.put("KnowledgeID", "[" + parameter.toString().substring(0, parameter.toString().length() - 1) + "]");
                            } else {
                                params.put("KnowledgeID", "[" + parameter.toString() + "]");
                            }

                            break;
                        case 1://  错题
                            // level holds a JSON array of objects. Each object needs "videoID".
                            // When that is empty, "AllTestID", "childTableID" and a "levelName"
                            // object text are also required.
                            JSONArray jsonArrayVideos = new JSONArray(level);//拿去接口中的视频数据
                            StringBuffer wrongAllTestID = new StringBuffer();
                            StringBuffer wrongChildTableID = new StringBuffer();
                            StringBuffer videoID = new StringBuffer();
                            for (int j = 0; j < jsonArrayVideos.length(); j++) {// 循环便利出id
                                JSONObject jsonObjectVideo = jsonArrayVideos.getJSONObject(j);
                                String videoIDparams = jsonObjectVideo.getString("videoID").replace("\"","");
                                if (videoIDparams == null || videoIDparams.length() == 0) {
                                    // Entries without a videoID are asked for by AllTestID and
                                    // childTableID; the request sends those beside any videoIDs.
                                    String wrongAllTestIDs = jsonObjectVideo.getString("AllTestID").replace("\"","");
                                    String wrongChildTableIDs = jsonObjectVideo.getString("childTableID").replace("\"","");
                                    wrongAllTestID.append(wrongAllTestIDs);
                                    wrongChildTableID.append(wrongChildTableIDs);

                                    if ((j + 1) < jsonArrayVideos.length()) {
                                        wrongAllTestID.append(",");
                                        wrongChildTableID.append(",");
                                    }
                                    String levelName = jsonObjectVideo.getString("levelName");
                                    // levelName is itself JSON text. Its "one", "two" and "three"
                                    // entries become the level names stored for this test, and
                                    // each one is optional.
                                    JSONObject levelNameO = new JSONObject(levelName);
                                    TestIDS testIDS = new TestIDS();
                                    if (levelNameO.has("one")) {
                                        testIDS.setLevelOne(levelNameO.getString("one").replace("\"",""));
                                    }

                                    if (levelNameO.has("two")) {
                                        testIDS.setLevelTwo(levelNameO.getString("two").replace("\"",""));
                                    }

                                    if (levelNameO.has("three")) {
                                        testIDS.setLevelThree(levelNameO.getString("three").replace("\"",""));
                                    }

                                    // The key is the AllTestID text, "_" and the childTableID
                                    // text. For example, "12" and "5" give "12_5". queueTestDownloads
                                    // rebuilds the key from the returned ints as "" + 12 + "_" + 5,
                                    // so both sides must use the same order and separator.
                                    banch.put(wrongAllTestIDs + "_" + wrongChildTableIDs, testIDS);
                                } else {
                                    videoID.append(videoIDparams);
                                    if ((j + 1) < jsonArrayVideos.length()) {
                                        videoID.append(",");
                                    }
                                }
                            }

                            if (videoID.toString().length() > 0) {
                                isDownVideo = true;
                            } else {
                                if (wrongAllTestID.length() > 0 || wrongChildTableID.length() > 0) {
                                    isDownVideo = true;
                                } else {
                                    isDownVideo = false;
                                }
                            }
                            serviceUrl = "https://video.example" + "/api/cacheVideo/downVideoUrl";  // 获取访问地址
                            //拼装访问参数
                            params.clear();
                            params.put("appID", appID + "");
                            // Wrong-question requests send examType 3. Past-paper requests below
                            // send 2 to the same endpoint.
                            params.put("examType", "3");

                            if (wrongAllTestID.length() > 0 || wrongChildTableID.length() > 0) {
                                // A comma is appended after each entry except the last, whichever
                                // buffer receives that entry, so this buffer can end with a comma.
                                // For example, an entry without a videoID (AllTestID 7) followed
                                // by one with a videoID leaves "7," here, which is sent as "[7]".
                                if (wrongAllTestID.toString().endsWith(",")) {
                                    params.put("AllTestID", "[" + wrongAllTestID.toString().substring(0, wrongAllTestID.toString().length() - 1) + "]");
                                } else {
                                    params.put("AllTestID", "[" + wrongAllTestID.toString() + "]");
                                }

                                if (wrongChildTableID.toString().endsWith(",")) {
                                    params.put("childTableID", "[" + wrongChildTableID.toString().substring(0, wrongChildTableID.toString().length() - 1) + "]");
                                } else {
                                    params.put("childTableID", "[" + wrongChildTableID.toString() + "]");
                                }
                            }
                            if (videoID.length() > 0) {
                                if (videoID.toString().endsWith(",")) {
                                    params.put("videoID", "[" + videoID.toString().substring(0, videoID.toString().length() - 1) + "]");
                                } else {
                                    params.put("videoID", "[" + videoID.toString() + "]");
                                }
                            }


                            params.put("guid", banchHtmlVideoBean.getGuid());
                            break;

                        case 2://  真题
                            JSONArray jsonArrayVideo = new JSONArray(level);//拿去接口中的视频数据
                            StringBuffer videoIDZ = new StringBuffer();
                            StringBuffer zTestID = new StringBuffer();
                            StringBuffer zChildTable = new StringBuffer();
                            for (int j = 0; j < jsonArrayVideo.length(); j++) {// 循环便利出id
                                JSONObject jsonObjectVideo = jsonArrayVideo.getJSONObject(j);
                                String videoIDParame = jsonObjectVideo.getString("videoID").replace("\"","");
                                if (videoIDParame == null || videoIDParame.length() == 0) {
                                    // As in the wrong-question branch, entries without a videoID
                                    // are asked for by AllTestID and childTableID.
                                    String zTestIDs = jsonObjectVideo.getString("AllTestID").replace("\"","");
                                    String zChildTables = jsonObjectVideo.getString("childTableID").replace("\"","");

                                    zTestID.append(zTestIDs);
                                    zChildTable.append(zChildTables);
                                    if ((j + 1) < jsonArrayVideo.length()) {
                                        zTestID.append(",");
                                        zChildTable.append(",");
                                    }

                                    String levelName = jsonObjectVideo.getString("levelName");
                                    JSONObject levelNameO = new JSONObject(levelName);
                                    TestIDS testIDS = new TestIDS();
                                    if (levelNameO.has("one")) {
                                        testIDS.setLevelOne(levelNameO.getString("one").replace("\"",""));
                                    }

                                    if (levelNameO.has("two")) {
                                        testIDS.setLevelTwo(levelNameO.getString("two").replace("\"",""));
                                    }

                                    if (levelNameO.has("three")) {
                                        testIDS.setLevelThree(levelNameO.getString("three").replace("\"",""));
                                    }

                                    // This is the same key layout as the wrong-question branch:
                                    // AllTestID text, "_", then childTableID text. queueTestDownloads
                                    // reads it back for past-paper results too.
                                    banch.put("" + zTestIDs + "_" + zChildTables, testIDS);
                                } else {
                                    videoIDZ.append(videoIDParame);
                                    if ((j + 1) < jsonArrayVideo.length()) {
                                        videoIDZ.append(",");
                                    }
                                }
                            }

                            if (videoIDZ.toString().length() > 0) {
                                isDownVideo = true;
                            } else{
                                if (zTestID.length() > 0 || zChildTable.length() > 0){
                                    isDownVideo = true;
                                } else{
                                    isDownVideo = false;
                                }
                            }
                            //真题接口
                            serviceUrl = "https://video.example" + "/api/cacheVideo/downVideoUrl";  // 获取访问地址
                            //拼装访问参数
                            params.clear();
                            params.put("appID", appID + "");
                            params.put("examType", "2");

                            if (zTestID.length() > 0 || zChildTable.length() > 0) {
                                if (zTestID.toString().endsWith(",")) {
                                    params.put("AllTestID", "[" + zTestID.toString().substring(0, zTestID.toString().length() - 1) + "]");
                                } else {
                                    params.put("AllTestID", "[" + zTestID.toString() + "]");
                                }

                                if (zChildTable.toString().endsWith(",")) {
                                    params.put("childTableID", "[" + zChildTable.toString().substring(0, zChildTable.toString().length() - 1) + "]");
                                } else {
                                    params.put("childTableID", "[" + zChildTable.toString() + "]");
                                }
                            }
                            if (videoIDZ.length() > 0) {
                                if (videoIDZ.toString().endsWith(",")) {
                                    params.put("videoID", "[" + videoIDZ.toString().substring(0, videoIDZ.toString().length() - 1) + "]");
                                } else {
                                    params.put("videoID", "[" + videoIDZ.toString() + "]");
                                }
                            }

                            params.put("guid", banchHtmlVideoBean.getGuid());
                            break;
                        default:
                            break;
                    }
                    // No request is made when the selection produced no IDs.
                    if (isDownVideo) {
                        LogUtils.e("------ying----" + serviceUrl.toString());
                        postDownloadRequest(serviceUrl, params, videoType, appID, appCname, banch, application, context);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e("data:::" + e);
                }
            }

    /**
     * Sends the collected parameters and queues the returned videos. A response is queued only
     * when its status field is 200; other statuses and request errors are only logged. banch
     * matters only for videoType 1 and 2.
     */
    public static void postDownloadRequest(String serviceUrl, Map<String, String> params, int videoType, int appID, String appCname, Map<String, TestIDS> banch, MyApplication application, Context context) {
        HttpHelper.get(serviceUrl, params, new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                handleResponse((String)o);
            }

            public void handleResponse(String result) {
                super.onSuccess(result);
                LogUtils.e("data接口数据:" + result);
                Gson gson = new Gson();
                HttpKnowledgeBean httpKnowledgeBean = gson.fromJson(result, HttpKnowledgeBean.class);
                switch (videoType) {
                    case 0:
                        LogUtils.e("data::批量下载接口请求：" + httpKnowledgeBean.toString());
                        if (httpKnowledgeBean.getStatus() == 200) {
                            queueKnowledgeDownloads(httpKnowledgeBean, videoType, appID, appCname, application, context);
                        }
                        break;
                    case 1:
                        if (httpKnowledgeBean.getStatus() == 200) {
                            LogUtils.e("data错题批量下载:" + httpKnowledgeBean.toString());
                            queueTestDownloads(httpKnowledgeBean, banch, videoType, appID, appCname, application, context);
                        }
                        break;
                    case 2:
                        if (httpKnowledgeBean.getStatus() == 200) {
                            LogUtils.e("data真题批量下载:" + httpKnowledgeBean.toString());
                            queueTestDownloads(httpKnowledgeBean, banch, videoType, appID, appCname, application, context);
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                LogUtils.e("data====数据请求--批量：" + throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
                super.onCancelled(cancelledException);
            }
        });
    }

    /**
     * 知识库队列任务
     */
    public static void queueKnowledgeDownloads(HttpKnowledgeBean httpKnowledgeBean, int videoType, int appID, String appCname, MyApplication application, Context context) {
            List<KnowledgeInfoBean> knowledgeInfoBeans = httpKnowledgeBean.getData().getList();
            for (int i = 0; i < knowledgeInfoBeans.size(); i++) {//循环拿出需要下载的类型
                KnowledgeInfoBean knowledgeInfoBean = knowledgeInfoBeans.get(i);
                // A permissionID of 0 maps to RoleID 0, and any other value maps to 1.
                int RoleID = knowledgeInfoBean.getPermissionID() == 0 ? 0 : 1;
                DownloadRecordStore downloadRecordStore = new DownloadRecordStore(context);

                AuthorPlayBean.Data data = knowledgeInfoBean.getVideoUrl();
                // Entries without a video URL are skipped.
                if (data != null) {
                    String vid = data.getVideoMeta().getVideoId();
                    Map<String, Object> map = downloadRecordStore.queryDownloadState(vid);
                    // The store's map must hold a Boolean under "isDon". A missing entry would
                    // fail the unboxing here.
                    boolean isDon = (boolean) map.get("isDon");
                    // 已下载的视频不再加入队列
                    if (!isDon) {
                        // Only the text before the first underscore is kept as the book name.
                        String bookName = getBookNamePrefix(knowledgeInfoBean.getBookName());
                        VideoDownloadManager.getInstance(context).addDownloadTask(
                                vid,
                                data.getPlayAuth(),
                                knowledgeInfoBean.getKnowledgeID() + "",
                                videoType + "",
                                bookName,
                                knowledgeInfoBean.getChapterName(),
                                knowledgeInfoBean.getSummary(),
                                appCname, appID, RoleID, 3);
                    }
                }
            }
    }

    /**
     * 错题真题队列任务
     */
    public static void queueTestDownloads(HttpKnowledgeBean httpKnowledgeBean, Map<String, TestIDS> banch, int videoType, int appID, String appCname, MyApplication application, Context context) {
            List<KnowledgeInfoBean> knowledgeInfoBeans = httpKnowledgeBean.getData().getList();
            LogUtils.e("ldd=====开始:====setOtherBanchDownloadingData==null---325--BanchDownloadUtils==" + knowledgeInfoBeans.size());
            for (int i = 0; i < knowledgeInfoBeans.size(); i++) {
                LogUtils.e("ldd=====开始:====setOtherBanchDownloadingData==" + i);
                KnowledgeInfoBean knowledgeInfoBean = knowledgeInfoBeans.get(i);

                int AllTestID = knowledgeInfoBean.getAllTestID();
                int childTableID = knowledgeInfoBean.getChildTableID();
                // A type of 0 maps to RoleID 0, and any other value maps to 1.
                int RoleID = knowledgeInfoBean.getType() == 0 ? 0 : 1;//权限
                LogUtils.e("data：：0错题真题批量下载：" + knowledgeInfoBean.getVideoUrl());
                int levelID = 1;
                // Entries with a nonzero AllTestID or childTableID were recorded in banch. The
                // others take their level from whether a chapter name is present: 2 with one, 1
                // without.
                if (AllTestID != 0 || childTableID != 0) {
                    // This must match the key written in startDownload: AllTestID first, then "_",
                    // then childTableID.
                    TestIDS testIDS = banch.get("" + AllTestID + "_" + childTableID);
                    // levelID is the depth of the deepest non-empty level name captured from the
                    // request: "three" gives 3, "two" gives 2, otherwise 1.
                    if (testIDS.getLevelThree() != null && testIDS.getLevelThree().length() > 0) {
                        levelID = 3;
                    } else if (testIDS.getLevelTwo() != null && testIDS.getLevelTwo().length() > 0) {
                        levelID = 2;
                    } else {
                        levelID = 1;
                    }
                } else {
                    String bookName = getBookNamePrefix(knowledgeInfoBean.getChapterName());
                    if (knowledgeInfoBean.getChapterName() != null && knowledgeInfoBean.getChapterName().length() > 0) {
                        levelID = 2;
                    } else {
                        levelID = 1;
                    }
                }

                DownloadRecordStore downloadRecordStore = new DownloadRecordStore(context);

                AuthorPlayBean.Data data = knowledgeInfoBean.getVideoUrl();
                if (data != null) {
                    String vid = data.getVideoMeta().getVideoId();
                    Map<String, Object> map = downloadRecordStore.queryDownloadState(vid);
                    // Videos already marked as downloaded are only logged and never queued again.
                    boolean isDon = (boolean) map.get("isDon");
                    if (!isDon) {
                        // Tests recorded in banch are filed under their level-one and level-two
                        // names. Other entries are filed under the chapter-name prefix and the
                        // video name, or under the video name alone when there is no chapter name.
                        if (AllTestID != 0 || childTableID != 0) {
                            TestIDS testIDS = banch.get("" + AllTestID + "_" + childTableID);

                            VideoDownloadManager.getInstance(context).addDownloadTask(
                                    vid,
                                    data.getPlayAuth(),
                                    knowledgeInfoBean.getId() + "",
                                    videoType + "",
                                    testIDS.getLevelOne(),
                                    testIDS.getLevelTwo(),
                                    "",
                                    appCname, appID, RoleID, levelID);
                        } else {
                            String bookName = getBookNamePrefix(knowledgeInfoBean.getChapterName());
                            if (knowledgeInfoBean.getChapterName() != null && knowledgeInfoBean.getChapterName().length() > 0) {
                                VideoDownloadManager.getInstance(context).addDownloadTask(
                                        vid,
                                        data.getPlayAuth(),
                                        knowledgeInfoBean.getId() + "",
                                        videoType + "",
                                        bookName,
                                        knowledgeInfoBean.getVideoName(),
                                        "",
                                        appCname, appID, RoleID, 2);
                            } else {
                                VideoDownloadManager.getInstance(context).addDownloadTask(
                                        vid,
                                        data.getPlayAuth(),
                                        knowledgeInfoBean.getId() + "",
                                        videoType + "",
                                        knowledgeInfoBean.getVideoName(),
                                        "",
                                        "",
                                        appCname, appID, RoleID, 1);
                            }

                        }
                    } else {
                        LogUtils.e("ldd=====开始:====isDon==已下载---391--BanchDownloadUtils---" + knowledgeInfoBean.toString());
                    }
                } else {
                    LogUtils.e("ldd=====开始:====videoUrl==null---392--BanchDownloadUtils---" + knowledgeInfoBean.toString());
                }
            }
    }

    /**
     * Returns the text before the first underscore, or the input unchanged when it is null, empty
     * or has no underscore. "Math_Unit_1" gives "Math". "_x" gives an empty string, because split
     * keeps leading empty fields.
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

    // 返回本地缓存视频的文件名（不含扩展名），以*分隔
    public static String getCachedVideoNames() {
        // The result keeps a trailing "*", so "a.mp4" and "b.mp4" give "a*b*". Each name is cut at
        // its first dot, so "a.b.mp4" gives "a", and a name starting with a dot adds an empty
        // entry.
        String cacheFolder = AppConfig.STORAGE_ROOT + "/yingBase/data/file";
        StringBuffer fileNames = new StringBuffer();
        if (FileUtils.isDir(cacheFolder)) {
            List<File> files = FileUtils.listFilesInDir(cacheFolder);
            if (ObjectUtils.isNotEmpty(files)) {
                for (int i = 0; i < files.size(); i++) {
                    String fileName = files.get(i).getName();
                    String[] sp = fileName.split("\\.");
                    if (ObjectUtils.isNotEmpty(sp) && sp[0] != null) {
                        fileNames.append(sp[0] + "*");
                    }
                }

            } else {
                LogUtils.e("本地无视频");
            }

        } else {
            // When the directory is absent, it is created together with its encrypt subfolder, and
            // an empty string is returned.
            File file = new File(cacheFolder + "/encrypt");
            file.mkdirs();
        }
        return fileNames.toString();
    }
}
