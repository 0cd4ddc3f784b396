package com.example.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.AppRun;
import com.example.standin.StandInServer;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class WxSignLoaderTest extends AppRun {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @Test
    public void signComesBackAsMessage200ElseAsAFailure() throws Exception {
        startServer(catalogue());
        new WxSignLoader().requestSign(handler, "timestamp=1&noncestr=abc", "A 1");
        assertTrue(waitFor(() -> messages.size() == 1));
        assertEquals(200, messages.get(0).what);
        assertEquals(StandInServer.signature("timestamp=1&noncestr=abc&AgentNo=A 1"), messages.get(0).obj);

        new WxSignLoader().requestSign(handler, "timestamp=1&noncestr=abc", "");
        assertTrue(waitFor(() -> messages.size() == 2));
        assertEquals(201, messages.get(1).what);
        assertEquals(2, requestsTo("/WxSign.aspx").size());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        new WxSignLoader().requestSign(handler, "timestamp=1&noncestr=abc", "A1");
        assertTrue(waitFor(() -> messages.size() == 3));
        assertEquals(201, messages.get(2).what);
        assertTrue(String.valueOf(messages.get(2).obj), String.valueOf(messages.get(2).obj).contains("Exception"));
    }
}
