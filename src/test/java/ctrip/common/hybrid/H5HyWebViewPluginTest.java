package ctrip.common.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import ctrip.android.view.h5.view.H5Container;
import ctrip.base.MainApplication;

// A page in the v1 H5 container pushes the next page through "HyWebView_a" (added by HybridInit):
// a new H5 container opens on the URL with the navigation bar style the page asked for.
@RunWith(RobolectricTestRunner.class)
public class H5HyWebViewPluginTest {

    @Test
    public void pagePushOpensTheNextPage() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // the host's part of an install: a directory for the app's native libraries (none here)
        File lib = new File("target/test-native-lib");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        app.doInit();
        Intent intent = new Intent(app, H5Container.class).putExtra(H5Container.URL_LOAD, "https://vendor.example/list");
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        ShadowWebView page = shadowOf(container.h5Fragment.mWebView);
        H5HyWebViewPlugin plugin = (H5HyWebViewPlugin) page.getJavascriptInterface("HyWebView_a");
        assertNotNull(plugin);

        plugin.push("{\"callback_tagname\":\"push_1\",\"param\":{\"url\":\"https://vendor.example/detail?id=3\","
                + "\"name\":\"detail\",\"naviBar\":{\"type\":\"classical-white\",\"title\":\"Detail\"}}}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(container).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("https://vendor.example/detail?id=3&navBarStyle=white", next.getStringExtra(H5Container.URL_LOAD));
    }
}
