/*
 * Holds one matting result as plain fields and converts it to and from a flat JSON string. toJson
 * writes six camelCase keys, and fromJson reads those same keys back. This format differs from the
 * PascalCase server response that MattingResponse reads.
 */
package com.hf.qiaotianca.utils.net.bean;

import android.text.TextUtils;

import com.hf.qiaotianca.utils.net.utils.JsonUtils;

import org.json.JSONObject;

public class MattingResult {
    /**
     * Fields start as empty strings or false, so getters return those values until a setter
     * changes them. Setters do not check for null.
     */
    private String resultImage="";
    private String resultMask="";
    //CHECKSTYLE:OFF
    private boolean hasForeground=false;
    //CHECKSTYLE:ON
    private String resultImageUrl="";
    private String resultMaskUrl="";
    private String requestId="";
    /**
     * Returns null for a null or empty string and for any Throwable raised while parsing, so
     * callers must check the result for null. Each field is read through JsonUtils with the same
     * default value it starts with.
     */
    public static MattingResult fromJson(String json){
        if (!TextUtils.isEmpty(json)){
            try {
                MattingResult result=new MattingResult();
                JSONObject jsonObject=new JSONObject(json);
                result.setResultImage(JsonUtils.getString(jsonObject, "resultImage",""));
                result.setResultMask(JsonUtils.getString(jsonObject,"resultMask",""));
                //CHECKSTYLE:OFF
                result.setHasForeground(JsonUtils.getBoolean(jsonObject,"hasForeground",false));
                //CHECKSTYLE:ON
                result.setResultImageUrl(JsonUtils.getString(jsonObject,"resultImageUrl",""));
                result.setResultMaskUrl(JsonUtils.getString(jsonObject,"resultMaskUrl",""));
                result.setRequestId(JsonUtils.getString(jsonObject,"requestId",""));
                return result;
            }catch (Throwable e){
                return null;
            }
        }
        return null;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResultMask() {
        return resultMask;
    }

    public String getResultMaskUrl() {
        return resultMaskUrl;
    }

    //CHECKSTYLE:OFF
    public String toJson(){
        JSONObject jsonObject=new JSONObject();
        try {
            // Keys are written with the same spelling that fromJson reads. Renaming a key on only
            // one side stops previously saved strings from being read back.
            jsonObject.put("resultImage", getResultImage());
            jsonObject.put("resultMask",getResultMask());
            jsonObject.put("hasForeground",getHasForeground());
            jsonObject.put("resultImageUrl",getResultImageUrl());
            jsonObject.put("resultMaskUrl",getResultMaskUrl());
            jsonObject.put("requestId",getRequestId());
        }catch (Throwable e){
            // fields that cannot be written are left out
        }
        return jsonObject.toString();
    }
    //CHECKSTYLE:ON

    public void setResultImage(String resultImage) {
        this.resultImage = resultImage;
    }

    public void setResultImageUrl(String resultImageUrl) {
        this.resultImageUrl = resultImageUrl;
    }

    public void setHasForeground(boolean hasForeground) {
        this.hasForeground = hasForeground;
    }

    public String getResultImage() {
        return resultImage;
    }

    public void setResultMask(String resultMask) {
        this.resultMask = resultMask;
    }

    public String getResultImageUrl() {
        return resultImageUrl;
    }

    public void setResultMaskUrl(String resultMaskUrl) {
        this.resultMaskUrl = resultMaskUrl;
    }

    public boolean getHasForeground(){
        return hasForeground;
    }
}
