// Stand-in for the maker's album log helper (ctrip.business.pic.album.utils.PicSelectLogUtil), not in the first commit.
package ctrip.business.pic.album.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.foundation.util.UBTLogUtil;

/** Album events to UBT. */
public class PicSelectLogUtil {

    public static void logError(String step, String message, Map<String, Object> baseLog) {
        Map<String, Object> data = baseLog == null ? new HashMap<>() : new HashMap<>(baseLog);
        data.put("step", step);
        data.put("error", message);
        UBTLogUtil.logDevTrace("o_bbz_album_error", data);
    }

    public static void allSelectedCallBackLog(List<ImagePickerImageInfo> list, Map<String, Object> baseLog) {
        Map<String, Object> data = baseLog == null ? new HashMap<>() : new HashMap<>(baseLog);
        data.put("count", list == null ? 0 : list.size());
        UBTLogUtil.logDevTrace("o_bbz_album_selected_callback", data);
    }
}
