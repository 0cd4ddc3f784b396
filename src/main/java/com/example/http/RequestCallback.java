/*
 * Logs results and completion at debug level and failures and cancels at error level. None of the
 * defaults throw, so a subclass that overrides nothing still lets each request finish quietly.
 */
package com.example.http;

import com.blankj.utilcode.util.LogUtils;

import org.xutils.common.Callback;

/**
 * Base request callback: logs each event, so a subclass overrides only what it handles.
 */
public class RequestCallback<T> implements Callback.CommonCallback<T> {
    @Override
    public void onSuccess(T result) {
        LogUtils.d("request result: " + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.e("request failed: " + ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtils.e("request cancelled: " + cex);
    }

    @Override
    public void onFinished() {
        LogUtils.d("request finished");
    }
}
