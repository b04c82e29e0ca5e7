// Stand-in for the maker's CRN SDK (ctrip.crn.utils), not in the first commit: called members only.
package ctrip.crn.utils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Converts between the bridge's maps and JSON (org.json and fastjson) or plain objects. */
public class ReactNativeJson {
    public static WritableNativeMap convertJsonToMap(JSONObject json) {
        return Arguments.makeNativeMap(json == null ? null : toJava(json));
    }

    public static WritableNativeMap convertJsonToMap(com.alibaba.fastjson.JSONObject json) {
        try {
            return Arguments.makeNativeMap(json == null ? null : toJava(new JSONObject(json.toJSONString())));
        } catch (org.json.JSONException e) {
            return new WritableNativeMap();
        }
    }

    public static JSONObject convertMapToJson(ReadableMap map) {
        return map == null ? new JSONObject() : new JSONObject(map.toHashMap());
    }

    public static com.alibaba.fastjson.JSONObject convertMapToFastJson(ReadableMap map) {
        return map == null ? new com.alibaba.fastjson.JSONObject() : new com.alibaba.fastjson.JSONObject(map.toHashMap());
    }

    public static <T> T convertToPOJO(ReadableMap map, Class<T> clazz) {
        return map == null ? null : JSON.parseObject(JSON.toJSONString(map.toHashMap()), clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public static HashMap<String, String> toStringHashMap(ReadableMap map) {
        HashMap<String, String> out = new HashMap<>();
        if (map == null) return out;
        for (Map.Entry<String, Object> e : map.toHashMap().entrySet()) {
            out.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return out;
    }

    private static Map<String, Object> toJava(JSONObject json) {
        Map<String, Object> out = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            out.put(k, value(json.opt(k)));
        }
        return out;
    }

    private static Object value(Object v) {
        if (v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) return toJava((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(value(a.opt(i)));
            return list;
        }
        return v;
    }
}
