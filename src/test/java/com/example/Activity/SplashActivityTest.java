/*
 * Drives SplashActivity from the launcher and checks what it leaves behind: the switch to
 * MainActivity with its page and bridge, and the version check's effect on the cache folder and
 * the stored version. Each test starts from the state that AppRun's teardown leaves. The version
 * check runs on its own thread, so tests wait for it with joinVersionCheck before they assert.
 */
package com.example.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.example.AppConfig;
import com.example.AppRun;
import com.example.web.PrefsStore;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class SplashActivityTest extends AppRun {

    @Test
    public void launchOpensMainWithBridgeAndPage() throws Exception {
        startServer(catalogue());
        Intent launch = launcherIntent();
        // The launcher intent must name SplashActivity, so the app is entered through it as a user
        // would enter it.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // At 1700 ms the splash is still open, and 100 ms later it is finishing, so its delay lies
        // between 1700 and 1800 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertFalse(splash.get().isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity sets the WebView itself as its content view, so the WebView is the content
        // frame's first child.
        WebView webView = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(shadowOf(webView).getJavascriptInterface("NewVideoDownload"));
        assertEquals(AppConfig.PAGE_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void newServerVersionClearsCacheAndIsStored() throws Exception {
        // The server reports android:2.0.1 while no version is stored, so the test expects the
        // cache emptied and 2.0.1 saved under Data, without the android: prefix.
        startServer(catalogue().put("ver", "android:2.0.1"));
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());

        Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        joinVersionCheck();

        assertFalse(cached.exists());
        assertEquals("2.0.1", PrefsStore.getParam(app, "Data", null));
    }

    @Test
    public void sameServerVersionKeepsCacheAlsoWhenTheReplyComesAfterTheSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The stored version already equals the one the reply will carry, so the cache file is
        // expected to stay.
        PrefsStore.putParam(app, "Data", "2.0.1");
        File cached = new File(app.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        Throwable[] uncaught = new Throwable[1];
        // Records an exception thrown on any thread, because a late reply would fail off the test
        // thread and not inside the test itself.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);

        // A proxy that answers only once the splash is destroyed.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 picks a free port. The proxy property also makes HttpHelper rewrite https
            // addresses to http, so the request line checked below is expected to start with http.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().destroy();
            // accept runs only after destroy, so the reply below reaches the app after the splash
            // is gone.
            try (Socket client = proxy.accept()) {
                String request = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                assertTrue(request, request.startsWith("GET http://updates.example/ver.js?v="));
                // Content-Length 13 is the length of android:2.0.1: seven letters, a colon and the
                // five characters of 2.0.1.
                client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 13\r\nConnection: close\r\n\r\n"
                        + "android:2.0.1").getBytes(StandardCharsets.UTF_8));
                client.getOutputStream().flush();
                joinVersionCheck();
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(null);

        assertTrue(cached.exists());
        assertEquals("2.0.1", PrefsStore.getParam(app, "Data", null));
        assertEquals(null, uncaught[0]);
    }

    private static void joinVersionCheck() throws InterruptedException {
        // Joins every live VersionCheckThread for up to 10 s each; a thread that has already ended
        // is not listed and needs no wait.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SplashActivity.VersionCheckThread) {
                thread.join(10000);
            }
        }
    }
}
