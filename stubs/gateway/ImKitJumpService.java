// Stand-in for the maker's provider chat routing service (15529 getProviderJumpUrl, no registry serves it),
// which the app asks before it starts a chat from an H5 page: whether the provider's chats moved to the IM kit
// ("isNew") and with which parameters the kit starts them ("jumpParams": the vendor behind the provider, the
// service type of the business type, the customer, the consultation thread (one per customer and order), the
// role, and the order number, group title and page code the page sent).
// Real state: the providers moved to the IM kit and the service type of each business type.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImKitJumpService {
    private final Map<String, String> vendors = new ConcurrentHashMap<>(); // provider id -> vendorRefId
    private final Map<Integer, String> serviceTypes = new ConcurrentHashMap<>(); // business type -> serviceType

    ImKitJumpService(GatewayServer s) {
        s.register("15529/getProviderJumpUrl", (b, ex) -> {
            String provider = b.getString(b.containsKey("providerId") ? "providerId" : "customerProviderId");
            String vendor = provider == null ? null : vendors.get(provider);
            String serviceType = serviceTypes.get(b.getIntValue("biztype"));
            JSONObject data = new JSONObject();
            data.put("isNew", vendor != null && serviceType != null);
            if (vendor != null && serviceType != null) {
                JSONObject jump = new JSONObject();
                jump.put("vendorRefId", vendor);
                jump.put("serviceType", serviceType);
                jump.put("customerUid", b.getString("customerUid"));
                jump.put("threadId", "t-" + b.getString("customerUid") + "-" + b.getString("orderId"));
                jump.put("role", "VENDOR");
                for (String k : new String[]{"groupTitle", "pageCode"}) if (b.getString(k) != null) jump.put(k, b.getString(k));
                if (b.getString("orderId") != null) jump.put("orderNo", b.getString("orderId"));
                data.put("jumpParams", jump);
            }
            JSONObject out = GatewayServer.success();
            out.put("data", data);
            return out;
        });
    }

    /** The provider's chats go to the IM kit, to the vendor vendorRefId. */
    public void provider(String providerId, String vendorRefId) {
        vendors.put(providerId, vendorRefId);
    }

    /** The IM kit's service type of a business type. */
    public void bizType(int bizType, String serviceType) {
        serviceTypes.put(bizType, serviceType);
    }
}
