// Stand-in for the maker's base-service SDK (ctrip.android.service.abtest): experiment results by code.
// A result comes from, in order: an entry kept on this device (debug screen), the app's ABTestFilter, the
// result list. The list is fetched from the gateway's AB-test service; no client for it is wired here,
// so it holds what setAbtestResultList was given and an unknown experiment reads as null.
package ctrip.android.service.abtest;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CtripABTestingManager {
    private static final CtripABTestingManager INSTANCE = new CtripABTestingManager();
    private static final Map<String, CtripABTestResultModel> LOCAL = new ConcurrentHashMap<>();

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

    /** Asks the AB-test service for fresh results; without a client for it the list stays as it is. */
    public void sendGetABTestModels() {
    }

    public CtripABTestResultModel getABTestResultModelByExpCode(String expCode, Map<String, Object> requestParams) {
        if (expCode == null) {
            return null;
        }
        CtripABTestResultModel kept = LOCAL.get(expCode);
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

    public void addKeepAbTestItem(CtripABTestResultModel model) {
        if (model != null && model.expCode != null) {
            LOCAL.put(model.expCode, model);
        }
    }

    public void removeKeepAbTestItem(CtripABTestResultModel model) {
        if (model != null && model.expCode != null) {
            LOCAL.remove(model.expCode);
        }
    }

    public static Map<String, CtripABTestResultModel> getLocalAbTestMap() {
        return LOCAL;
    }
}
