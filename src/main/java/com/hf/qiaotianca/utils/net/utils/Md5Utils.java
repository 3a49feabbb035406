/*
 * Computes MD5 digests and lowercase hex strings of text, byte arrays, streams and files. Each
 * entry point reduces its input to an InputStream handled by `md5DigestStream`, which reads it in
 * 1024-byte chunks. Null input and any exception lead to a null result rather than a thrown error.
 */
package com.hf.qiaotianca.utils.net.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * Hashes the UTF-8 bytes of the text, so the result is 32 hex characters. An empty string is
     * still hashed.
     */
    public static String md5Hex(String text)
    {
        if (text == null)
            return null;
        byte[] digest = md5DigestOfString(text);
        if (digest == null)
            return null;
        return toHexString(digest);
    }

    public static byte[] md5Digest(byte[] buffer)
    {
        if (buffer == null)
            return null;
        return md5DigestRange(buffer, 0, buffer.length);
    }

    /**
     * Reads until the stream is exhausted but does not close it. The caller owns the stream. A
     * read failure partway through returns null, not a partial digest.
     */
    public static byte[] md5DigestStream(InputStream is)
    {
        if (is == null)
            return null;
        try
        {
            byte[] buffer = new byte[1024];

            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (; ;)
            {
                int readed = is.read(buffer);
                if (readed == -1)
                    break;
                digest.update(buffer, 0, readed);
            }
            return digest.digest();
        }
        catch (Throwable th)
        {
        }
        return null;
    }

    public static byte[] md5DigestOfString(String text)
    {
        if (text == null)
            return null;
        try
        {
            return md5Digest(text.getBytes("utf-8"));
        }
        catch (Throwable th)
        {
        }
        return null;
    }

    /**
     * Offset and length select a slice of the buffer, so only those bytes are hashed.
     */
    public static byte[] md5DigestRange(byte[] buffer, int offset, int length)
    {
        if (buffer == null)
            return null;
        try
        {
            ByteArrayInputStream is = new ByteArrayInputStream(buffer, offset, length);
            byte[] digest = md5DigestStream(is);
            is.close();
            return digest;
        }
        catch (Throwable th)
        {
        }
        return null;
    }


    private static String toHexString(byte[] buffer)
    {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < buffer.length; i++)
        {
            // `%02x` on a byte prints its unsigned value as two digits, so the byte -1 becomes
            // "ff" and 5 becomes "05".
            md5str.append(String.format("%02x", buffer[i]));
        }
        return md5str.toString();
    }

    /**
     * Returns null for a null or absent file, or for a file that cannot be opened or read.
     */
    public static String md5HexFile(File file)
    {
        if (file == null || !file.exists())
            return null;
        byte[] digest = null;
        try
        {
            FileInputStream fis = new FileInputStream(file);
            digest = md5DigestStream(fis);
            fis.close();
        }
        catch (Throwable th)
        {
            return null;
        }
        if (digest == null)
            return null;
        return toHexString(digest);
    }
}
