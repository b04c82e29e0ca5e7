/*
 * Builds the request for a logout-by-ticket gateway call and parses the reply into a
 * LoginResultStatus. The caller sets the ticket first, since buildRequest reads it only when it
 * runs. buildRequest wraps the ticket with a key/value list of device details under "Data", and
 * getUrl appends a fixed service path to the gateway prefix. getParams separately walks the
 * instance's own and inherited fields by reflection to build a name-to-value map.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.foundation.util.JsonUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class LoginLogoutByTicketSM extends LoginHttpServiceManager {
    /**
     * Marked ParamsIgnore, so getParams never copies this map into itself as an entry.
     */
    @ParamsIgnore
    private Map<String, Object> params;
    private String ticket;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> request = new HashMap<>();
        JSONObject body = new JSONObject();
        JSONArray context = new JSONArray();
        try {
            body.put("ticket", ticket);
            Map<String, String> ctx = LoginSenderUtil.setupDeviceInfoByMap();
            // Each device-info entry becomes one key/value object, so a map {"os":"x"} yields
            // [{"key":"os","value":"x"}] before the platform entry is appended.
            Iterator iterator = ctx.entrySet().iterator();
            while (iterator.hasNext()) {
                JSONObject item = new JSONObject();
                Map.Entry entry = (Map.Entry) iterator.next();
                item.put("key", entry.getKey());
                item.put("value", entry.getValue());
                context.add(item);
            }
            JSONObject o = new JSONObject();
            o.put("key", "platform");
            o.put("value", "M");
            // The platform pair is appended after every device entry, so it comes last; if the
            // device map already has a "platform" key, both entries are sent.
            context.add(o);
            body.put("context", context);
            // "Data" is the last put, so an exception anywhere above returns an empty map.
            request.put("Data", body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public LoginResultStatus parseResponse(String response) throws JSONException {
        return JsonUtils.parse(response, LoginResultStatus.class);
    }

    @Override
    public String getUrl() {
        return getGateWayPrefixPath() + "13191/logoutByTicket";
    }

    public Map<String, Object> getParams() {
        // When params is set, field values are written into that same map.
        Map<String, Object> paramsList = this.params == null ? new HashMap() : this.params;
        Class<?> tempClass = this.getClass();
        // Climbs from this class up to just below Object, so inherited fields are included; a
        // superclass field with the same name is put later and overwrites the subclass value.
        while (tempClass != Object.class) {
            Field[] fields = tempClass.getDeclaredFields();
            for (Field f : fields) {
                if (!f.isAnnotationPresent(ParamsIgnore.class)) {
                    // A field is skipped only when its name contains "this$" and its modifiers in
                    // hex are exactly "1010"; both must hold.
                    if (!f.getName().contains("this$") || !"1010".equals(Integer.toHexString(f.getModifiers()))) {
                        f.setAccessible(true);
                        try {
                            // An existing "head" key is kept, not replaced by a field named head.
                            if (!(paramsList.containsKey("head")&&"head".equals(f.getName()))) {
                                paramsList.put(f.getName(), f.get(this));
                            }
                        } catch (IllegalAccessException e) {
                            // A field that cannot be read is left out and the loop goes on.
                            e.printStackTrace();
                        }
                    }
                }
            }
            tempClass = tempClass.getSuperclass();
        }
        return paramsList;
    }

    @Override
    public String getPath() {
        return null;
    }

}
