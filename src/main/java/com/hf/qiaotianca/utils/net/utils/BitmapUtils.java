/*
 * Converts bitmaps to and from Base64 text and decodes images from files, paths or streams with an
 * optional subsampling factor. A Base64 string holds a PNG image, so `encodeToBase64` and
 * `decodeBase64` round-trip each other. File decoding passes through a chain: `decodeFile` uses
 * sample size 1, the path method rejects empty paths, the file method opens and closes the stream,
 * and the stream method builds the decode options. Each step returns null for a missing input
 * rather than throwing.
 */
package com.hf.qiaotianca.utils.net.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    static {
        int[] res = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, res, 0);
        Math.max(res[0], 2048);
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output. The DEFAULT
     * flag wraps the Base64 text with line breaks.
     */
    public static String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns null when the text is not valid Base64 (the exception is caught) or when the decoded
     * bytes are not an image that BitmapFactory recognises.
     */
    public static Bitmap decodeBase64(String base64File) {
        Bitmap bitmap = null;
        try {
            byte[] imageAsBytes = Base64.decode(base64File, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String filepath) throws IOException {
        return decodeSampledFilePath(filepath, 1);
    }

    /**
     * Returns null for a null or absent file. The stream is closed even if decoding throws.
     */
    public static Bitmap decodeSampledFile(File file, int sampleSize) throws IOException {
        if (file != null && file.exists()) {
            try (FileInputStream stream = new FileInputStream(file)) {
                return decodeSampledStream(stream, sampleSize);
            }
        } else {
            return null;
        }
    }

    /**
     * The sample size is passed through unchanged. A value of 1 decodes at full size, and 4 yields
     * a quarter of the width and height, so 1000x800 becomes 250x200. Decoding always asks for
     * 32-bit ARGB pixels.
     */
    public static Bitmap decodeSampledStream(InputStream stream, int sampleSize) {
        if (stream == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = sampleSize;

        return BitmapFactory.decodeStream(stream, null, options);
    }

    public static Bitmap decodeSampledFilePath(String filepath, int sampleSize) throws IOException {
        return TextUtils.isEmpty(filepath) ? null : decodeSampledFile(new File(filepath), sampleSize);
    }
}
