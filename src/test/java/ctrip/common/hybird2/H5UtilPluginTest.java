/*
 * Each test builds a v2 H5 container on a list URL and takes its "Util_a" plugin from the shadow
 * web view. It calls one method with a page's JSON, idles the main looper so queued work runs, and
 * then checks the next activity that the container started.
 */
package ctrip.common.hybird2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A page in the H5 container v2 opens another page with "Util_a".openUrl (target mode 2: through
// CTRouter): HybridRouter opens it in a new H5 container. Its photo browser opens without a photo list too, and
// answers the page.
@RunWith(RobolectricTestRunner.class)
public class H5UtilPluginTest {

    @Test
    public void pageOpensAnotherPageThroughTheRouter() {
        MainApplication app = AppStart.consented();
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        H5UtilPlugin plugin = (H5UtilPlugin) page.getJavascriptInterface("Util_a");
        // Null here means the v2 container registered nothing under "Util_a".
        assertNotNull(plugin);

        // The target URL already has a query, id=5.
        plugin.openUrl("{\"callback_tagname\":\"open_1\",\"param\":{\"openUrl\":\"https://vendor.example/detail?id=5\","
                + "\"targetMode\":2,\"title\":\"Detail\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        // Read from the container's shadow, because the router starts the new page from that
        // activity.
        Intent next = shadowOf(container).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(H5Container.class.getName(), next.getComponent().getClassName());
        // The expected URL is the requested one with &useViewTitle=1 appended after its existing
        // query.
        assertEquals("https://vendor.example/detail?id=5&useViewTitle=1", next.getStringExtra(H5Container.URL_LOAD));
    }

    @Test
    public void photoBrowserWithoutAPhotoListAnswersThePage() {
        MainApplication app = AppStart.consented();
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        // There is no null check, so a missing plugin shows up as a NullPointerException on the
        // call below.
        H5UtilPlugin plugin = (H5UtilPlugin) page.getJavascriptInterface("Util_a");

        // The param has an index but no photo list; the method name is spelled as the plugin
        // declares it.
        plugin.showPhotoBroswer("{\"callback_tagname\":\"photo_1\",\"param\":{\"showPhotoIndex\":0}}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PhotoViewDetailActivity.class.getName(), shadowOf(container).getNextStartedActivity().getComponent().getClassName());
        // Only the start of the callback is matched, so any answer under tag photo_1 passes.
        assertTrue(page.getLastEvaluatedJavascript().contains("callback({\"tagname\":\"photo_1\""));
    }
}
