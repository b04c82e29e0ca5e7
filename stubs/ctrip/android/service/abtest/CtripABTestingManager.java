// Stand-in for the maker's base-service SDK (ctrip.android.service.abtest): experiment results by code.
// A result comes from, in order: an entry kept on this device (debug screen; in the app's storage), the app's ABTestFilter, the
// result list. sendGetABTestModels fetches the list from the gateway's AB-test service (18088
// getABTestResults, at the "gateway.base" setting; none set: no fetch); an unknown experiment reads as null.
package ctrip.android.service.abtest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.android.http.CtripHTTPClientV2;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CtripABTestingManager {
    private static final CtripABTestingManager INSTANCE = new CtripABTestingManager();
    private static final String KEEP_DOMAIN = "ABTestKeep", KEEP_KEY = "keptItems";

    private volatile ABTestFilter filter;
    private volatile ArrayList<CtripABTestResultModel> results = new ArrayList<>();

    public static class CtripABTestResultModel {
        public String expCode;
        public String expVersion;
        public String expDefaultVersion;
        public String beginTime;
        public String endTime;
        public boolean state;
        public String attrs;
        public String expResult;
    }

    public static CtripABTestingManager getInstance() {
        return INSTANCE;
    }

    public void init(ABTestFilter abTestFilter) {
        filter = abTestFilter;
    }

    /** Asks the AB-test service for the app's results on another thread; they replace the list (a failure keeps it). */
    public void sendGetABTestModels() {
        String base = System.getProperty("gateway.base");
        if (base == null) {
            return;
        }
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject().put("appId", AppInfoConfig.getAppId());
                Request request = new Request.Builder().url(base + "/restapi/soa2/18088/getABTestResults.json")
                        .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
                try (Response response = CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).execute()) {
                    JSONArray list = new JSONObject(response.body().string()).optJSONArray("resultList");
                    if (!response.isSuccessful() || list == null) {
                        return;
                    }
                    ArrayList<CtripABTestResultModel> fetched = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject r = list.getJSONObject(i);
                        CtripABTestResultModel m = new CtripABTestResultModel();
                        m.expCode = r.optString("expCode", null);
                        m.expVersion = r.optString("expVersion", null);
                        m.state = r.optBoolean("state");
                        fetched.add(m);
                    }
                    results = fetched;
                }
            } catch (Exception e) {
                // no answer: the list stays as it is
            }
        }, "abtest").start();
    }

    public CtripABTestResultModel getABTestResultModelByExpCode(String expCode, Map<String, Object> requestParams) {
        if (expCode == null) {
            return null;
        }
        CtripABTestResultModel kept = getLocalAbTestMap().get(expCode);
        if (kept != null) {
            return kept;
        }
        ABTestFilter f = filter;
        if (f != null) {
            CtripABTestResultModel own = f.extABTestfilter(expCode, requestParams);
            if (own != null) {
                return own;
            }
        }
        for (CtripABTestResultModel m : results) {
            if (expCode.equals(m.expCode)) {
                return m;
            }
        }
        return null;
    }

    public ArrayList<CtripABTestResultModel> getAbtestResultList() {
        return new ArrayList<>(results);
    }

    public void setAbtestResultList(ArrayList<CtripABTestResultModel> list) {
        results = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void addKeepAbTestItem(CtripABTestResultModel model) {
        if (model != null && model.expCode != null) {
            Map<String, CtripABTestResultModel> kept = getLocalAbTestMap();
            kept.put(model.expCode, model);
            CTKVStorage.getInstance().setString(KEEP_DOMAIN, KEEP_KEY, new Gson().toJson(kept));
        }
    }

    public synchronized void removeKeepAbTestItem(CtripABTestResultModel model) {
        if (model != null && model.expCode != null) {
            Map<String, CtripABTestResultModel> kept = getLocalAbTestMap();
            kept.remove(model.expCode);
            CTKVStorage.getInstance().setString(KEEP_DOMAIN, KEEP_KEY, new Gson().toJson(kept));
        }
    }

    /** The entries kept on this device, by code, as the app's storage holds them (a copy). */
    public static Map<String, CtripABTestResultModel> getLocalAbTestMap() {
        String json = FoundationContextHolder.getContext() == null ? null : CTKVStorage.getInstance().getString(KEEP_DOMAIN, KEEP_KEY, null);
        Map<String, CtripABTestResultModel> kept = json == null ? null
                : new Gson().fromJson(json, new TypeToken<HashMap<String, CtripABTestResultModel>>() { }.getType());
        return kept == null ? new HashMap<>() : kept;
    }
}
