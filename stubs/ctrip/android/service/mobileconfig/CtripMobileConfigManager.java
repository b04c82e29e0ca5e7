// Stand-in for the maker's base-service SDK (ctrip.android.service.mobileconfig): the store of named
// mobile configs (category -> JSON content). sendGetMobileConfigs fetches the app's configs from the
// gateway's app-config service (18088 getAppConfig, at the "gateway.base" setting; none set: no fetch) and
// keeps each in the app's storage (SharedPreferences "ctrip_mobile_config", category -> content), which a
// later start reads; a category never delivered reads as null.
package ctrip.android.service.mobileconfig;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CtripMobileConfigManager {
    private static final List<Runnable> WAITING = new ArrayList<>(); // WhenReady answers held until the first fetch
    private static boolean fetched; // this process's first fetch has finished (guarded by WAITING)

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
        SharedPreferences store = store();
        if (category != null && store != null) {
            store.edit().putString(category, content).commit();
        }
    }

    /** The app's storage of configs (null before the app's context is set). */
    private static SharedPreferences store() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences("ctrip_mobile_config", Context.MODE_PRIVATE);
    }

    public static CtripMobileConfigModel getMobileConfigModelByCategory(String category) {
        SharedPreferences store = store();
        String content = category == null || store == null ? null : store.getString(category, null);
        return content == null ? null : new CtripMobileConfigModel(category, content);
    }

    /** Every config in the store (the debug screen lists them). */
    public static List<CtripMobileConfigModel> getMobileConfigListMixLocal() {
        List<CtripMobileConfigModel> list = new ArrayList<>();
        SharedPreferences store = store();
        for (Map.Entry<String, ?> e : store == null ? Map.<String, Object>of().entrySet() : store.getAll().entrySet()) {
            list.add(new CtripMobileConfigModel(e.getKey(), String.valueOf(e.getValue())));
        }
        return list;
    }

    /** The callback gets the stored config (or null): now, or while the store is empty, once the first fetch has finished. */
    public static void getMobileConfigModelByCategoryWhenReady(String category, AsyncCtripMobileConfigCallBack callBack) {
        if (callBack == null) {
            return;
        }
        synchronized (WAITING) {
            if (!fetched && getMobileConfigListMixLocal().isEmpty()) {
                WAITING.add(() -> callBack.getCtripMobileConfigModel(getMobileConfigModelByCategory(category)));
                return;
            }
        }
        callBack.getCtripMobileConfigModel(getMobileConfigModelByCategory(category));
    }

    /** Fetches the app's configs on another thread, keeps each, answers the waiting WhenReady calls, then tells the callback whether it worked. */
    public static void sendGetMobileConfigs(CtripMobileConfigCallBack callBack) {
        new Thread(() -> {
            boolean ok = fetchConfigs();
            List<Runnable> waiting;
            synchronized (WAITING) {
                fetched = true;
                waiting = new ArrayList<>(WAITING);
                WAITING.clear();
            }
            waiting.forEach(Runnable::run);
            if (callBack != null) {
                callBack.mobileConfigCallback(ok);
            }
        }, "mobile-config").start();
    }

    private static boolean fetchConfigs() {
        String base = System.getProperty("gateway.base");
        if (base == null) {
            return false;
        }
        try {
            JSONObject body = new JSONObject().put("appId", AppInfoConfig.getAppId());
            Request request = new Request.Builder().url(base + "/restapi/soa2/18088/getAppConfig.json")
                    .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
            try (Response response = CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).execute()) {
                JSONObject reply = new JSONObject(response.body().string());
                JSONArray list = reply.optJSONArray("configList");
                if (!response.isSuccessful() || list == null) {
                    return false;
                }
                for (int i = 0; i < list.length(); i++) {
                    JSONObject config = list.getJSONObject(i);
                    saveMobileConfig(config.optString("configCategory", null), config.optString("configContent", null));
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
