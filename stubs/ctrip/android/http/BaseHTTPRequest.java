// Stand-in for the maker's gateway request model (ctrip.android.http.BaseHTTPRequest). A subclass
// names its gateway path (getPath(), e.g. "10209/LoginValidate.json") or full URL (getUrl()); its
// own fields, less static, transient and @ParamsIgnore ones, are the JSON body.
package ctrip.android.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class BaseHTTPRequest {
    private transient String path;
    private transient String fullUrl;
    private transient Map<String, Object> params;
    private transient boolean https = true;
    private transient int timeout = 15000;
    private transient JSONObject head;

    public static BaseHTTPRequest buildReqeust(String path, Map<String, Object> params) {
        BaseHTTPRequest request = new BaseHTTPRequest();
        request.path = path;
        request.params = params;
        return request;
    }

    public String getPath() { return path; }

    public String getUrl() { return fullUrl; }

    public BaseHTTPRequest fullUrl(String url) { this.fullUrl = url; return this; }

    public boolean isHttps() { return https; }

    public void setHttps(boolean https) { this.https = https; }

    public int getTimeout() { return timeout; }

    /** A request head of its own (sent as the body's "head"). */
    public void setHead(JSONObject head) { this.head = head; }

    public void setTimeout(int timeout) { this.timeout = timeout; }

    /** The request body as JSON: the params given to buildReqeust, or this object's fields. */
    public JSONObject toJSONBody() {
        if (params != null) return (JSONObject) JSON.toJSON(params);
        JSONObject body = new JSONObject(true);
        for (Class<?> c = getClass(); c != null && c != BaseHTTPRequest.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.isAnnotationPresent(ParamsIgnore.class) || body.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(this);
                    if (v != null) body.put(f.getName(), v instanceof org.json.JSONObject || v instanceof org.json.JSONArray
                            ? JSON.parse(v.toString()) : JSON.toJSON(v));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        if (head != null && !body.containsKey("head")) body.put("head", head);
        return body;
    }
}
