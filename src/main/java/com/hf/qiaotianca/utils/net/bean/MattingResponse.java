/*
 * Reads a matting result from a server response whose data object holds a nested Response object,
 * and copies that object's PascalCase fields into a MattingResult. The constructor first parses
 * the whole string in BaseResponse, then caches the Response object. Every getter declared here
 * reads from that cached object.
 */
package com.hf.qiaotianca.utils.net.bean;

import com.hf.qiaotianca.utils.net.utils.JsonUtils;

import org.json.JSONObject;

//CHECKSTYLE:OFF
public class MattingResponse extends BaseResponse {

    protected JSONObject response;

    public MattingResponse(String json) {
        super(json);
        // This must run after super(json), because it reads getData() from the json that the
        // superclass constructor parsed.
        parseResponse();
    }

    private void parseResponse(){
        response=JsonUtils.getObject(getData(),"Response");
    }

    public String getResultImage(){
        return JsonUtils.getString(response,"ResultImage","");
    }
    public boolean getHasForeground(){
        return JsonUtils.getBoolean(response,"HasForeground",false);
    }

    /**
     * Copies all six fields. The keys read here are PascalCase, unlike the camelCase keys that
     * MattingResult uses in its own toJson and fromJson.
     */
    public MattingResult toResult(){
        MattingResult result=new MattingResult();
        result.setResultImage(getResultImage());
        result.setResultMask(getResultMask());
        result.setHasForeground(getHasForeground());
        result.setResultImageUrl(getResultImageUrl());
        result.setResultMaskUrl(getResultMaskUrl());
        result.setRequestId(getRequestId());
        return result;
    }

    public String getResultMaskUrl() {
        return JsonUtils.getString(response,"ResultMaskUrl","");
    }

    public String getRequestId() {
        return JsonUtils.getString(response,"RequestId","");
    }

    public String getResultImageUrl() {
        return JsonUtils.getString(response,"ResultImageUrl","");
    }

    public String getResultMask() {
        return JsonUtils.getString(response,"ResultMask","");
    }
}
//CHECKSTYLE:ON
