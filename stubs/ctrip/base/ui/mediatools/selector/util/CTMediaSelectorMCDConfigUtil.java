// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.util), not in the first commit.
package ctrip.base.ui.mediatools.selector.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/** The media selector's switches from the mobile config category "CTMediaSelectorConfig". */
public class CTMediaSelectorMCDConfigUtil {
    private static final String CATEGORY = "CTMediaSelectorConfig";
    private static final float DEFAULT_LIVE_PHOTO_MIN_SIZE_M = 1.0f;

    private static JSONObject config() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(CATEGORY);
        JSONObject json = model == null ? null : model.configJSON();
        return json == null ? new JSONObject() : json;
    }

    private static List<String> list(String key) {
        JSONArray array = config().optJSONArray(key);
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i, null);
                if (s != null && !s.isEmpty()) out.add(s);
            }
        }
        return out;
    }

    /** Path fragments whose media are never listed. */
    public static Set<String> getIllegalPathsFromMCD() {
        return new HashSet<>(list("illegalPaths"));
    }

    /** Path fragments whose albums are never listed. */
    public static Set<String> getIllegalAlbumsFromMCD() {
        return new HashSet<>(list("illegalAlbums"));
    }

    public static boolean logErrorData() {
        return config().optBoolean("logErrorData", false);
    }

    public static boolean isSupportLivePhoto() {
        return config().optBoolean("supportLivePhoto", true);
    }

    public static List<String> getLivePhotoSupportDeviceListFromMCD() {
        return list("livePhotoDevices");
    }

    /** Smallest file size, in MB, taken for a live photo. */
    public static float getLivePhotoMinSizeM() {
        return (float) config().optDouble("livePhotoMinSizeM", DEFAULT_LIVE_PHOTO_MIN_SIZE_M);
    }
}
