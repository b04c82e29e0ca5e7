// Stand-in for the maker's translation service behind the gateway (16250), the part the Shark library
// (com.ctrip.ibu.localization) calls: incrQueryTrans gives the translations changed after the caller's action
// version for a locale, with the newest version. Real state: every published translation gets the next
// version; a locale is matched as "en-US" or "en_US".
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SharkService {
    private static class Change {
        final long version;
        final String appId, locale, key, value;

        Change(long version, String appId, String locale, String key, String value) {
            this.version = version;
            this.appId = appId;
            this.locale = locale;
            this.key = key;
            this.value = value;
        }
    }

    private final List<Change> changes = new ArrayList<>();

    SharkService(GatewayServer s) {
        s.register("16250/incrQueryTrans", (b, ex) -> incr(b));
    }

    /** Publishes (or changes) the translation of a key of an app id in a locale. */
    public synchronized void publish(String appId, String locale, String key, String value) {
        changes.add(new Change(changes.size() + 1, appId, norm(locale), key, value));
    }

    private static String norm(String locale) {
        return locale == null ? "" : locale.trim().replace('_', '-');
    }

    private synchronized JSONObject incr(JSONObject body) {
        String locale = norm(body.getString("locale"));
        if (locale.isEmpty()) return GatewayServer.failure("locale is required");
        long after;
        try {
            after = Long.parseLong(body.getString("actionVersion") == null ? "0" : body.getString("actionVersion"));
        } catch (NumberFormatException e) {
            return GatewayServer.failure("bad actionVersion");
        }
        Map<String, JSONArray> byApp = new LinkedHashMap<>();
        for (Change c : changes) {
            if (c.version <= after || !c.locale.equals(locale)) continue;
            JSONObject content = new JSONObject();
            content.put("translationContentKey", c.key);
            content.put("translationContentValue", c.value);
            content.put("language", c.locale);
            byApp.computeIfAbsent(c.appId, k -> new JSONArray()).add(content);
        }
        JSONArray list = new JSONArray();
        int count = 0;
        for (Map.Entry<String, JSONArray> e : byApp.entrySet()) {
            JSONObject t = new JSONObject();
            t.put("appid", e.getKey());
            t.put("contentList", e.getValue());
            list.add(t);
            count += e.getValue().size();
        }
        JSONObject out = GatewayServer.success();
        out.put("translationList", list);
        out.put("newActionVersion", String.valueOf(Math.max(after, changes.size())));
        out.put("dataCount", count);
        return out;
    }
}
