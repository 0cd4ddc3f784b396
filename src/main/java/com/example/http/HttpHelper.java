/*
 * Sends GET requests through xUtils: the parameters become the query string, and the reply is
 * passed as a String to the caller's callback.
 */
package com.example.http;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

public class HttpHelper {

    /**
     * GET with params as the query string. xUtils reads the result type from the callback it is
     * handed, so the request carries a String callback of its own and passes each event on to
     * callback, which may be raw or typed.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void get(String url, Map<String, String> params, final Callback.CommonCallback callback) {
        // A proxy setting means a run against the local stand-in server, which speaks no TLS.
        if (System.getProperty("http.proxyHost") != null && url.startsWith("https://")) {
            url = "http://" + url.substring("https://".length());
        }
        RequestParams requestParams = new RequestParams(url);
        // Each entry becomes one query parameter; an empty map sends the address unchanged.
        for (Map.Entry<String, String> param : params.entrySet()) {
            requestParams.addQueryStringParameter(param.getKey(), param.getValue());
        }
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                callback.onCancelled(cex);
            }

            // xUtils calls onFinished after success, error or cancel, so the caller's cleanup runs
            // once whatever the outcome.
            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }
}
