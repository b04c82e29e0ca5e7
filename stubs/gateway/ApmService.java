// Stand-in for the maker's APM collector behind the gateway (11600/collectAnrMsgV2), to which the block
// monitor (AnrReporter) uploads ANR and block reports. Real state: the reports received, in order; a
// report must carry the report model's JSON under "key".
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ApmService {
    private final List<JSONObject> reports = new ArrayList<>();

    ApmService(GatewayServer s) {
        s.register("11600/collectAnrMsgV2", (b, ex) -> collect(b.getString("key"), b));
    }

    /** The report models received so far. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    private synchronized JSONObject collect(String key, JSONObject body) {
        JSONObject model;
        try {
            model = key == null ? null : JSON.parseObject(key);
        } catch (RuntimeException e) {
            model = null;
        }
        if (model == null) return GatewayServer.failure("key must hold the report JSON");
        reports.add(model);
        return GatewayServer.success();
    }
}
