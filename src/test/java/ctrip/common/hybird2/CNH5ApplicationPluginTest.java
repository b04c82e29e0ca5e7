/*
 * Opens H5Container on a page URL and takes the "Application_a" interface object registered on its
 * WebView through the WebView's shadow. It then calls openURL with a JSON message whose param.url
 * is a CRN path, and checks that the container starts CRNBaseActivity with that exact path in its
 * component extra.
 */
package ctrip.common.hybird2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A page in the H5 container v2 opens an RN page with "Application_a".openURL: CTRouter's CRNRouter
// opens it in the CRN container.
@RunWith(RobolectricTestRunner.class)
public class CNH5ApplicationPluginTest {

    @Test
    public void pageOpensAnRnPage() {
        MainApplication app = AppStart.consented();
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list");
        // setup() finishes the container's start-up, so the fragment's WebView and its JavaScript
        // interfaces exist.
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        CNH5ApplicationPlugin plugin = (CNH5ApplicationPlugin) page.getJavascriptInterface("Application_a");
        assertNotNull(plugin);

        String rn = "/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1&orderId=8";
        // The message has the page's callback_tagname and a param holding url and title; the url
        // is a relative path with no scheme.
        plugin.openURL("{\"callback_tagname\":\"open_1\",\"param\":{\"url\":\"" + rn + "\",\"title\":\"Order\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        // The start is recorded on the container's shadow, because the container itself starts the
        // CRN page.
        Intent next = shadowOf(container).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CRNBaseActivity.class.getName(), next.getComponent().getClassName());
        // The relative path reaches the CRN container unchanged.
        assertEquals(rn, next.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
    }
}
