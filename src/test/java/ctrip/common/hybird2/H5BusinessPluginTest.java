/*
 * Each test drives the v2 H5 container under Robolectric. It builds a container activity on a URL,
 * takes a bridge plugin object from the shadow web view by its JavaScript interface name, and
 * calls one plugin method with the JSON string a page would pass. It then idles the main looper
 * and parses the JSON that the plugin evaluated back into the page. The page field links open and
 * answer, so answer only works after an open in the same test.
 */
package ctrip.common.hybird2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A page in the H5 container calls the v2 bridge plugin that HybridBusinessConfig registers
// ("Business_a".doBusinessJob, business type 9): the job goes over the bus to tour/hybridBusinessJob
// and its answer (notifications switched off) comes back to the page under the call's tag. An experiment
// published on the AB-test service before the start answers the page's "getABTestingInfo". A page's
// "startHMOSAbility" of another maker's app hands it the page's params but not the user's session.
@RunWith(RobolectricTestRunner.class)
public class H5BusinessPluginTest {
    /**
     * JUnit needs the rule field to be public; its abTests is where the experiment test publishes
     * before the app starts.
     */
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();
    /**
     * Shadow of the web view from the most recent open; answer reads the last evaluated JavaScript
     * from it, so it is null until open has run.
     */
    private ShadowWebView page;

    @Test
    public void pageBusinessJobIsAnsweredThroughTheTourBus() throws Exception {
        MainApplication app = AppStart.consented();
        // Notifications are switched off on the shadow NotificationManager before the call, which
        // is why the answer must carry "notification":false.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        // callback_tagname comes back as the answer's tagname; businessType and businessCode
        // select the job, and jsonParam is empty for this code.
        open(app).doBusinessJob("{\"callback_tagname\":\"notify_1\",\"param\":{\"businessType\":9,"
                + "\"businessCode\":\"getNotification\",\"sequenceId\":\"s1\",\"jsonParam\":{}}}");
        JSONObject answer = answer();
        assertEquals("notify_1", answer.getString("tagname"));
        // Asserting on the raw string puts the whole answer in the failure message, whatever
        // nesting holds the flag.
        assertTrue(answer.toString(), answer.toString().contains("\"notification\":false"));
    }

    @Test
    public void pageGetsThePublishedExperiment() throws Exception {
        // Published before AppStart.consented so the app can fetch the experiment during its
        // start.
        gateway.abTests.publish("1001", "230901_vbk_home", "B");
        MainApplication app = AppStart.consented();
        // Waits until the manager holds exactly one result, the published one, so the page's call
        // does not run ahead of the fetch.
        AppStart.waitFor(() -> CtripABTestingManager.getInstance().getAbtestResultList().size() == 1);

        open(app).getABTestingInfo("{\"callback_tagname\":\"ab_1\",\"param\":{\"expCode\":\"230901_vbk_home\"}}");
        JSONObject answer = answer();
        // The published version "B" is expected under param.ExpVersion.
        assertEquals(answer.toString(), "B", answer.getJSONObject("param").getString("ExpVersion"));
    }

    @Test
    public void sixDigitNavColorOfThePageUrlGivesAnOpaqueStatusBar() throws Exception {
        MainApplication app = AppStart.consented();
        // The query value has six hex digits after 0x, with no alpha byte.
        String url = "https://vendor.example/notice?navColorHexString=0xff3366";
        H5Container container = Robolectric.buildActivity(H5Container.class, new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, url)).setup().get();
        // The shadow web view loads nothing, so the client's onPageFinished is called by hand; the
        // bar colour is checked after that call.
        shadowOf(container.h5Fragment.mWebView).getWebViewClient().onPageFinished(container.h5Fragment.mWebView, url);
        // 0xFFFF3366 is ff3366 with an alpha of FF in front, so the bar is expected to be fully
        // opaque.
        assertEquals(0xFFFF3366, container.getWindow().getStatusBarColor());
    }

    @Test
    public void anotherMakersAppGetsThePageParamsButNoSession() throws Exception {
        MainApplication app = AppStart.consented();

        // bundlePkg and bundleName name the component to start; params is a plain string that
        // should arrive unchanged as an extra.
        open(app).startHMOSAbility("{\"callback_tagname\":\"hmos_1\",\"param\":{\"bundlePkg\":\"com.partner.maps\","
                + "\"bundleName\":\"com.partner.maps.MainAbility\",\"params\":\"poi=42\"}}");
        assertTrue(answer().getJSONObject("param").getBoolean("success"));
        Intent started = shadowOf(app).getNextStartedActivity();
        // Earlier starts may still be queued, so this drains started intents until one targets
        // com.partner.maps; if none is found, started ends as null and the next assertion fails.
        while (started != null && (started.getComponent() == null || !"com.partner.maps".equals(started.getComponent().getPackageName()))) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals("poi=42", started.getStringExtra("params"));
        // Neither session extra may be present, whatever the page asked for.
        assertFalse(started.hasExtra("auth"));
        assertFalse(started.hasExtra("cid"));
    }

    /** A page in the H5 container and its "Business_a" plugin. */
    private H5BusinessPlugin open(MainApplication app) {
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/notice");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        page = shadowOf(container.h5Fragment.mWebView);
        // A different type registered under "Business_a" fails here with a ClassCastException
        // rather than at the call.
        H5BusinessPlugin plugin = (H5BusinessPlugin) page.getJavascriptInterface("Business_a");
        assertNotNull(plugin);
        return plugin;
    }

    /** The page's last callback, once the plugin has answered. */
    private JSONObject answer() throws Exception {
        // Runs the main-thread work the plugin queued, so its callback JavaScript has been
        // evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = page.getLastEvaluatedJavascript();
        assertNotNull(js);
        // "callback(" is 9 characters, so the cut starts after its parenthesis and stops before
        // the last ");". For example, ...callback({"tagname":"x"}); yields {"tagname":"x"}.
        return new JSONObject(js.substring(js.indexOf("callback(") + 9, js.lastIndexOf(");")));
    }
}
