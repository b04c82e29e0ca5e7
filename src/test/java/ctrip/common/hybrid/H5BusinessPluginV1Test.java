/*
 * A helper sends one doBusinessJob call with businessType 1 and returns the page's parsed
 * callback. The test makes two calls on the same plugin and page, and the second call can only
 * pass if the first call's token was kept.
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


import ctrip.android.view.h5.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A page in the v1 H5 container calls the "Business_a" plugin that HybridInit adds: a hybrid job
// (business type 1) keeps the page's mobile token and gives it back on the next call.
@RunWith(RobolectricTestRunner.class)
public class H5BusinessPluginV1Test {

    /**
     * The JSON is built by concatenation, so tag and code must need no escaping and jsonParam must
     * be valid object text; the tag also serves as sequenceId.
     */
    private static JSONObject call(ShadowWebView page, H5BusinessPlugin plugin, String tag, String code, String jsonParam) throws Exception {
        plugin.doBusinessJob("{\"callback_tagname\":\"" + tag + "\",\"param\":{\"businessType\":1,\"businessCode\":\""
                + code + "\",\"sequenceId\":\"" + tag + "\",\"jsonParam\":" + jsonParam + "}}");
        // Idling lets the plugin's queued answer reach the page before the last evaluated script
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = page.getLastEvaluatedJavascript();
        assertNotNull(js);
        // The same cut as elsewhere: the text between "callback(" (9 characters) and the last
        // ");".
        return new JSONObject(js.substring(js.indexOf("callback(") + 9, js.lastIndexOf(");")));
    }

    @Test
    public void pageKeepsAndReadsItsMobileToken() throws Exception {
        MainApplication app = AppStart.consented();

        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/v1");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        H5BusinessPlugin plugin = (H5BusinessPlugin) page.getJavascriptInterface("Business_a");
        assertNotNull(plugin);

        // The set must come before the get, because the get's assertion depends on the stored
        // value "tok-42".
        JSONObject set = call(page, plugin, "set_1", "setMobileToken", "{\"MobileToken\":\"tok-42\"}");
        assertEquals("set_1", set.getString("tagname"));
        JSONObject get = call(page, plugin, "get_1", "getMobileToken", "{}");
        assertEquals("get_1", get.getString("tagname"));
        // The token comes back under param.MobileToken, keyed as it was set.
        assertEquals("tok-42", get.getJSONObject("param").getString("MobileToken"));
    }
}
