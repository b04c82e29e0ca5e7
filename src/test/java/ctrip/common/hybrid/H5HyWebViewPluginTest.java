package ctrip.common.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import ctrip.android.view.h5.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;
import ctrip.common.R;

// A page in the v1 H5 container pushes the next page through "HyWebView_a" (added by HybridInit):
// a new H5 container opens on the URL with the navigation bar style the page asked for. Popping back
// to a page name that is not open is refused; a pushed page pushes the next one, popping by name
// (also a name given by setName) closes the pages above it, and a pop with no name closes the top page.
// A page's NavBar_a.refresh shows its title and buttons (a title and subtitle as two whole lines in the bar, clear of
// the right items): a finger on a right or left item tagged back sends the
// back key down, whose page shadow closes the page; another right item calls the page back with its tag.
@RunWith(RobolectricTestRunner.class)
public class H5HyWebViewPluginTest {
    private H5Container container;

    @Before
    public void openPage() {
        MainApplication app = AppStart.consented();
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list");
        container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        assertNotNull(plugin(container));
    }

    /** HyWebView_a of this page. */
    private static H5HyWebViewPlugin plugin(H5Container page) {
        return (H5HyWebViewPlugin) shadowOf(page.h5Fragment.mWebView).getJavascriptInterface("HyWebView_a");
    }

    /** The page's HyWebView_a.push with these arguments; the intent it starts. */
    private Intent push(String param) {
        return push(container, param);
    }

    private static Intent push(H5Container from, String param) {
        plugin(from).push("{\"callback_tagname\":\"push_1\",\"param\":" + param + "}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(H5Container.class.getName(), next.getComponent().getClassName()); // v1's, with HyWebView_a
        return next;
    }

    @Test
    public void pagePushOpensTheNextPage() {
        Intent next = push("{\"url\":\"https://vendor.example/detail?id=3\",\"name\":\"detail\","
                + "\"naviBar\":{\"type\":\"classical-white\",\"title\":\"Detail\"}}");
        assertNotNull(next);
        assertEquals("https://vendor.example/detail?id=3&navBarStyle=white", next.getStringExtra(H5Container.URL_LOAD));
    }

    @Test
    public void pushWithNoBarOpensThePageWithoutItsTitleBar() {
        Intent next = push("{\"url\":\"https://vendor.example/full\",\"name\":\"full\",\"naviBar\":{\"type\":\"none\"}}");
        H5Container opened = Robolectric.buildActivity(H5Container.class, next).setup().get();
        assertEquals(View.GONE, opened.h5Fragment.mTitleView.getVisibility());
    }

    /** The page's HyWebView_a.pop with these arguments; its answer to the page. */
    private JSONObject pop(String param) throws Exception {
        return pop(container, param);
    }

    private static JSONObject pop(H5Container from, String param) throws Exception {
        plugin(from).pop("{\"callback_tagname\":\"pop_1\",\"param\":" + param + "}");
        shadowOf(Looper.getMainLooper()).idle();
        return answer(from);
    }

    /** The last answer the page got (window.app.callback's argument). */
    private static JSONObject answer(H5Container from) throws Exception {
        String js = shadowOf(from.h5Fragment.mWebView).getLastEvaluatedJavascript();
        return js == null ? null : new JSONObject(js.substring(js.indexOf("callback(") + 9, js.lastIndexOf(");")));
    }

    @Test
    public void popToAPageThatIsNotOpenIsRefused() throws Exception {
        JSONObject answer = pop("{\"name\":\"checkout\"}");
        assertEquals("pop_1", answer.getString("tagname"));
        assertFalse(answer.getJSONObject("param").getBoolean("ret"));
        assertFalse(container.isFinishing());
    }

    @Test
    public void pushedPagesPushAndPopAndAPageIsFoundByItsNewName() throws Exception {
        H5Container orders = Robolectric.buildActivity(H5Container.class,
                push("{\"url\":\"https://vendor.example/orders\",\"name\":\"orders\",\"naviBar\":{\"title\":\"Orders\"},\"options\":{\"showLoading\":true}}")).setup().get();
        H5Container detail = Robolectric.buildActivity(H5Container.class,
                push(orders, "{\"url\":\"https://vendor.example/orders/7\",\"name\":\"orderDetail\",\"naviBar\":{\"title\":\"Order\"}}")).setup().get();
        assertEquals(View.VISIBLE, orders.h5Fragment.mLoadingLayout.getVisibility());
        assertEquals(View.GONE, detail.h5Fragment.mLoadingLayout.getVisibility());
        plugin(orders).setName("{\"callback_tagname\":\"name_1\",\"param\":{\"name\":\"myOrders\"}}");

        assertTrue(pop(detail, "{\"name\":\"myOrders\"}").getJSONObject("param").getBoolean("ret"));
        assertTrue(detail.isFinishing());
        assertFalse(orders.isFinishing());

        pop(orders, "{}");
        assertTrue(orders.isFinishing());
        assertFalse(container.isFinishing());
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
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title's lines measured with real fonts
    public void navBarBackClosesThePushedPageAndThenTheFirst() throws Exception {
        H5Container detail = Robolectric.buildActivity(H5Container.class,
                push("{\"url\":\"https://vendor.example/detail?id=4\",\"name\":\"detail\"}")).setup().get();
        refresh(detail, "[{\"tagname\":\"title\",\"value\":\"Housekeeping 18 Dec\"},{\"tagname\":\"subtitle\",\"value\":\"Room 2207 · Dirty · VIP\"}]",
                "[{\"tagname\":\"assign\",\"value\":\"Assign\"},{\"tagname\":\"back\"}]");
        AppStart.picture(detail, "h5v1-title-subtitle");
        TextView title = detail.h5Fragment.mCenterTitle;
        assertEquals("Housekeeping 18 Dec\nRoom 2207 · Dirty · VIP", title.getText().toString());
        TextView assign = detail.findViewById(R.id.common_right_navbar_textview1);
        ctrip.common.H5NavBarPluginTest.showsWhole(title, detail.h5Fragment.mTitleView, assign);
        AppStart.tap(assign); // "Assign": the page is called back with its tag
        assertEquals("assign", answer(detail).getString("tagname"));
        AppStart.tap(detail.findViewById(R.id.common_titleview_btn_right2)); // the right back
        assertTrue(detail.isFinishing());
        assertFalse(container.isFinishing());

        refresh(container, "[]");
        AppStart.tap(container.findViewById(R.id.common_titleview_btn_left)); // the left back
        assertTrue(container.isFinishing());
    }
}
