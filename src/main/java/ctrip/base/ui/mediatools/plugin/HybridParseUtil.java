// Stand-in for the maker's ctrip.base.ui.mediatools.plugin.HybridParseUtil (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.plugin;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/** JSON in and out of the media tools' web-page bridge; bad input gives null. */
public class HybridParseUtil {
    public static <T> T parseObjectFromJsonString(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) return null;
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSONObjectFromObj(Object obj) {
        if (obj == null) return null;
        try {
            return new JSONObject(JSON.toJSONString(obj));
        } catch (Exception e) {
            return null;
        }
    }
}
