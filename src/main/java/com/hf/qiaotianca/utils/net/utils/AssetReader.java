package com.hf.qiaotianca.utils.net.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    /**
     * 通过asset获取类似json的数据
     * @param context   Context
     * @param file      要读取的文件名
     * @param encoding  文件编码
     * @return 文件内容，读取失败时为空字符串
     */
    public static String readAsset(Context context, String file, String encoding){
        String strAsset = "";
        // The asset stream is closed after reading. A missing file, unknown encoding or read error
        // all give back an empty string rather than any part read so far.
        try (InputStream input = context.getResources().getAssets().open(file)) {
            InputStreamReader inputReader = new InputStreamReader( input, encoding);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while((line = bufReader.readLine()) != null){
                // Line breaks are dropped, so "a\nb" becomes "ab", which is fine for JSON but not
                // for line-based text.
                strAsset += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return strAsset;
    }
}
