/*
 * Wraps a JSON response string and reads its error code, error message and data object through
 * JsonUtils.
 */
package com.hf.qiaotianca.utils.net.bean;

import android.text.TextUtils;

import com.hf.qiaotianca.utils.net.utils.JsonUtils;

import org.json.JSONObject;

public class BaseResponse {
    private  JSONObject json;

    /**
     * An empty or unparseable string leaves json null, and the exception is only printed. The
     * getters then pass that null object to JsonUtils.
     */
    public BaseResponse(String json){
        if(!TextUtils.isEmpty(json)){
            try {
                this.json=new JSONObject(json);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    public int getErrorCode(){
        return JsonUtils.getInt(json,"error_code",-1);
    }

    public String getErrorMessage(){
        return JsonUtils.getString(json,"error_message","");
    }

    public JSONObject getData(){
        return JsonUtils.getObject(json,"data");
    }
}
