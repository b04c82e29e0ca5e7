/*
 * One test builds a v1 container, takes its "NavBar_a" plugin, and calls setNavBarHidden twice
 * with opposite values. It idles the main looper after each call, so the title view's visibility
 * is read only after the plugin's queued work has run.
 */
package ctrip.common.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.view.h5.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A page in the v1 H5 container hides and shows its title bar through the "NavBar_a" that HybridInit adds.
@RunWith(RobolectricTestRunner.class)
public class H5NavBarPluginV1Test {

    @Test
    public void pageHidesAndShowsItsTitleBar() {
        MainApplication app = AppStart.consented();
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/full");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        H5NavBarPlugin plugin = (H5NavBarPlugin) page.getJavascriptInterface("NavBar_a");
        // Null here means the v1 container registered nothing under "NavBar_a".
        assertNotNull(plugin);

        // Hiding is expected to remove the bar from layout (GONE), not just make it invisible.
        plugin.setNavBarHidden("{\"callback_tagname\":\"nav_1\",\"param\":{\"isHidden\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.h5Fragment.mTitleView.getVisibility());
        // A distinct tag is used on the second call; isHidden false must bring the same title view
        // back to VISIBLE.
        plugin.setNavBarHidden("{\"callback_tagname\":\"nav_2\",\"param\":{\"isHidden\":false}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.h5Fragment.mTitleView.getVisibility());
    }
}
