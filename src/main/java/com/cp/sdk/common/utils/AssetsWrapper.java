/*
 * Opens Android assets that may be stored AES-encrypted, and offers Base64 and stream helpers.
 * getInstance stores the Context and, on its first call only, reads two manifest meta-data
 * entries: one gives a three-character file-name prefix and a two-character suffix, the other a
 * Base64 key with eight characters trimmed from each end. open() turns a plain path into the
 * marked asset name and decrypts it through a CipherInputStream using AES/ECB/PKCS7Padding from
 * the BC provider. On any failure it returns the asset at the unchanged path. All state is static,
 * so getInstance must run before open.
 */
package com.cp.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 封装Asset的基本操作
 */
public class AssetsWrapper {
    /**
     * Singleton built on the first getInstance call; later calls only replace context.
     */
    private static AssetsWrapper assetsWrapper;
    /**
     * The last Context passed to getInstance; initEvn and open reach assets and meta-data through
     * it.
     */
    private static Context context;
    /**
     * Name markers for encrypted assets; both stay empty unless the meta-data value is exactly
     * five characters.
     */
    private static String prefix = "", suffix = "";

    private static String META_DATA_KEY_R
            = StringX.getString(0);
    private static String META_DATA_KEY_K
            = StringX.getString(1);
    /**
     * Set once by initEvn from the decoded meta-data string and then used as the AES key for every
     * asset.
     */
    private static String KEY = "";

    private AssetsWrapper(Context context) {
        // initEvn relies on getInstance having assigned the static context just before this
        // constructor runs.
        initEvn();
    }

    public static InputStream AES128Decode(String key, InputStream is)
            throws UnsupportedEncodingException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            NoSuchPaddingException {
        if (key == null) {
            return null;
        }
        // The key's UTF-8 bytes go to the byte overload, which keeps at most the first 16.
        return AES128Decode(key.getBytes("UTF-8"), is);
    }

    /**
     * 用AES解密输入流，密钥取前16字节（不足补0）
     */
    public static InputStream AES128Decode(byte[] key, InputStream is)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            NoSuchPaddingException {
        if (key == null || is == null) {
            return null;
        }
        Log.show("START Decode");
        // A fixed 16-byte buffer gives AES-128: a 10-byte key gets six zero bytes appended, and a
        // 20-byte key loses its last four.
        byte[] keyBytes = new byte[16];
        System.arraycopy(key, 0, keyBytes, 0, Math.min(key.length, 16));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = getCipher("AES/ECB/PKCS7Padding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // Decryption happens lazily as the caller reads, and closing the returned stream also
        // closes is.
        return new CipherInputStream(is, cipher);
    }

    public static String base64ToString(String str) {
        try {
            // getBytes uses the platform charset; any failure, including a null str, yields null.
            return base64ToString(str.getBytes());
        } catch (Throwable t) {
            return null;

        }
    }

    public static String base64ToString(byte[] s) {
        try {
            // The decoded bytes become a String in the platform charset; malformed input makes
            // Base64.decode throw, which returns null.
            return new String(Base64.decode(s, Base64.DEFAULT));
        } catch (Throwable t) {
            return null;

        }
    }

    private static InputStream decodeFileInputStream(Context context, String filename)
            throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            NoSuchPaddingException {
        // Without a key there is nothing to decrypt with, so open() falls back to the plain asset.
        if (TextUtils.isEmpty(KEY)) {
            throw new InvalidKeyException("no asset key");
        }
        // From here the asset stream belongs to the cipher wrapper that is returned.
        InputStream is = context.getAssets().open(filename);
        return AES128Decode(KEY, is);
    }

    /**
     * 优先使用已注册的Provider实例，否则按名称获取
     */
    private static Cipher getCipher(String transformation, String providerName)
            throws NoSuchAlgorithmException,
            NoSuchProviderException,
            NoSuchPaddingException {
        Cipher cipher = null;
        if (!TextUtils.isEmpty(providerName)) {
            try {
                Provider provider = Security.getProvider(providerName);
                if (provider != null) {
                    cipher = Cipher.getInstance(transformation, provider);
                }
            } catch (Throwable t) {
            }
        }
        // If no provider instance was found, the lookup by name throws NoSuchProviderException
        // when nothing is registered as providerName.
        return cipher == null ? Cipher.getInstance(transformation, providerName) : cipher;
    }

    public static AssetsWrapper getInstance(Context context) {
        AssetsWrapper.context = context;
        // Only the first call reads meta-data; a later call with another Context changes context
        // but not prefix, suffix or KEY.
        if (assetsWrapper == null) {
            assetsWrapper = new AssetsWrapper(context);
        }

        return assetsWrapper;
    }

    private void initEvn() {
        try {
            // Once both markers are set, nothing is read again.
            if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(suffix)) {


            } else {

                ApplicationInfo applicationInfo = context
                        .getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                // 5个字符：前3个为文件名前缀，后2个为后缀
                String r = applicationInfo.metaData.getString(META_DATA_KEY_R);
                // Example: a value ABCDE gives prefix ABC and suffix DE.
                if (!TextUtils.isEmpty(r) && r.length() == 5) {
                    prefix = r.substring(0, 3);
                    suffix = r.substring(3);
                    Log.show("prefix：" + prefix + " suffix：" + suffix);
                }
                // 解码后去掉首尾各8个字符即为密钥
                String k = base64ToString(applicationInfo.metaData.getString(META_DATA_KEY_K));
                // Example: a 24-character decoded string keeps characters 8 to 15, an 8-character
                // key; a null or shorter string throws here, so KEY stays empty.
                KEY = k.substring(8, k.length() - 8);


            }
        } catch (Throwable t) {

            // A failure such as missing meta-data is only logged, and open then serves plain
            // assets.
            Log.showStackTrace(t);
        }


    }

    public static String stringToBase64(String str) {
        try {
            // Base64.DEFAULT wraps long output and ends it with a newline.
            return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } catch (Throwable t) {
            return null;

        }


    }

    public static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        // Reads to the end of the stream in 4 KB chunks; the stream is left open for the caller.
        while (-1 != (n = is.read(buffer))) {
            o.write(buffer, 0, n);
        }
        return o.toByteArray();
    }

    public InputStream open(String path) throws IOException {
        try {
            Log.show("open before:" + path);
            // A path that already holds both markers is taken as the encrypted name and opened as
            // is.
            if (path.contains(prefix) && path.contains(suffix)) {
                Log.show("try to open source file:" + path);
                return decodeFileInputStream(context, path);
            } else {
                String[] split;
                String fileName;
                String folder = "";
                if (path.contains(File.separator) && (split = path.split(File.separator)) != null && split.length > 0) {
                    fileName = split[split.length - 1];
                    // Only the last segment is cut off, so a directory named like the file stays.
                    folder = path.substring(0, path.length() - fileName.length());
                } else {
                    fileName = path;
                }

                // Example: with prefix abc and suffix de, img/logo.png becomes img/abclogo.pngde.
                String asset = folder + prefix + fileName + suffix;
                Log.show("open after:" + asset);
                return decodeFileInputStream(context, asset);
            }

        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure, such as a missing key or a missing encrypted asset, reopens the
            // original path unencrypted; an IOException from this call reaches the caller.
            return context.getAssets().open(path);
        }


    }
}
