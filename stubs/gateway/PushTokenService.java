// Stand-in for the maker's push-registration services behind the gateway: 12405/bindDeviceToken (the
// app binds its push token to the signed-in user; active=false unbinds it) and 17092/appNoticeCallBack
// (the app reports that a pushed notice arrived). Real state: one binding per device token.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushTokenService {
    /** A device token's binding as the app last sent it. */
    public static class Binding {
        public final String uid;
        public final String clientId;
        public final String appType;
        public final boolean active;

        Binding(String uid, String clientId, String appType, boolean active) {
            this.uid = uid;
            this.clientId = clientId;
            this.appType = appType;
            this.active = active;
        }
    }

    private final Map<String, Binding> bindings = new ConcurrentHashMap<>();

    PushTokenService(GatewayServer s) {
        s.register("12405/bindDeviceToken", (b, ex) -> bind(b));
        s.register("17092/appNoticeCallBack", (b, ex) -> notice(b));
    }

    /** The binding of a device token, or null if the app never sent it. */
    public Binding binding(String deviceToken) {
        return deviceToken == null ? null : bindings.get(deviceToken);
    }

    private JSONObject bind(JSONObject b) {
        String token = b.getString("deviceToken");
        String appType = b.getString("appType");
        if (token == null || token.isEmpty() || appType == null || appType.isEmpty()) {
            return GatewayServer.failure("deviceToken and appType are required");
        }
        bindings.put(token, new Binding(b.getString("ctripUid"), b.getString("ctripCid"), appType, b.getBooleanValue("active")));
        return GatewayServer.success();
    }

    private JSONObject notice(JSONObject b) {
        String id = b.getString("appNoticeId");
        if (id == null || id.isEmpty() || !b.containsKey("status")) {
            return GatewayServer.failure("appNoticeId and status are required");
        }
        return GatewayServer.success();
    }
}
