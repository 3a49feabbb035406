/*
 * Saves a bitmap as a quality-100 JPEG in a generate_result_img folder under the app's external
 * files directory, then registers it with the system gallery. It reports the outcome with a toast.
 * One instance is built eagerly. The name of the last file is kept in a static field, so
 * getFileName can read it after saveBitmap.
 */
package com.hf.qiaotianca.utils.net.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class ImageSaver {
    
    private static String fileName = "";
    private static String path = "";
    public static final ImageSaver instance;
    private ImageSaver(){}
    
    static {
        instance = new ImageSaver();
    }
    
    /**
     * Each of the len characters is drawn at random from the 62 letters and digits in baseStr; len
     * 0 gives an empty string.
     */
    public final String randomString(int len) {
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();


        String baseStr = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < len; i++) {
            char c = baseStr.charAt(random.nextInt(baseStr.length()));
            stringBuffer.append(c);
        }
        return stringBuffer.toString();
    }

    public final String getPath() {
        return path;
    }

    public final void saveBitmap(Bitmap bitmap, Context context) {
        File appDir = null;
        if(context == null){
            return;
        }
        appDir = context.getExternalFilesDir("");

        File resultDir = new File(String.valueOf(appDir),"generate_result_img");
        if(!resultDir.exists()){
            resultDir.mkdir();
        }
        // This second check covers a failed mkdir; in that case nothing is written and no toast is
        // shown.
        if(resultDir.exists()){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            Date date = new Date(System.currentTimeMillis());
            // The name is the second-precision timestamp, then 8 random characters, then ".jpg".
            // The random part keeps two saves in the same second apart.
            fileName = dateFormat.format(date)+ randomString(8)+ ".jpg";
            File file = new File(resultDir.toString(),fileName);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
                fos.flush();
                try {
                    // insertImage adds a copy of the file to MediaStore. Only its
                    // FileNotFoundException is caught here, so the scanner broadcast below still
                    // runs after that failure.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                    Toast.makeText(context, "保存成功，请您到 相册/图库 中查看", Toast.LENGTH_SHORT).show();
                } catch (FileNotFoundException e) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // Asks the media scanner to index the written file so gallery apps can list it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            } catch (Exception e) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } finally {
                if(fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Gives the name from the latest save that got past the folder check, or an empty string
     * before any.
     */
    public final String getFileName() {
        return fileName;
    }
    
}
