/*
 * Writes the message at debug level under the tag sdk.
 */
package com.cp.sdk.common.utils;

public class Log {
    public static void show(String msg) {
        android.util.Log.d("sdk", msg);
    }
}
