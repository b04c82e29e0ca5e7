/*
 * Runs two Robolectric checks against the static rule map q1.RuleCache.rules, whose keys have the
 * "class:method" form. The first check fills the map through the running service, publishing a
 * rule set to the gateway and starting FirewallService. The second check fills the map by hand and
 * calls two FileUtilHooks methods by reflection. tearDown empties the map after each test, so
 * neither test depends on the order they run in.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.infosec.firewall.v2.sdk.service.FirewallService;

import ctrip.base.AppStart;
import ctrip.common.AppInfoConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Privacy firewall: the app's start (MainApplication -> BaseLibInit.initSecurityFireWall) launches
// FirewallService, which loads the app's rule set from the gateway's getAppConfig; the Settings.Secure hook
// then obeys the rule that is still valid (inject: only android_id passes), while the expired intercept rule
// listed first is dropped.
@RunWith(RobolectricTestRunner.class)
public class FirewallRulesTest {

    /**
     * Gives each test its gateway; the first test publishes its rule set to this gateway's
     * firewall side.
     */
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @After
    public void tearDown() {
        // The map is static, so without this a rule loaded or put in by one test would still steer
        // the hooks in the next test.
        q1.RuleCache.rules.clear();
    }

    @Test
    public void serviceLoadsRulesAndHookObeysTheUnexpiredOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putString(resolver, "android_id", "a1b2c3");
        Settings.Secure.putString(resolver, "bluetooth_name", "phone");
        gateway.firewall.publish(AppInfoConstants.appId, "FirewallRuleConfig", ruleSet().toJSONString());
        // The map is still empty here, so the hook passes the real value through; this baseline
        // shows that the later empty string comes from the loaded rule.
        assertEquals("phone", SettingsHookProxy.getSecureString(resolver, "bluetooth_name"));

        Intent started = AppStart.startedService(FirewallService.class); // by the app's start
        Robolectric.buildService(FirewallService.class, started).create().startCommand(0, 1);
        // The wait polls until some rule is cached rather than assuming the load is done when
        // startCommand returns.
        AppStart.waitFor(() -> !q1.RuleCache.rules.isEmpty());

        assertEquals("a1b2c3", SettingsHookProxy.getSecureString(resolver, "android_id"));
        // The expired intercept rule is dropped and the inject rule is applied: android_id keeps
        // "a1b2c3", and bluetooth_name's "phone" becomes "".
        assertEquals("", SettingsHookProxy.getSecureString(resolver, "bluetooth_name"));
    }

    @Test
    public void refusedExternalStorageGivesTheImFileHelpersTheAppsOwnFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.ctrip.implus.lib.utils.ContextHolder.setContext(app); // as the IM kit's init leaves it
        // The key uses the same "class:method" form as the apiSignature entries, and the far-off
        // expiry keeps the rule valid.
        q1.RuleCache.rules.put("android.os.Environment:getExternalStorageDirectory",
                java.util.List.of(rule("2099-12-31", "intercept"))); // as FirewallService leaves a loaded rule
        // the IM library's FileUtil classes read their cache and media folders through these hooks
        assertEquals(app.getFilesDir(), hook("com.ctrip.dorlevio.lib.utils.FileUtilHooks", "getExternalStorageDirectoryHook"));
        assertEquals(app.getFilesDir(), hook("com.ctrip.dorlevio.kit.utils.FileUtilHooks", "hookGetExternalStorageDirectory"));
    }

    private static Object hook(String className, String method) throws Exception {
        // Only a static method with no parameters works here, since invoke gets a null receiver
        // and no arguments; setAccessible also allows calling a non-public one.
        java.lang.reflect.Method m = Class.forName(className).getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(null);
    }

    private static JSONObject ruleSet() {
        JSONArray rules = new JSONArray();
        // The expired rule is listed first, so the test shows that list order alone does not pick
        // the rule.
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
        // One API entry; "$" is the binary-name separator of the nested class Settings.Secure.
        set.put("ruleSet", new JSONArray(java.util.List.of(api)));
        return set;
    }

    /**
     * Each rule shares the same status and ruleType; only the expiry and the action vary.
     */
    private static JSONObject rule(String expireTime, String action) {
        JSONObject rule = new JSONObject();
        rule.put("status", "enable");
        rule.put("ruleType", 2);
        rule.put("expireTime", expireTime);
        rule.put("action", action);
        return rule;
    }
}
