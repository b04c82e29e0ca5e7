/*
 * Each test opens a v1 H5 container and calls the "HyApp_a" plugin's getAppInfo with an empty
 * param. It then reads param.data from the callback the page received. The second test stores a
 * member through the login manager first and compares what a page on another host and a page on
 * the app's own host receive.
 */
package ctrip.common.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.view.h5.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A page in the v1 H5 container asks "HyApp_a" (added by HybridInit) for the app's info and gets the
// app's ids back under its tag: its appID, version, sourceID and system code; only the app's own pages
// get the member's user id and phone number.
@RunWith(RobolectricTestRunner.class)
public class H5HyAppPluginTest {

    @Test
    public void pageGetsTheAppsInfo() throws Exception {
        MainApplication app = AppStart.consented();
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/about");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        // The cast ties the interface name to the H5HyAppPlugin type; a null result fails the next
        // assertion.
        H5HyAppPlugin plugin = (H5HyAppPlugin) page.getJavascriptInterface("HyApp_a");
        assertNotNull(plugin);

        // The param is empty, so every field in the answer comes from the app and not from the
        // page.
        plugin.getAppInfo("{\"callback_tagname\":\"app_1\",\"param\":{}}");
        // Runs the queued answer so the callback script exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        String js = page.getLastEvaluatedJavascript();
        assertNotNull(js);
        // Cuts out the JSON argument between "callback(" (9 characters) and the last ");".
        JSONObject answer = new JSONObject(js.substring(js.indexOf("callback(") + 9, js.lastIndexOf(");")));
        assertEquals("app_1", answer.getString("tagname"));
        JSONObject data = answer.getJSONObject("param").getJSONObject("data");
        // These are fixed expected values, compared as strings even though some look numeric.
        assertEquals("32", data.getString("systemCode"));
        assertEquals("1001", data.getString("appID"));
        assertEquals("6.12.0", data.getString("version"));
        assertEquals("8892", data.getString("sourceID"));
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheMembersIdAndPhoneNumber() throws Exception {
        MainApplication app = AppStart.consented();
        // The member model carries an id, a ticket and a phone number, and is stored before either
        // page opens so both pages see the same login.
        LoginUserInfoViewModel member = new LoginUserInfoViewModel();
        member.userID = "M2000123";
        member.authentication = "T-0001";
        member.telephone = "13800138000";
        CtripLoginManager.updateUserModel(member);

        // A page on another host still gets both keys, with empty strings as values; getString
        // would throw if a key were missing.
        JSONObject outside = appInfoOf(app, "https://maps.partner.test/share");
        assertEquals("", outside.getString("userID"));
        assertEquals("", outside.getString("telephoneNumber"));
        // Same member and same call, but on the host the app treats as its own, so the real id and
        // phone are expected.
        JSONObject own = appInfoOf(app, "https://vendor.example/about");
        assertEquals("M2000123", own.getString("userID"));
        assertEquals("13800138000", own.getString("telephoneNumber"));
    }

    /** The data that getAppInfo answers to a page at url. */
    private JSONObject appInfoOf(MainApplication app, String url) throws Exception {
        // Each call builds a fresh container, so the two pages share only app-wide state such as
        // the stored member.
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, url);
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);

        ((H5HyAppPlugin) page.getJavascriptInterface("HyApp_a")).getAppInfo("{\"callback_tagname\":\"app_2\",\"param\":{}}");
        shadowOf(Looper.getMainLooper()).idle();

        String js = page.getLastEvaluatedJavascript();
        // Returns only param.data and drops the tag, because the callers compare fields inside it.
        return new JSONObject(js.substring(js.indexOf("callback(") + 9, js.lastIndexOf(");"))).getJSONObject("param").getJSONObject("data");
    }
}
