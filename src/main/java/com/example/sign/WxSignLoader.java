/*
 * Requests signing data from a fixed HTTP endpoint and reports the outcome to the caller's
 * Handler. A message with what 200 and the Data string in obj means success; any failure sends
 * what 201.
 */
package com.example.sign;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WxSignLoader {
    private static final long version = 1L;

    /**
     * The url argument is a query string placed after '?', and agentNo is appended as the AgentNo
     * parameter.
     */
    public void requestSign(final Handler handler, String url, String agentNo) {
        url = "http://203.0.113.10:8078/WxSign.aspx?" + url;
        RequestParams request = new RequestParams(url);
        request.addQueryStringParameter("AgentNo", agentNo);
        x.http().get(request, new Callback.CommonCallback<String>() {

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
                        // Status is compared as the string "1"; any other value gives 201 with obj
                        // left null.
                        if (status != null && status.equals("1")) {
                            message.what = 200;
                            message.obj = data;
                        } else {
                            message.what = 201;
                        }
                    }catch (Exception e){
                        // A non-JSON body or a missing Status or Data key lands here and also
                        // yields 201.
                        message.what = 201;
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
                // Unlike the parse failures, network errors put the exception text in obj, so a
                // 201 may or may not carry a message.
                message.obj = ex.toString();
                handler.sendMessage(message);
            }

            // Cancellation sends nothing, so the handler gets no message in that case.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


}
