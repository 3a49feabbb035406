/*
 * Encodes bytes as Base64 on one line; NO_WRAP leaves out line breaks.
 */
package com.hf.qiaotianca.utils.net.utils;

import android.util.Base64;

public class Base64Utils {
    public static String encodeBytes(byte[] source) {
        return Base64.encodeToString(source, Base64.NO_WRAP);
    }
}
