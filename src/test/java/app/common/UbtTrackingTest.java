package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.stream.Collectors;

import ctrip.android.view.h5.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.common.hybrid.H5BusinessPlugin;

// UBT tracking: once the start has its client id from the gateway, BaseLibInit.initUBTIfNeed sets up UBT through UbtLogger.initUbt with the app's UBT id; a
// page in the H5 container then sends a trace and a click through the "Business_a" plugin, and both reach
// the UBT agent (which dispatches them to the log, tag "UBT") under that id.
@RunWith(RobolectricTestRunner.class)
public class UbtTrackingTest {

    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Test
    public void pageTraceAndClickReachUbt() throws Exception {
        MainApplication app = AppStart.consented(); // the first start asks the gateway for its client id
        AppStart.waitFor(() -> !ctrip.android.service.clientinfo.ClientID.getClientID().isEmpty());

        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/order");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        H5BusinessPlugin plugin = (H5BusinessPlugin) page.getJavascriptInterface("Business_a");
        assertNotNull(plugin);
        ShadowLog.clear();

        plugin.sendUBTTrace("{\"callback_tagname\":\"t1\",\"param\":{\"traceName\":\"o_order_open\",\"tags\":{\"orderId\":\"77\"}}}");
        plugin.sendUBTEvent("{\"callback_tagname\":\"e1\",\"param\":{\"code\":\"c_confirm\",\"userInfo\":{\"step\":\"2\"}}}");
        shadowOf(Looper.getMainLooper()).idle();

        List<String> sent = ShadowLog.getLogsForTag("UBT").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(sent.toString(), 2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("trace o_order_open {orderId=77}") && sent.get(0).endsWith("appId=" + ctrip.base.BaseLibInit.UBT_APPID));
        assertTrue(sent.get(1), sent.get(1).startsWith("event c_confirm control/click") && sent.get(1).contains("step=2"));
    }
}
