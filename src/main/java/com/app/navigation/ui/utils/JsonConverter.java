/*
 * Converts between nested org.json values and plain Java collections, recursively in both
 * directions: JSONObject becomes HashMap and JSONArray becomes ArrayList. fromJsonString parses a
 * string and mirrors it into a map, wrapping a top-level array under one key. toJsonString builds
 * a JSONObject back and also expands primitive and String arrays found as map values. Both public
 * methods catch every failure, print its stack trace and return an empty result.
 */
package com.app.navigation.ui.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {

    /**
     * 将 JSONObject 镜像为 Map
     */
    private <T> HashMap<String, T> jsonToMap(JSONObject json) {
        HashMap<String, T> map = new HashMap<>();
        Iterator<String> keys = json.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // JSON nulls are skipped, so a key whose value is null is missing from the map rather
            // than mapped to null. For example, {"a":null,"b":1} gives {b=1}.
            if (JSONObject.NULL.equals(value)) value = null;
            if (value != null) {
                if (value instanceof JSONObject) {
                    value = jsonToMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = jsonArrayToList((JSONArray) value);
                }

                // The cast is unchecked, so values of mixed types share the map whatever T is.
                map.put(key, (T) value);
            }
        }
        return map;
    }

    /**
     * 判断是否是基本类型数组或字符串数组
     */
    private boolean isPrimitiveArray(Object value) {
        return value instanceof byte[] ||
                value instanceof short[] ||
                value instanceof int[] ||
                value instanceof long[] ||
                value instanceof float[] ||
                value instanceof double[] ||
                value instanceof char[] ||
                value instanceof boolean[] ||
                value instanceof String[];
    }

    private ArrayList<Object> jsonArrayToList(JSONArray jsonArray) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Unlike jsonToMap, this keeps nulls: a JSON null element stays as the JSONObject.NULL
            // sentinel, so [null,1] gives a two-element list.
            Object value = jsonArray.opt(i);
            if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            }
            list.add(value);
        }
        return list;
    }

    private JSONArray listToJsonArray(ArrayList<Object> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Object value : list) {
            // instanceof also accepts HashMap subclasses such as LinkedHashMap; other Map or List
            // types are put as they are.
            if (value instanceof HashMap) {
                value = mapToJsonObject((HashMap<String, Object>) value);
            } else if (value instanceof ArrayList) {
                value = listToJsonArray((ArrayList<Object>) value);
            }
            jsonArray.put(value);
        }
        return jsonArray;
    }

    private <T> JSONObject mapToJsonObject(HashMap<String, T> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, T> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof HashMap) {
                value = mapToJsonObject((HashMap<String, Object>) value);
            } else if (value instanceof ArrayList) {
                value = listToJsonArray((ArrayList<Object>) value);
            } else if (isPrimitiveArray(value)) {
                ArrayList<?> list = primitiveArrayToList(value);
                value = listToJsonArray((ArrayList<Object>) list);
            }
            // org.json removes the key when the value is null, so null map values do not appear in
            // the output.
            json.put(entry.getKey(), value);
        }
        return json;
    }

    /**
     * 将基本类型数组转换为ArrayList
     */
    private ArrayList<?> primitiveArrayToList(Object array) {
        // Each branch boxes the elements one by one into a typed list. The nine checks match
        // isPrimitiveArray's, so the null return is never reached from mapToJsonObject.
        if (array instanceof byte[]) {
            ArrayList<Byte> list = new ArrayList<>();
            for (byte b : (byte[]) array) {
                list.add(b);
            }
            return list;
        } else if (array instanceof short[]) {
            ArrayList<Short> list = new ArrayList<>();
            for (short shortVal : (short[]) array) {
                list.add(shortVal);
            }
            return list;
        } else if (array instanceof int[]) {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i : (int[]) array) {
                list.add(i);
            }
            return list;
        } else if (array instanceof long[]) {
            ArrayList<Long> list = new ArrayList<>();
            for (long l : (long[]) array) {
                list.add(l);
            }
            return list;
        } else if (array instanceof float[]) {
            ArrayList<Float> list = new ArrayList<>();
            for (float f : (float[]) array) {
                list.add(f);
            }
            return list;
        } else if (array instanceof double[]) {
            ArrayList<Double> list = new ArrayList<>();
            for (double d : (double[]) array) {
                list.add(d);
            }
            return list;
        } else if (array instanceof char[]) {
            ArrayList<Character> list = new ArrayList<>();
            for (char c : (char[]) array) {
                list.add(c);
            }
            return list;
        } else if (array instanceof boolean[]) {
            ArrayList<Boolean> list = new ArrayList<>();
            for (boolean b : (boolean[]) array) {
                list.add(b);
            }
            return list;
        } else if (array instanceof String[]) {
            return new ArrayList<>(Arrays.asList((String[]) array));
        } else {
            return null;
        }
    }

    /**
     * 将 Map 转换为 JSON 字符串
     */
    public <T> String toJsonString(HashMap<String, T> map) {
        try {
            JSONObject json = mapToJsonObject(map);
            // Any conversion failure gives "".
            return json == null ? "" : json.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将 JSON 字符串转换为 Map
     */
    public <T> HashMap<String, T> fromJsonString(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return new HashMap<>();
        }
        try {
            // Only the raw string is checked, so " [1]" with a leading space is not wrapped; the
            // JSONObject parse then fails and an empty map is returned.
            if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
                // Wraps a top-level array so it parses as an object: "[1,2]" becomes
                // {"fakelist":[1,2]}, returned as {fakelist=[1,2]}.
                jsonStr = "{\"fakelist\":" + jsonStr + "}";
            }
            JSONObject json = new JSONObject(jsonStr);
            return jsonToMap(json);
        } catch (Throwable e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }
}
