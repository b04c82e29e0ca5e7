// Stand-in for the maker's ctrip.foundation.util.JsonUtils (not in the first commit), written by this project.
package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** JSON to and from beans (fastjson). */
public class JsonUtils {

    /** The bean, or null when the text is empty or not valid JSON for it. */
    public static <T> T parse(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.e("JsonUtils", "parse error", e);
            return null;
        }
    }

    public static String toJson(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            LogUtil.e("JsonUtils", "toJson error", e);
            return "";
        }
    }

    /** The top-level entries of a JSON object as strings; empty for bad input. */
    public static Map<String, String> toSimpleMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = JSON.parseObject(json);
            if (obj != null) {
                for (Map.Entry<String, Object> e : obj.entrySet()) {
                    map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        } catch (Exception e) {
            LogUtil.e("JsonUtils", "toSimpleMap error", e);
        }
        return map;
    }
}
