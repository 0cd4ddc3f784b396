package com.example.htmlinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.Activity.MainActivity;
import com.example.AppConfig;
import com.example.AppConstants;
import com.example.AppRun;
import com.example.aliyunplayer.VideoDownloadManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class NewVideoDownloadTest extends AppRun {
    private MainActivity main;
    private WebView webView;
    private NewVideoDownload bridge;

    @Before
    public void openMainScreen() throws Exception {
        startServer(catalogue());
        main = launchMain();
        webView = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        bridge = (NewVideoDownload) shadowOf(webView).getJavascriptInterface("NewVideoDownload");
    }

    /** The storage permission asked with request 1224, granted as a user would. */
    private void grantStoragePermission() {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1224, request.requestCode);
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    private static File saveFolder() {
        return new File(Environment.getExternalStorageDirectory(), "acme_zhiye/acmeBase/save");
    }

    @Test
    public void moreVideoDownloadInfoQueuesVideosOnceStorageIsGranted() throws Exception {
        bridge.moreVideoDownloadInfo("{\"appID\":7,\"userType\":\"u1\",\"guid\":\"g1\",\"videoID\":\"v1,v2\",\"type\":1}");
        assertTrue(requestsTo("/api/video/batch/download").isEmpty());
        grantStoragePermission();

        assertTrue(waitFor(() -> new File(saveFolder(), "v1.mp4").exists() && new File(saveFolder(), "v2.mp4").exists()));
        String request = requestsTo("/api/video/batch/download").get(0);
        assertTrue(request, request.contains("videoID=v1,v2") && request.contains("appID=7") && request.contains("guid=g1"));
    }

    @Test
    public void batchDownloadVideoInfoQueuesVideosOnceStorageIsGranted() throws Exception {
        bridge.batchDownloadVideoInfo(new JSONObject().put("videoType", 0).put("appID", 7).put("appCname", "Math")
                .put("guid", "g1").put("level", "{\"bookID\":\"b1\",\"knowledgeID\":[\"k1\"]}").toString());
        grantStoragePermission();

        assertTrue(waitFor(() -> new File(AppConfig.STORAGE_ROOT + "/yingBase/data/file/v1.mp4").exists()));
        assertEquals(null, NewVideoDownload.getVideoSingleJson());
    }

    @Test
    public void jumpDownLoadManagerHandsTheNamesToThePage() throws Exception {
        bridge.jumpDownLoadManager("not json");
        bridge.jumpDownLoadManager("{\"appID\":7,\"hasArr\":\"hasSpeakPoint,hasPaperVideo\",\"appEName\":\"math\",\"guid\":\"g1\"}");

        assertTrue(waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null));
        assertEquals(1, requestsTo("/api/batch/functionPointName").size());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("考点精讲") && js.contains("论文指导") && js.endsWith(",7)"));
    }

    @Test
    public void sendVideoListNewListsTheAppsDownloadsOfThatFunction() throws Exception {
        VideoDownloadManager.getInstance(main).addVideoDownloadTask("v1", "auth-v1", "c1", "speak", "Math", "Ch 1", "Intro", 7);
        VideoDownloadManager.getInstance(main).addVideoDownloadTask("v2", "auth-v2", "c2", "paper", "Math", "Ch 2", "Circles", 7);
        File temporary = new File(AppConstants.ROOT_PATH + "/acmesoft/file/old.mp4");
        assertTrue(temporary.getParentFile().mkdirs() && temporary.createNewFile());

        String list = bridge.sendVideoListNew("{\"gnName\":\"speak\",\"appID\":7}");

        assertFalse(temporary.exists());
        assertTrue(list.endsWith("*"));
        JSONObject record = new JSONObject(list.substring(0, list.length() - 1));
        assertEquals("v1", record.getString("vid"));
        assertEquals("Intro", record.getString("lastBook"));
        assertEquals("", bridge.sendVideoListNew("{\"gnName\":\"speak\",\"appID\":8}"));
    }
}
