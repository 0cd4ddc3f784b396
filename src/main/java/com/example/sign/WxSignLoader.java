package com.example.sign;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;
import org.xutils.b.a_2;
import org.xutils.f.f_2;
import org.xutils.g_2;

public class WxSignLoader {
    private static final long version = 1L;

    public void requestSign(final Handler handler, String url, String agentNo) {
        url = "http://203.0.113.10:8078/WxSign.aspx?" + url + "&AgentNo=" + agentNo;
        f_2 request = new f_2(url);
        g_2.d().a(request, new a_2.e<String>() {

            @Override
            public void onSuccess(String result) {
                parseResponse(result);
            }

            public void parseResponse(String responseJson) {
                Message message = handler.obtainMessage();
                if (responseJson != null) {
                    try {
                        JSONObject object = new JSONObject(responseJson);
                        String status = object.getString("Status");
                        String data = object.getString("Data");
                        if (status != null && status.equals("1")) {
                            message.what = 200;
                            message.obj = data;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    message.what = 201;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message message = Message.obtain();
                message.what = 201;
                message.obj = ex.toString();
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(a_2.d_2 cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


}
