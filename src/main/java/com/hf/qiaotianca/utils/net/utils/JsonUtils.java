/*
 * Null-tolerant getters for org.json objects. Each one returns the value under key when the object
 * is non-null and has that key. Otherwise it returns the caller's default for int, String and
 * boolean, or null for arrays and objects. Any exception from the typed getter, such as a value
 * that cannot be converted, is printed, and the default is returned instead.
 */
package com.hf.qiaotianca.utils.net.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static int getInt(JSONObject object,String key,int defVal){
        int result = defVal;

        try {
            if(object != null){
                if(object.has(key)){
                    // getInt converts numbers and numeric strings. For example, 3.7 gives 3 and
                    // "12" gives 12. "abc" throws, which leaves defVal.
                    result = object.getInt(key);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getString(JSONObject object,String key,String defVal){
        String result = defVal;

        try {
            if(object != null){
                if(object.has(key)){
                    result = object.getString(key);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONArray getArray(JSONObject object, String key) {
        JSONArray result = null;

        try {
            if (object != null) {
                if (object.has(key)) {
                    // A missing key or a value that is not an array both give null, not an empty
                    // array, so callers must check for null.
                    result = object.getJSONArray(key);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONObject getObject(JSONObject object, String key){
        JSONObject result = null;

        try {
            if (object != null) {
                if (object.has(key)) {
                    result = object.getJSONObject(key);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean getBoolean(JSONObject object, String key, boolean defValue) {
        boolean result = defValue;

        try {
            if (object != null) {
                if (object.has(key)) {
                    // The value may be a boolean or the string "true" or "false" in any case;
                    // anything else throws and keeps defValue.
                    result = object.getBoolean(key);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }
}
