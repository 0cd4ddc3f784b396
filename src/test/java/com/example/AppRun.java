/*
 * Base class for app-level tests. Subclasses start the test server from a catalogue they may edit,
 * launch the app through the splash, and drive the main looper with settle and waitFor. The server
 * is kept in a field, so requestsTo can read what it received and tearDown can stop it. tearDown
 * also clears the proxy properties, which HttpHelper would otherwise keep reading as a reason to
 * turn https into http.
 */
package com.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.FileUtils;
import com.example.Activity.MainActivity;
import com.example.aliyunplayer.data.db.DownloadRecordStore;
import com.example.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as a user would: launched from the launcher, against the
 * stand-in server (stubs/server) reached through the JDK proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected StandInServer server;

    /** The stand-in's shipped catalogue, for a run to change before it starts the server. */
    protected static JSONObject catalogue() throws Exception {
        // The path is relative to the working directory in which the tests run.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8));
    }

    protected StandInServer startServer(JSONObject catalogue) throws Exception {
        server = new StandInServer(catalogue.toString()).useAsProxy();
        return server;
    }

    /**
     * Robolectric gives each test a new app, but the app's statics (xUtils' database, the storage
     * paths) outlive it: each test leaves them empty for the next.
     */
    @After
    public void tearDown() throws Exception {
        // The database is dropped and then closed, so no download rows reach the next test.
        DownloadRecordStore.db().dropDb();
        DownloadRecordStore.db().close();
        // Both storage folders are deleted with their contents: STORAGE_ROOT and a second folder
        // below ROOT_PATH.
        FileUtils.delete(AppConfig.STORAGE_ROOT);
        FileUtils.delete(AppConstants.ROOT_PATH + "/acmesoft");
        if (server != null) {
            server.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The requests that the stand-in got for path, as path?decoded-query. */
    protected List<String> requestsTo(String path) {
        List<String> found = new ArrayList<>();
        for (String request : server.requests()) {
            // Matching on path plus ? keeps /ver.js from also counting /ver.js2, and leaves out
            // requests that had no query.
            if (request.startsWith(path + "?")) {
                found.add(request);
            }
        }
        return found;
    }

    /** The launcher's intent for this app. */
    protected static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Launches the app, lets the splash's 1.8 s pass and returns the MainActivity that it opened. */
    protected static MainActivity launchMain() {
        Robolectric.buildActivity(com.example.Activity.SplashActivity.class, launcherIntent()).setup();
        // 1800 ms is past the window from 1700 to 1800 ms in which the splash closes, so the next
        // started activity is MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the main looper for half a second, for replies that are to change nothing. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        // The condition turns true 500 ms after the call, well inside waitFor's 10 s bound, so
        // settle always returns after about half a second.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until condition holds, at most 10 s; returns whether it held. */
    protected static boolean waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before the first idle, so one that already holds returns true at
        // once without running the looper.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round runs all ready main-looper tasks and then sleeps 20 ms, so background
            // threads such as network replies can post more.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    protected interface Condition {
        boolean holds() throws Exception;
    }
}
