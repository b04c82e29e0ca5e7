/*
 * Fetches firewall rule configuration over HTTP and rebuilds the shared RuleCache.rules map from
 * it. onStartCommand starts a thread that fetches once right away and passes a second fetch to
 * EventBusManager2.schedule with 300000L. fetchRuleConfig picks the endpoint from the caller's
 * environment, posts the body from buildRequestBody, and feeds each FirewallRuleConfig entry to
 * updateRuleConfig. updateRuleConfig either empties the cache, or compares versions through
 * getRuleVersion and lets updateRuleSet replace the whole map with the enabled, unexpired rules
 * keyed by API signature.
 */
package com.ctrip.infosec.firewall.v2.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import q1.RuleCache;
import q1.ContactManager;
import q1.EventBusManager2;

/**
 * @class: FirewallService
 * @Description: firewall rules service
 */
public class FirewallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // get config from remote url
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread, so the network call stays off the main thread that
                // delivers onStartCommand.
                fetchRuleConfig();
                EventBusManager2.schedule(new Runnable() {
                    @Override
                    public void run() {
                        fetchRuleConfig();
                    }
                }, 300000L);

            }
        }).start();
        // Returns the base Service's restart mode; each start command launches another thread and
        // another fetch.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start this service.
        return null;
    }

    /**
     * fetch rule configs
     */
    private void fetchRuleConfig() {
        // Stays null if both the first post and the retry throw, and the empty check below then
        // turns that into a silent return.
        String response = null;
        try {
            String env = FirewallCallerInfo.getInstance().getEnv();
            // Any env other than UAT or FAT, including null, uses the production endpoint, because
            // each comparison calls equals on the literal.
            if ("PROD".equals(env)) {
                response = ContactManager.post("https://m.company.example/restapi/soa2/18088/getAppConfig.json", buildRequestBody(), true);
            } else if ("UAT".equals(env)) {
                response = ContactManager.post("https://m.uat.companyqa.example/restapi/soa2/18088/getAppConfig.json", buildRequestBody(), true);
            } else if ("FAT".equals(env)) {
                response = ContactManager.post("https://m.fat.companyqa.example/restapi/soa2/18088/getAppConfig.json", buildRequestBody(), true);
            } else {
                response = ContactManager.post("https://m.company.example/restapi/soa2/18088/getAppConfig.json", buildRequestBody(), true);
            }
        } catch (Exception e) {
            Log.e("FirewallService", "fetch rule config error. " + e);
            // A failure from any environment is retried once, against that environment's endpoint.
            try {
                // retry once
                String retryEnv = FirewallCallerInfo.getInstance().getEnv();
                String retryUrl = "UAT".equals(retryEnv) ? "https://m.uat.companyqa.example/restapi/soa2/18088/getAppConfig.json"
                        : "FAT".equals(retryEnv) ? "https://m.fat.companyqa.example/restapi/soa2/18088/getAppConfig.json"
                        : "https://m.company.example/restapi/soa2/18088/getAppConfig.json";
                response = ContactManager.post(retryUrl, buildRequestBody(), true);
            } catch (Exception ex) {
                Log.e("FirewallService", "retry fetch rule config error. " + ex);
            }
        }
        if (response == null || "".equals(response)) {
            return;
        }
        JSONObject json = null;
        try {
            json = JSON.parseObject(response);
        } catch (Exception e) {
            Log.e("FirewallService", "parse rule config error. " + e);
            return;
        }
        if (json == null) {
            return;
        }
        // The expected shape is an object whose configList is an array of maps carrying
        // configCategory and configContent, the latter a JSON string.
        JSONArray configList = json.getJSONArray("configList");
        if (configList == null || configList.isEmpty()) {
            return;
        }

        // Failures are caught per entry, so one bad FirewallRuleConfig entry does not stop the
        // later ones from being applied.
        for (Map config : (Iterable<Map>) (Iterable) configList) {
            if ("FirewallRuleConfig".equals((String) config.get("configCategory"))) {
                try {
                    updateRuleConfig((String) config.get("configContent"));
                } catch (Exception e) {
                    Log.e("FirewallService", "update rule config error. " + e);
                }
            }
        }


    }

    /**
     * build request body
     */
    private String buildRequestBody() {
        // Built fresh for every post, so the retry sends the same fields read again from
        // FirewallCallerInfo.
        JSONObject requestBody = new JSONObject();
        // app id
        requestBody.put("appId", FirewallCallerInfo.getInstance().getAppId());
        // category list
        List<String> category = new ArrayList<String>();
        category.add("FirewallRuleConfig");
        requestBody.put("categoryList", category);
        // header
        JSONObject header = new JSONObject();
        header.put("appid", FirewallCallerInfo.getInstance().getAppId());
        header.put("cid", FirewallCallerInfo.getInstance().getClientID());
        header.put("cver", FirewallCallerInfo.getInstance().getInnerVersion());
        header.put("sid", FirewallCallerInfo.getInstance().getSid());
        header.put("syscode", "32");
        requestBody.put("head", header);
        return requestBody.toJSONString();
    }

    /**
     * get current rule cache version
     */
    private int getRuleVersion() throws Exception {
        // Every rule stored by one updateRuleSet call carries the same ruleVersion, so the first
        // non-empty list stands for the whole cache; the result is 0 when the map or every list in
        // it is empty.
        for (Map.Entry<String, List<JSONObject>> rule : RuleCache.rules.entrySet()) {
            List<JSONObject> subRules = rule.getValue();
            if (subRules == null || subRules.isEmpty()) {
                continue;
            }
            JSONObject subRule = subRules.get(0);
            return subRule.getInteger("ruleVersion");

        }
        return 0;
    }

    /**
     * clear all firewall rules
     */
    private void clearRules() throws Exception {
        RuleCache.rules.clear();
    }

    private void updateRuleSet(JSONObject switchSet) throws Exception {
        // The map is cleared before parsing, so a missing or empty ruleSet leaves no rules at all,
        // and an exception midway leaves only the signatures stored so far.
        clearRules();
        // api ruleset
        JSONArray apiRules = switchSet.getJSONArray("ruleSet");
        if (apiRules == null || apiRules.isEmpty()) {
            return;
        }
        for (JSONObject apiRule : (Iterable<JSONObject>) (Iterable) apiRules) {
            String apiSignature = apiRule.getString("apiSignature");
            JSONArray ruleList = apiRule.getJSONArray("ruleList");
            if (ruleList == null || ruleList.isEmpty()) {
                // A signature with no ruleList gets no entry, while one whose rules are all
                // filtered out still gets an empty list.
                continue;
            }
            List<JSONObject> validRuleList = new ArrayList<>();
            for (JSONObject rule : (Iterable<JSONObject>) (Iterable) ruleList) {
                String status = rule.getString("status");
                if (!"enable".equalsIgnoreCase(status)) {
                    continue;
                }


                // expireTime is a yyyy-MM-dd date parsed to midnight at the start of that day in
                // the default time zone, so a rule stops applying once its expiry day begins; a
                // null or malformed date throws and aborts the rebuild.
                String expireTime = rule.getString("expireTime");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                long expireTimestamp = formatter.parse(expireTime).getTime();
                if (System.currentTimeMillis() > expireTimestamp) {
                    continue;
                }
                // ruleType 1 marks a rule whose frequencyLimited string is split into numeric
                // fields.
                if (rule.getInteger("ruleType") == 1) {
                    parseFrequencyLimit(rule);
                }
                // Each kept rule is annotated with its signature, the expiry in epoch
                // milliseconds, and the set-level createTime, author and ruleVersion, which
                // getRuleVersion later reads.
                rule.put("apiSignature", apiSignature);
                rule.put("expireTime", expireTimestamp);
                rule.put("createTime", switchSet.getString("createTime"));
                rule.put("author", switchSet.getString("author"));
                rule.put("ruleVersion", switchSet.getInteger("ruleVersion"));
                validRuleList.add(rule);
            }

            // put replaces any earlier list when a signature repeats in ruleSet.
            RuleCache.rules.put(apiSignature, validRuleList);

        }
        int total = RuleCache.rules.size();
        new StringBuilder().append("update rule set success. size=").append(total);

    }

    // frequencyLimited: frequency,timeRange e.g.  5,30
    private void parseFrequencyLimit(JSONObject rule) throws Exception {
        // For "5,30" this stores frequency 5 and timeRange 30; a value without a comma or with
        // non-numeric parts throws, and the catch in fetchRuleConfig drops the rest of that
        // update.
        String frequencyLimit = rule.getString("frequencyLimited");
        rule.put("frequency", Integer.valueOf(frequencyLimit.split(",")[0]));
        rule.put("timeRange", Integer.valueOf(frequencyLimit.split(",")[1]));
    }

    private void updateRuleConfig(String configContent) throws Exception {
        // configContent is itself a JSON string nested inside the response.
        JSONObject switchSet = JSON.parseObject(configContent);
        Integer isOpen = switchSet.getInteger("switchSet");
        // A switchSet of 0 turns the rules off by emptying the cache; a missing value or any other
        // number goes on to load rules.
        if (isOpen != null && isOpen == 0) {
            // clear
            clearRules();
            return;
        }

        // An empty cache is refilled whatever the incoming version is.
        if (RuleCache.rules.isEmpty()) {
            updateRuleSet(switchSet);
            return;
        }

        Integer newVersion = switchSet.getInteger("ruleVersion");

        // Only a strictly higher version replaces the rules: with cached version 3, incoming 3
        // leaves the cache as it is and incoming 4 rebuilds it.
        if (newVersion > getRuleVersion()) {
            updateRuleSet(switchSet);
        }

    }
}
