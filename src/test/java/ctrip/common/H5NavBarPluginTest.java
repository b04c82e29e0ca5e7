package ctrip.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.common.hybird2.H5UtilPlugin;

// A page in the H5 container v2 hides and shows its title bar through "NavBar_a".setNavBarHidden; its refresh shows
// the title and buttons (a title and subtitle as two whole lines in the bar, clear of the right items): a finger on a right or left item tagged back closes the page (the next page, opened by
// Util_a.openUrl, then the first), another right item calls the page back with its tag. A refresh without right
// items hides their badges.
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
        refresh(page, "[{\"tagname\":\"title\",\"value\":\"Detail\"}]", right);
    }

    private static void refresh(H5Container page, String center, String right) {
        ((H5NavBarPlugin) shadowOf(page.h5Fragment.mWebView).getJavascriptInterface("NavBar_a")).refresh("{\"callback_tagname\":\"nav_1\",\"param\":"
                + "{\"left\":[{\"tagname\":\"back\"}],\"center\":" + center + ",\"right\":" + right + "}}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefreshWithoutRightItemsClearsTheirBadges() {
        MainApplication app = AppStart.consented();
        H5Container page = open(new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list"));
        H5NavBarPlugin plugin = (H5NavBarPlugin) shadowOf(page.h5Fragment.mWebView).getJavascriptInterface("NavBar_a");
        refresh(page, "[{\"tagname\":\"share\",\"badgeNumber\":3},{\"tagname\":\"back\",\"badgeNumber\":120}]");
        assertEquals(View.VISIBLE, plugin.mbadgeNums[0].getVisibility());
        assertEquals("...", plugin.mbadgeNums[1].getText().toString());

        refresh(page, "[]");
        assertEquals(View.GONE, plugin.mbadgeNums[0].getVisibility());
        assertEquals(View.GONE, plugin.mbadgeNums[1].getVisibility());
    }

    /** The title shows its two lines whole inside the bar and clear of the right item (v1 and v2). */
    public static void showsWhole(TextView title, View bar, View right) {
        assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        Layout lines = title.getLayout();
        assertEquals(2, lines.getLineCount());
        assertEquals(0, lines.getEllipsisCount(0) + lines.getEllipsisCount(1));
        int[] t = new int[2], b = new int[2], r = new int[2];
        title.getLocationInWindow(t);
        bar.getLocationInWindow(b);
        right.getLocationInWindow(r);
        assertTrue("not cut", lines.getHeight() <= title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom()
                && t[1] >= b[1] && t[1] + title.getHeight() <= b[1] + bar.getHeight());
        assertTrue("clear of the right item: " + t[0] + "+" + title.getWidth() + " / " + r[0], right.isShown() && t[0] + title.getWidth() <= r[0]);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title's lines measured with real fonts
    public void navBarShowsItsButtonsAndItsBacksCloseThePages() throws Exception {
        MainApplication app = AppStart.consented();
        H5Container first = open(new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list"));
        ((H5UtilPlugin) shadowOf(first.h5Fragment.mWebView).getJavascriptInterface("Util_a")).openUrl(
                "{\"callback_tagname\":\"open_1\",\"param\":{\"openUrl\":\"https://vendor.example/detail?id=5\",\"targetMode\":2}}");
        shadowOf(Looper.getMainLooper()).idle();
        H5Container next = open(shadowOf(first).getNextStartedActivity());
        refresh(next, "[{\"tagname\":\"title\",\"value\":\"Housekeeping 18 Dec\"},{\"tagname\":\"subtitle\",\"value\":\"Room 2207 · Dirty · VIP\"}]",
                "[{\"tagname\":\"share\"},{\"tagname\":\"back\"}]");
        AppStart.picture(next, "h5v2-title-subtitle");
        TextView title = next.h5Fragment.mCenterTitle;
        assertEquals("Housekeeping 18 Dec\nRoom 2207 · Dirty · VIP", title.getText().toString());
        showsWhole(title, next.h5Fragment.mTitleView, next.findViewById(R.id.common_titleview_btn_right1_iconfont));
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
