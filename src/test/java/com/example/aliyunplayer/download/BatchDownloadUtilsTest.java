package com.example.aliyunplayer.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.example.AppConfig;
import com.example.AppRun;
import com.example.MyApplication;
import com.example.aliyunplayer.data.db.DownloadRecordStore;
import com.example.aliyunplayer.download.model.AliVideoInfoBean;
import com.example.aliyunplayer.download.model.DownloadMediaBean;
import com.example.aliyunplayer.download.model.FunctionBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class BatchDownloadUtilsTest extends AppRun {
    private static final String CACHE = AppConfig.STORAGE_ROOT + "/yingBase/data/file";
    private MyApplication app;

    @Before
    public void start() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        startServer(catalogue());
    }

    private void startDownload(int videoType, Object level) throws Exception {
        BatchDownloadUtils.startDownload(new JSONObject().put("videoType", videoType).put("appID", 7)
                .put("appCname", "Math").put("guid", "g1").put("level", level.toString()).toString(), app, app);
    }

    private static AliVideoInfoBean record(String vid) throws Exception {
        return DownloadRecordStore.db().selector(AliVideoInfoBean.class).where("vid", "=", vid).findFirst();
    }

    /** The one downVideoUrl request that holds part. */
    private String videoRequestWith(String part) {
        String found = null;
        for (String request : requestsTo("/api/cacheVideo/downVideoUrl")) {
            if (request.contains(part)) {
                assertEquals(null, found);
                found = request;
            }
        }
        assertTrue(part, found != null);
        return found;
    }

    private static JSONObject test(String allTestId, String childTableId, String levelName) throws Exception {
        return new JSONObject().put("videoID", "").put("AllTestID", allTestId).put("childTableID", childTableId)
                .put("levelName", levelName);
    }

    @Test
    public void knowledgePointsAreFetchedAndQueued() throws Exception {
        startDownload(0, "{\"bookID\":\"b1\",\"knowledgeID\":[\"k1\",\"k2\"]}");

        assertTrue(waitFor(() -> new File(CACHE, "v1.mp4").exists() && new File(CACHE, "v2.mp4").exists()));
        String request = requestsTo("/api/cacheVideo/downKnowledgeUrl").get(0);
        assertTrue(request, request.contains("BookID=b1") && request.contains("KnowledgeID=[k1,k2]") && request.contains("guid=g1"));
        AliVideoInfoBean v1 = record("v1");
        assertEquals("k1", v1.getVideoCode());
        assertEquals(7, v1.getObjectId());
        assertEquals("0", v1.getFunctionName());
        assertEquals("Math", v1.getOneBook());
        assertEquals("Chapter 1", v1.getNextBook());
        assertEquals(1, v1.getIsSaved());
        assertEquals(5, DownloadRecordStore.db().findById(DownloadMediaBean.class, "v1").getStatus());
        assertEquals(true, new DownloadRecordStore(app).queryDownloadState("v1").get("isDon"));
    }

    @Test
    public void wrongQuestionsAndPapersAskByVideoIdOrByTest() throws Exception {
        startDownload(1, new JSONArray().put(new JSONObject().put("videoID", "v3")));
        startDownload(1, new JSONArray().put(test("12", "5", "{\"one\":\"Unit A\",\"two\":\"Part B\"}")));
        startDownload(2, new JSONArray().put(test("7", "1", "{\"one\":\"P\",\"two\":\"Q\",\"three\":\"R\"}")));

        assertTrue(waitFor(() -> record("v3") != null && record("v4") != null && record("v5") != null));
        assertTrue(videoRequestWith("videoID=[v3]").contains("examType=3"));
        String byTest = videoRequestWith("AllTestID=[12]");
        assertTrue(byTest, byTest.contains("childTableID=[5]") && byTest.contains("examType=3") && !byTest.contains("videoID"));
        assertTrue(videoRequestWith("AllTestID=[7]").contains("examType=2"));
        assertEquals("Wrong", record("v3").getOneBook());
        assertEquals("Mistakes", record("v3").getNextBook());
        assertEquals("Unit A", record("v4").getOneBook());
        assertEquals("Part B", record("v4").getNextBook());
        assertEquals("2", record("v5").getFunctionName());
        assertTrue(new File(CACHE, "v5.mp4").exists());
    }

    @Test
    public void mixedSelectionsAskByVideoIdAndByTest() throws Exception {
        startDownload(1, new JSONArray().put(new JSONObject().put("videoID", "v3")).put(test("12", "5", "{\"one\":\"A\"}")));
        startDownload(2, new JSONArray().put(test("7", "1", "{\"one\":\"P\"}")).put(new JSONObject().put("videoID", "v7")));

        assertTrue(waitFor(() -> record("v3") != null && record("v4") != null && record("v5") != null && record("v7") != null));
    }

    @Test
    public void testLevelIsTheDeepestLevelNameSent() throws Exception {
        JSONArray tests = new JSONArray().put(test("12", "5", "{\"one\":\"A\"}")).put(test("7", "1", "{\"one\":\"P\",\"three\":\"R\"}"));
        startDownload(1, tests);
        startDownload(2, tests);
        startDownload(1, new JSONArray().put(new JSONObject().put("videoID", "v3")));

        assertTrue(waitFor(() -> DownloadRecordStore.db().findAll(FunctionBean.class) != null
                && DownloadRecordStore.db().findAll(FunctionBean.class).size() == 3));
        List<FunctionBean> levels = DownloadRecordStore.db().findAll(FunctionBean.class);
        assertEquals(new HashSet<>(Arrays.asList("1:1", "2:3", "1:2")), new HashSet<>(Arrays.asList(
                levels.get(0).getFunctionName() + ":" + levels.get(0).getLevel(),
                levels.get(1).getFunctionName() + ":" + levels.get(1).getLevel(),
                levels.get(2).getFunctionName() + ":" + levels.get(2).getLevel())));
    }

    @Test
    public void doneVideosFailedRepliesAndEmptySelectionsQueueNothing() throws Exception {
        startDownload(0, "{\"bookID\":\"b1\",\"knowledgeID\":[\"k1\"]}");
        assertTrue(waitFor(() -> new File(CACHE, "v1.mp4").exists()));
        assertTrue(new File(CACHE, "v1.mp4").delete());

        startDownload(0, "{\"bookID\":\"b1\",\"knowledgeID\":[\"k1\"]}");
        startDownload(0, "{\"bookID\":\"b1\",\"knowledgeID\":[]}");
        startDownload(1, new JSONArray());
        assertTrue(waitFor(() -> requestsTo("/api/cacheVideo/downKnowledgeUrl").size() == 2));
        settle();
        assertFalse(new File(CACHE, "v1.mp4").exists());
        assertTrue(requestsTo("/api/cacheVideo/downVideoUrl").isEmpty());

        server.stop();
        startServer(catalogue().put("status", 500));
        startDownload(0, "{\"bookID\":\"b1\",\"knowledgeID\":[\"k2\"]}");
        assertTrue(waitFor(() -> requestsTo("/api/cacheVideo/downKnowledgeUrl").size() == 1));
        settle();
        assertEquals(null, record("v2"));
    }

    @Test
    public void newBatchQueuesItemsWithPlayAuthIntoTheSaveFolder() throws Exception {
        File save = new File(Environment.getExternalStorageDirectory(), "acme_zhiye/acmeBase/save");
        NewBatchDownloadUtils.downloadFromJson("{\"appID\":7,\"userType\":\"u1\",\"guid\":\"g1\",\"type\":1}", app, app);
        NewBatchDownloadUtils.downloadFromJson("{\"appID\":7,\"userType\":\"u1\",\"guid\":\"g1\",\"videoID\":\"[v1,v6]\",\"type\":1}", app, app);

        assertTrue(waitFor(() -> new File(save, "v1.mp4").exists()));
        assertEquals(1, requestsTo("/api/video/batch/download").size());
        AliVideoInfoBean v1 = record("v1");
        assertEquals("c1", v1.getVideoCode());
        assertEquals("u1", v1.getFunctionName());
        assertEquals("Math", v1.getOneBook());
        assertEquals("Intro", v1.getLastBook());
        assertEquals(null, record("v6"));
        assertFalse(new File(save, "v6.mp4").exists());
    }

    @Test
    public void cachedVideoNamesListTheDownloads() throws Exception {
        assertEquals("", BatchDownloadUtils.getCachedVideoNames());
        assertTrue(new File(CACHE, "encrypt").isDirectory());
        assertTrue(new File(CACHE + "/encrypt").delete());

        startDownload(0, "{\"bookID\":\"b1\",\"knowledgeID\":[\"k1\",\"k2\"]}");
        assertTrue(waitFor(() -> new File(CACHE, "v2.mp4").exists()));
        String names = BatchDownloadUtils.getCachedVideoNames();
        assertTrue(names, names.equals("v1*v2*") || names.equals("v2*v1*"));
    }
}
