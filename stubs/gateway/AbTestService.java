// Stand-in for the maker's AB-test service behind the gateway, from which the base SDK's
// CtripABTestingManager fetches the app's experiment results at start (the SDK's own request is not in
// the tree; the stand-ins name it 18088 getABTestResults, beside the app-config service). Real state:
// the experiments published per appId (code -> version every client gets); a request gets its appId's.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AbTestService {
    private final Map<String, Map<String, String>> experiments = new ConcurrentHashMap<>(); // appId -> code -> version

    AbTestService(GatewayServer s) {
        s.register("18088/getABTestResults", (b, ex) -> results(b.getString("appId")));
    }

    /** Publishes an experiment of an app, with the version its clients get. */
    public void publish(String appId, String expCode, String expVersion) {
        experiments.computeIfAbsent(appId, k -> new LinkedHashMap<>()).put(expCode, expVersion);
    }

    private JSONObject results(String appId) {
        if (appId == null || appId.isEmpty()) return GatewayServer.failure("appId is required");
        JSONArray list = new JSONArray();
        experiments.getOrDefault(appId, Map.of()).forEach((code, version) -> {
            JSONObject result = new JSONObject();
            result.put("expCode", code);
            result.put("expVersion", version);
            result.put("state", true);
            list.add(result);
        });
        JSONObject out = GatewayServer.success();
        out.put("resultList", list);
        return out;
    }
}
