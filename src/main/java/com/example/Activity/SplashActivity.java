/*
 * Shows a full-screen splash, then opens MainActivity after 1800 ms. Meanwhile a background thread
 * fetches a version line over HTTP and compares it with the value stored under "Data". When the
 * server's "android" version differs, app data is cleared and the new version is stored; otherwise
 * the stored value is written back. The thread and the screen share countdownHandler: onDestroy
 * removes pending work and nulls it, so the thread copies it to a local and sends its done message
 * only when that copy is non-null. The jump does not wait for the version check.
 */
package com.example.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.example.web.AppHelper;
import com.example.web.PrefsStore;
import com.yingsoft.ksbao.zhiye.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends Activity {
    private ImageView adImage;
    private TextView skipText;
    // 倒计时，结束后跳转到主界面
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 0 lowers countdown by one per message and shows it in skipText. On
            // reaching 0 it opens MainActivity and closes the splash; at 0 already, nothing
            // happens.
            if (msg.what == 0) {
                if (countdown > 0) {
                    countdown--;
                    skipText.setText("点击跳过" + countdown + "s");
                    if (countdown == 0) {
                        Intent intent = new Intent(SplashActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }
                if (msg.what == doneMessage) {
                }
            }
        }
    };
    /**
     * Seconds left, shown in the skip text; starts at 0.
     */
    private int countdown;
    /**
     * Message code the version check thread sends after a completed read.
     */
    private final int doneMessage = 1101;
    private String savedVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag and the system UI flag on the layout together hide the status bar for
        // the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        RelativeLayout layout = findViewById(R.id.layout);
        layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        adImage = findViewById(R.id.show_ad);
        // Started before the jump is scheduled; the two run independently, so the screen may close
        // before the check finishes.
        new VersionCheckThread().start();
        // 延迟跳转
        delayJumpToMain();
    }

    //延迟跳转到主界面
    public void delayJumpToMain() {
        // Runs on the main thread, where countdownHandler was made, so starting an activity here
        // is allowed. onDestroy drops it while it is still pending.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this,
                        MainActivity.class);
                startActivity(intent);
                // finish removes the splash, so Back from MainActivity does not return to it.
                SplashActivity.this.finish();
            }
        }, 1800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A jump still pending (Back pressed within the delay) is dropped. Once the screen is
        // destroyed this field is null; the version check thread checks it before it sends.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler =null;
    }

    /**
     * 子线程访问七牛，检测apk版本
     */
    class VersionCheckThread extends Thread {

        @Override
        public void run() {
            // With nothing stored yet, the stored version falls back to "20170325".
            String data = PrefsStore.getParam(SplashActivity.this, "Data", "20170325");
            LogUtils.e("----data==="+data);

            URL url;
            try {
                // The current millisecond time as a query parameter makes each request URL
                // distinct.
                url = new URL("http://updates.example/ver.js?v=" + System.currentTimeMillis());
                LogUtils.e("url==" + url.toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each wait at most 60 seconds before failing with an
                // IOException.
                conn.setConnectTimeout(60000); //设置超时
                conn.setReadTimeout(60000);
                InputStream is = conn.getInputStream();//然后从请求中获取流
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks, so a multi-line body is joined with nothing between
                // lines.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                String rs = sb.toString().trim();

                // Example: "android:20170401" splits into ["android", "20170401"]; only a first
                // part equal to "android" is acted on.
                String[] str = rs.split(":");
                LogUtils.e("七牛更新s===" + rs);
                if (("android").equals(str[0])) {

                    // Stored "20170325" against "20170401" differs, so app data is cleared and
                    // then the trimmed "20170401" is stored.
                    if (!data.equals(str[1])) {
                        LogUtils.e("七牛更新");
                        String version = str[1].toString().trim();
                        // 存放当前服务器最新版本号
                        AppHelper.clearAppData(SplashActivity.this);
                        PrefsStore.putParam(SplashActivity.this, "Data", version);
                    } else {
                        // Here the stored value equals str[1]. If it holds a colon, only the part
                        // after the first colon is kept; otherwise it is written back unchanged.
                        String[] str1 = data.split(":");
                        String version = str1.length > 1 ? str1[1] : str1[0];
                        PrefsStore.putParam(SplashActivity.this, "Data", version);
                    }

                }
                // Reached only after a successful read, and sent only while the screen is not
                // destroyed. On any I/O failure the stack trace is printed, no message is sent and
                // the stored version stays as it was.
                Handler handler = countdownHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(doneMessage);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
