/*
 * sucess and fail may be called from any thread; each posts to the main looper, so the abstract
 * handlers run later on the UI thread and never inside the caller's call.
 */
package com.cp.sdk.common.network;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

/**
 * Network results arrive on a worker thread; they are handed on to the main looper.
 */
public abstract class HttpResponse {

    public void sucess(String result) {
        // The string form is encoded as UTF-8 and then takes the byte path.
        sucess(result.getBytes(Charset.forName("utf-8")));
    }

    public void sucess(final byte[] result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onResponseStreamInUI(result);
            }
        });
    }

    public void fail(final int status, final String errMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onExctionInUI(status, errMsg);
            }
        });
    }

    public abstract void onResponseStreamInUI(byte[] result);

    public abstract void onExctionInUI(int status, String errMsg);
}
