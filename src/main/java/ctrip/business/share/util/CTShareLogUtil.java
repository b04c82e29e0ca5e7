// Stand-in for the maker's ctrip.business.share.util.CTShareLogUtil (not in the first commit), written by this project.
package ctrip.business.share.util;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The share panel's UBT traces: init, operation clicks, third-app opens and missing apps. */
public class CTShareLogUtil {
    /**
     * Sends the share panel's tracking events through UBTLogUtil.logTrace, each under its own
     * fixed trace key. The panel-level events copy the caller's string dictionary into a fresh
     * Object map via tags, so a null dictionary yields an empty map and the caller's map is left
     * untouched. shareInitLog also adds templateCount, which is 0 for a null list. The single-app
     * events carry only an app tag, and shareCallWXApiParams records the SendMessageToWX request's
     * scene and transaction, or sends an empty map when the request is null.
     */
    public static void shareInitLog(Map<String, String> dictionary, List<?> templateItems) {
        Map<String, Object> tags = tags(dictionary);
        tags.put("templateCount", templateItems == null ? 0 : templateItems.size());
        UBTLogUtil.logTrace("o_bbz_share_init", tags);
    }

    public static void shareInitOneLog(Map<String, String> dictionary) {
        UBTLogUtil.logTrace("o_bbz_share_init_one", tags(dictionary));
    }

    public static void shareOperationClickLog(Map<String, String> dictionary) {
        UBTLogUtil.logTrace("o_bbz_share_operation_click", tags(dictionary));
    }

    public static void startOpenThirdAppLog(String app) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("app", app);
        UBTLogUtil.logTrace("o_bbz_share_open_third_app", tags);
    }

    public static void logCheckNotInstalled(String app) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("app", app);
        UBTLogUtil.logTrace("o_bbz_share_app_not_installed", tags);
    }

    public static void shareCallWXApiParams(SendMessageToWX.Req req) {
        Map<String, Object> tags = new HashMap<>();
        if (req != null) {
            tags.put("scene", req.scene);
            tags.put("transaction", req.transaction);
        }
        UBTLogUtil.logTrace("o_bbz_share_wx_params", tags);
    }

    private static Map<String, Object> tags(Map<String, String> dictionary) {
        Map<String, Object> tags = new HashMap<>();
        if (dictionary != null) tags.putAll(dictionary);
        return tags;
    }
}
