package ctrip.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.common.hybird2.H5UtilPlugin;

// A page in the H5 container v2 hides and shows its title bar through "NavBar_a".setNavBarHidden; its refresh shows
// the title and buttons: a finger on a right or left item tagged back closes the page (the next page, opened by
// Util_a.openUrl, then the first), another right item calls the page back with its tag.
@RunWith(RobolectricTestRunner.class)
public class H5NavBarPluginTest {

    private static H5Container open(Intent intent) {
        return Robolectric.buildActivity(H5Container.class, intent).setup().get();
    }

    @Test
    public void pageHidesAndShowsItsTitleBar() {
        MainApplication app = AppStart.consented();
        H5Container container = open(new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/full"));
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        H5NavBarPlugin plugin = (H5NavBarPlugin) page.getJavascriptInterface("NavBar_a");
        assertNotNull(plugin);

        plugin.setNavBarHidden("{\"callback_tagname\":\"nav_1\",\"param\":{\"isHidden\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.h5Fragment.mTitleView.getVisibility());
        plugin.setNavBarHidden("{\"callback_tagname\":\"nav_2\",\"param\":{\"isHidden\":false}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.h5Fragment.mTitleView.getVisibility());
    }

    /** The page's NavBar_a.refresh as its script calls it: a left back, its title and these right items. */
    private static void refresh(H5Container page, String right) {
        ((H5NavBarPlugin) shadowOf(page.h5Fragment.mWebView).getJavascriptInterface("NavBar_a")).refresh("{\"callback_tagname\":\"nav_1\",\"param\":"
                + "{\"left\":[{\"tagname\":\"back\"}],\"center\":[{\"tagname\":\"title\",\"value\":\"Detail\"}],\"right\":" + right + "}}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void navBarShowsItsButtonsAndItsBacksCloseThePages() {
        MainApplication app = AppStart.consented();
        H5Container first = open(new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list"));
        ((H5UtilPlugin) shadowOf(first.h5Fragment.mWebView).getJavascriptInterface("Util_a")).openUrl(
                "{\"callback_tagname\":\"open_1\",\"param\":{\"openUrl\":\"https://vendor.example/detail?id=5\",\"targetMode\":2}}");
        shadowOf(Looper.getMainLooper()).idle();
        H5Container next = open(shadowOf(first).getNextStartedActivity());
        refresh(next, "[{\"tagname\":\"share\"},{\"tagname\":\"back\"}]");
        TextView title = next.h5Fragment.mCenterTitle;
        assertEquals("Detail", title.getText().toString());
        assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        AppStart.tap(next.findViewById(R.id.common_titleview_btn_right1_iconfont)); // share: the page is called back with its tag
        assertTrue(shadowOf(next.h5Fragment.mWebView).getLastEvaluatedJavascript().contains("callback({\"tagname\":\"share\""));
        AppStart.tap(next.findViewById(R.id.common_titleview_btn_right2_iconfont)); // the right back
        assertTrue(next.isFinishing());
        assertFalse(first.isFinishing());

        refresh(first, "[]");
        AppStart.tap(first.findViewById(R.id.common_titleview_btn_left_iconfont)); // the left back
        assertTrue(first.isFinishing());
    }
}
