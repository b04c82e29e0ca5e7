// Stand-in for the maker's base-service SDK (ctrip.android.service.mobileconfig): the store of named
// mobile configs (category -> JSON content). The configs come from the gateway's config service; no
// client for it is wired here yet, so the store holds what saveMobileConfig was given (the point where
// a fetch delivers) and a category never delivered reads as null.
package ctrip.android.service.mobileconfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CtripMobileConfigManager {
    private static final Map<String, CtripMobileConfigModel> CONFIGS = new ConcurrentHashMap<>();

    public static class CtripMobileConfigModel {
        public String configCategory;
        public String configContent;

        public CtripMobileConfigModel() {
        }

        public CtripMobileConfigModel(String configCategory, String configContent) {
            this.configCategory = configCategory;
            this.configContent = configContent;
        }

        /** The content parsed as a JSON object, or null when it is empty or not an object. */
        public JSONObject configJSON() {
            if (configContent == null || configContent.isEmpty()) {
                return null;
            }
            try {
                return new JSONObject(configContent);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    public interface CtripMobileConfigCallBack {
        void mobileConfigCallback(boolean isSuccess);
    }

    public interface AsyncCtripMobileConfigCallBack {
        void getCtripMobileConfigModel(CtripMobileConfigModel model);
    }

    /** Keeps one config (as the config service would deliver it); null content removes it. */
    public static void saveMobileConfig(String category, String content) {
        if (category == null) {
            return;
        }
        if (content == null) {
            CONFIGS.remove(category);
        } else {
            CONFIGS.put(category, new CtripMobileConfigModel(category, content));
        }
    }

    public static CtripMobileConfigModel getMobileConfigModelByCategory(String category) {
        return category == null ? null : CONFIGS.get(category);
    }

    /** Every config in the store (the debug screen lists them). */
    public static List<CtripMobileConfigModel> getMobileConfigListMixLocal() {
        return new ArrayList<>(CONFIGS.values());
    }

    /** The store is local, so it is always ready: the callback gets the stored config (or null) now. */
    public static void getMobileConfigModelByCategoryWhenReady(String category, AsyncCtripMobileConfigCallBack callBack) {
        if (callBack != null) {
            callBack.getCtripMobileConfigModel(getMobileConfigModelByCategory(category));
        }
    }

    /** Asks for fresh configs. Without a config-service client nothing new arrives: reported as not successful. */
    public static void sendGetMobileConfigs(CtripMobileConfigCallBack callBack) {
        if (callBack != null) {
            callBack.mobileConfigCallback(false);
        }
    }
}
