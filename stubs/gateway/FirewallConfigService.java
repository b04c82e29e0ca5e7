// Stand-in for the maker's app-config service behind the gateway (18088 getAppConfig), from which the
// privacy firewall (FirewallService) loads its rule sets. Real state: config contents published per
// appId and category; a request gets those of its appId in the categories it lists.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirewallConfigService {
    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>(); // appId -> category -> content

    FirewallConfigService(GatewayServer s) {
        s.register("18088/getAppConfig", (b, ex) -> appConfig(b.getString("appId"), b.getJSONArray("categoryList")));
    }

    /** Publishes a config content (for FirewallRuleConfig: the rule-set JSON) for an app. */
    public void publish(String appId, String category, String content) {
        configs.computeIfAbsent(appId, k -> new LinkedHashMap<>()).put(category, content);
    }

    private JSONObject appConfig(String appId, JSONArray categories) {
        if (appId == null || appId.isEmpty()) return GatewayServer.failure("appId is required");
        JSONArray list = new JSONArray();
        Map<String, String> app = configs.getOrDefault(appId, Map.of());
        for (Map.Entry<String, String> e : app.entrySet()) {
            if (categories != null && !categories.contains(e.getKey())) continue;
            JSONObject config = new JSONObject();
            config.put("configCategory", e.getKey());
            config.put("configContent", e.getValue());
            list.add(config);
        }
        JSONObject out = GatewayServer.success();
        out.put("configList", list);
        return out;
    }
}
