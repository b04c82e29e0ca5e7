package ctrip.base.crn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNProvider;
import ctrip.base.MainApplication;

// RN's URL.openURL on a CRN page URL, through the TurboModule that CRNTurboModuleInit registers at
// the app's start: CTRouter's CRNRouter hands it over the bus to the CRN container.
@RunWith(RobolectricTestRunner.class)
public class NativeURLModuleTest {

    @Test
    public void openURLOfACrnPageOpensTheCrnContainer() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // the host's part of an install: a directory for the app's native libraries (none here)
        File lib = new File("target/test-native-lib");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
        app.doInit();
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();

        // the RN host hands the module its context and tells it which page is in front
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        reactContext.onHostResume(rnPage);
        NativeURLModule url = (NativeURLModule) CRNProvider.getCRNTurboModule("URL").getModule(reactContext);
        String page = "/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1&orderId=7";
        url.openURL(page, "Order");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(rnPage).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CRNBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
    }
}
