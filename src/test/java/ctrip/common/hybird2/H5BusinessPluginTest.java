package ctrip.common.hybird2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A page in the H5 container calls the v2 bridge plugin that HybridBusinessConfig registers
// ("Business_a".doBusinessJob, business type 9): the job goes over the bus to tour/hybridBusinessJob
// and its answer (notifications switched off) comes back to the page under the call's tag.
@RunWith(RobolectricTestRunner.class)
public class H5BusinessPluginTest {

    @Test
    public void pageBusinessJobIsAnsweredThroughTheTourBus() throws Exception {
        MainApplication app = AppStart.consented();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/notice");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        H5BusinessPlugin plugin = (H5BusinessPlugin) page.getJavascriptInterface("Business_a");
        assertNotNull(plugin);

        plugin.doBusinessJob("{\"callback_tagname\":\"notify_1\",\"param\":{\"businessType\":9,"
                + "\"businessCode\":\"getNotification\",\"sequenceId\":\"s1\",\"jsonParam\":{}}}");
        shadowOf(Looper.getMainLooper()).idle();

        String js = page.getLastEvaluatedJavascript();
        assertNotNull(js);
        JSONObject answer = new JSONObject(js.substring(js.indexOf("callback(") + 9, js.lastIndexOf(");")));
        assertEquals("notify_1", answer.getString("tagname"));
        assertTrue(answer.toString(), answer.toString().contains("\"notification\":false"));
    }
}
