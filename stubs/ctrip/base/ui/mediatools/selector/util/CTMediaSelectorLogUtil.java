// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.util), not in the first commit.
package ctrip.base.ui.mediatools.selector.util;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/** The media selector's trace logs. */
public class CTMediaSelectorLogUtil {
    public static void logTaskError(Throwable e, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("error", e == null ? "" : e.getClass().getName());
        data.put("message", message);
        UBTLogUtil.logDevTrace("o_media_selector_task_error", data);
    }

    public static void mediaSelectedCallBackLog(String type, String result) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("result", result);
        UBTLogUtil.logDevTrace("o_media_selector_callback", data);
    }
}
