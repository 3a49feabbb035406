/*
 * Hashing and URL-encoding helpers. Each rawMD5 overload ends in the InputStream version, which
 * feeds MessageDigest in 1 KB chunks, and MD5 hex-encodes that digest as 32 lowercase characters.
 * The hashing methods return null on null input or on any exception instead of throwing. urlEncode
 * wraps URLEncoder and rewrites plus signs as %20.
 */
package com.cp.sdk.common.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Description: 工具类
 */
public class Data {
    /**
     * 字符串MD5
     *
     * @param inStr
     * @return
     */

    public static String MD5(String inStr) {
        if (inStr == null) {
            return null;
        }

        byte[] digest = rawMD5(inStr);
        if (digest == null) {
            return null;
        }

        // Each of the 16 digest bytes becomes two lowercase hex digits.
        return toHex(digest);
    }

    /**
     * 将源字节数组转成可读字符串
     *
     * @param src
     * @param beg
     * @param end
     * @return
     */
    public static String byteToHex(byte[] src, int beg, int end) {
        StringBuffer strBuf = new StringBuffer();
        if (src == null)
            return strBuf.toString();
        // Covers indexes beg through end-1; a null src gives an empty string.
        for (int i = beg; i < end; i++) {
            strBuf.append(String.format("%02x", src[i]));
        }
        return strBuf.toString();
    }

    /**
     * 流的MD5
     *
     * @param is
     * @return
     */
    public static byte[] rawMD5(InputStream is) {
        if (is == null)
            return null;
        byte[] buffer = null;

        try {
            buffer = new byte[1024];

            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The stream is read to its end but not closed; a read error falls to the catch and
            // gives null.
            for (int numRead = 0; (numRead = is.read(buffer)) != -1; ) {
                digest.update(buffer, 0, numRead);
            }
            return digest.digest();

        } catch (Throwable t) {

        }

        return null;
    }

    /**
     * 字符串的MD5
     *
     * @param message
     * @return
     */
    public static byte[] rawMD5(String message) {
        try {
            if (message == null)
                return null;
            // Hashing UTF-8 bytes makes the result independent of the platform charset.
            return rawMD5(message.getBytes("utf-8"));
        } catch (Throwable t) {

        }

        return null;
    }

    public static byte[] rawMD5(byte[] message) {
        if (message == null)
            return null;

        return rawMD5(message, 0, message.length);
    }

    public static byte[] rawMD5(byte[] bin, int offset, int length) {
        if (bin == null) {
            return null;
        }
        try {
            // Only the slice starting at offset, up to length bytes, is hashed.
            ByteArrayInputStream bais = new ByteArrayInputStream(bin, offset, length);
            byte[] raw = rawMD5(bais);
            bais.close();
            return raw;

        } catch (Throwable t) {

        }
        return null;
    }

    private static String toHex(byte[] digest) {
        StringBuffer s = new StringBuffer();

        for (int i = 0; i < digest.length; ++i) {
            s.append(String.format("%02x", digest[i]));
        }

        return s.toString();
    }

    /**
     * 在GET请求中将空格转为%20同时使用utf-8作为编码
     *
     * @param value
     * @return
     */
    public static String urlEncode(String value) {
        try {
            // Any error, including a null value, is printed and yields null.
            return urlEncode(value, "utf-8");

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在GET请求中将空格转为%20
     *
     * @param value
     * @return
     */
    public static String urlEncode(String value, String encoding) throws UnsupportedEncodingException {
        String result = URLEncoder.encode(value, encoding);
        if (TextUtils.isEmpty(result))
            return result;
        // URLEncoder writes a space as +, and a literal plus as %2B, so only spaces change here: a
        // b+c becomes a%20b%2Bc.
        return result.replace("+", "%20");
    }
}
