package com.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.Activity.SplashActivity;
import com.example.web.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start (README): launches SplashActivity as the launcher does, against the stand-in
 * server, lets the splash's 1.8 s pass and prints what the app did. Not part of the test run.
 */
public class Start extends AppRun {

    @Test
    public void start() throws Exception {
        startServer(catalogue());
        System.out.println("stand-in server on http.proxyHost=" + System.getProperty("http.proxyHost")
                + " http.proxyPort=" + System.getProperty("http.proxyPort"));
        Intent launch = launcherIntent();
        System.out.println("launcher starts: " + launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("after 1.8 s the splash is finishing: " + splash.isFinishing()
                + "; screen opened: " + next.getComponent().getClassName());

        WebView page = (WebView) ((ViewGroup) Robolectric.buildActivity(com.example.Activity.MainActivity.class, next)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("page address: " + shadowOf(page).getLastLoadedUrl());
        System.out.println("page bridge: NewVideoDownload -> "
                + shadowOf(page).getJavascriptInterface("NewVideoDownload").getClass().getName());
        waitFor(() -> PrefsStore.getParam(RuntimeEnvironment.getApplication(), "Data", null) != null);
        System.out.println("version check: requests " + server.requests() + ", stored Data = "
                + PrefsStore.getParam(RuntimeEnvironment.getApplication(), "Data", null));
    }
}
