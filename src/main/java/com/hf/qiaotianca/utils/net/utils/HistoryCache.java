/*
 * Keeps matting results by key as JSON strings in a map, saved through an ObjectStorage under the
 * GRAB_HISTORY entry. getInstance builds one shared instance on first call. Its constructor opens
 * the storage and loads the saved map only when the static enabled flag is true; otherwise history
 * stays null. getRecord turns a stored string back into a MattingResult, and putRecord encodes a
 * result and writes the whole map back.
 */
package com.hf.qiaotianca.utils.net.utils;

import android.content.Context;

import com.app.navigation.ui.utils.ObjectStorage;
import com.hf.qiaotianca.utils.net.bean.MattingResult;

import java.util.HashMap;

public class HistoryCache {

    private static HistoryCache instance;

    /**
     * Only the constructor reads this, so its value when the single instance is built holds for
     * the rest of the process; it starts false.
     */
    private static boolean enabled = false;
    private ObjectStorage storage;
    private HashMap<String,String> history = new HashMap<>();

    public static synchronized HistoryCache getInstance(Context context){

        if(instance == null){
            instance = new HistoryCache(context);
        }
        return instance;
    }

    private HistoryCache(Context context) {
        storage = new ObjectStorage(context);
        storage.open("cam_tb",1);

        // History is only kept in memory when caching is enabled
        if(enabled){
            loadAgeHistory();
        }
        // With enabled false, history is null, so getRecord always returns null and putRecord does
        // nothing.
        history = enabled ? loadGrabHistory() : null;
    }

    @SuppressWarnings("unchecked")
    public HashMap<String,String> loadAgeHistory() {
        HashMap<String,String> age = (HashMap<String, String>) storage.getObject("AGE_HISTORY");
        if(age == null){
            age = new HashMap<>();
        }
        return age;
    }

    @SuppressWarnings("unchecked")
    public HashMap<String,String> loadGrabHistory(){
        // A missing entry comes back as null and is replaced by an empty map, so this never
        // returns null.
        HashMap<String,String> grab = (HashMap<String, String>) storage.getObject("GRAB_HISTORY");
        if(grab == null){
            grab = new HashMap<>();
        }
        return grab;
    }

    public MattingResult getRecord(String key){

        if(history != null && history.containsKey(key)){
            return MattingResult.fromJson(history.get(key));
        }
        return null;
    }

    public void putRecord(String key,MattingResult result){

        if(history != null){
            history.put(key,result.toJson());
            // The whole map is stored under one entry, so each put rewrites every record.
            storage.putObject("GRAB_HISTORY",history);
        }
    }
}
