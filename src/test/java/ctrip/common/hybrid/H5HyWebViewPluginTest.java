package ctrip.common.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.view.h5.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A page in the v1 H5 container pushes the next page through "HyWebView_a" (added by HybridInit):
// a new H5 container opens on the URL with the navigation bar style the page asked for. Popping back
// to a page name that is not open is refused.
@RunWith(RobolectricTestRunner.class)
public class H5HyWebViewPluginTest {
    private H5Container container;
    private ShadowWebView page;
    private H5HyWebViewPlugin plugin;

    @Before
    public void openPage() {
        MainApplication app = AppStart.consented();
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list");
        container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        page = shadowOf(container.h5Fragment.mWebView);
        plugin = (H5HyWebViewPlugin) page.getJavascriptInterface("HyWebView_a");
        assertNotNull(plugin);
    }

    /** The page's HyWebView_a.push with these arguments; the intent it starts. */
    private Intent push(String param) {
        plugin.push("{\"callback_tagname\":\"push_1\",\"param\":" + param + "}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(container).getNextStartedActivity();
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
        ctrip.android.view.h5v2.view.H5Container opened = Robolectric.buildActivity(ctrip.android.view.h5v2.view.H5Container.class, next).setup().get();
        assertEquals(View.GONE, opened.h5Fragment.mTitleView.getVisibility());
    }

    @Test
    public void popToAPageThatIsNotOpenIsRefused() throws Exception {
        plugin.pop("{\"callback_tagname\":\"pop_1\",\"param\":{\"name\":\"checkout\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        String js = page.getLastEvaluatedJavascript();
        JSONObject answer = new JSONObject(js.substring(js.indexOf("callback(") + 9, js.lastIndexOf(");")));
        assertEquals("pop_1", answer.getString("tagname"));
        assertFalse(answer.getJSONObject("param").getBoolean("ret"));
        assertFalse(container.isFinishing());
    }
}
