/*
 * Caches an identifier obtained from a helper that is given the stored Application. An empty
 * result is replaced by a fixed fallback, while a thrown error leaves the cache empty, so the next
 * call retries.
 */
package com.app.navigation.ui.utils;

import android.text.TextUtils;

import qtxjRa6.qtxjNV0.qtxjv9l.qtxjv9l.qtxj3yVp;

public class DeviceId {
    private static String cachedQid = "";

    public static boolean isDefaultQid(){
        CrashLogger.INSTANCE.log("defQid："+getQid());
       return getQid().endsWith("00004");
    }

    public static String getQid() {
        if (TextUtils.isEmpty(cachedQid)) {
            try {
                cachedQid = qtxj3yVp.qtxjBecxR(BaseApplication.Companion.getApp());
                if (TextUtils.isEmpty(cachedQid)) {
                    cachedQid = "qtxj56789";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return cachedQid == null ? "" : cachedQid;
    }
}
