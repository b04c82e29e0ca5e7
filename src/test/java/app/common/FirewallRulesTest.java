package app.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.infosec.firewall.v2.sdk.FirewallCallback;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;
import com.ctrip.infosec.firewall.v2.sdk.service.FirewallService;

import gateway.GatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Privacy firewall: the SDK's start launches FirewallService, which loads the rule set from the
// gateway's getAppConfig; the Settings.Secure hook then obeys the rule that is still valid (inject:
// only android_id passes), while the expired intercept rule listed first is dropped.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirewallRulesTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway.base");
        q1.RuleCache.rules.clear();
    }

    @Test
    public void serviceLoadsRulesAndHookObeysTheUnexpiredOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putString(resolver, "android_id", "a1b2c3");
        Settings.Secure.putString(resolver, "bluetooth_name", "phone");
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        gateway.firewall.publish("5125", "FirewallRuleConfig", ruleSet().toJSONString());
        assertEquals("phone", SettingsHookProxy.getSecureString(resolver, "bluetooth_name"));

        FirewallCallerInfo.init(app, new Callback());
        FirewallCallerInfo.start();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(FirewallService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && q1.RuleCache.rules.isEmpty(); i++) Thread.sleep(50);

        assertEquals("a1b2c3", SettingsHookProxy.getSecureString(resolver, "android_id"));
        assertEquals("", SettingsHookProxy.getSecureString(resolver, "bluetooth_name"));
    }

    private static JSONObject ruleSet() {
        JSONArray rules = new JSONArray();
        rules.add(rule("2020-01-01", "intercept"));
        rules.add(rule("2099-12-31", "inject"));
        JSONObject api = new JSONObject();
        api.put("apiSignature", "android.provider.Settings$Secure:getString");
        api.put("ruleList", rules);
        JSONObject set = new JSONObject();
        set.put("switchSet", 1);
        set.put("ruleVersion", 3);
        set.put("createTime", "2026-12-01");
        set.put("author", "secops");
        set.put("ruleSet", new JSONArray(java.util.List.of(api)));
        return set;
    }

    private static JSONObject rule(String expireTime, String action) {
        JSONObject rule = new JSONObject();
        rule.put("status", "enable");
        rule.put("ruleType", 2);
        rule.put("expireTime", expireTime);
        rule.put("action", action);
        return rule;
    }

    private static class Callback implements FirewallCallback {
        public String getClientID() { return "cid-1"; }
        public String getEnv() { return "PROD"; }
        public String getInnerVersion() { return "1"; }
        public String getAppId() { return "5125"; }
        public String getSid() { return "8888"; }
        public Boolean isPrivacyMode() { return false; }
        public Boolean isOnForeground() { return true; }
    }
}
