package ctrip.business.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// A ctrip://wireless deep link to a CRN page: IntentUriHandlerActivity hands it over the bus
// (reactnative/START_CRN_CONTAINER) to the CRN container and closes itself.
@RunWith(RobolectricTestRunner.class)
public class IntentUriHandlerActivityTest {

    @Test
    public void crnDeepLinkOpensTheCrnContainer() {
        // setup() below runs the handler's whole start-up at once, so the app has to be ready
        // before the activity is built.
        AppStart.consented();

        String link = "ctrip://wireless/rn_vbk_order/_crn_config?CRNModuleName=order&CRNType=1&orderId=9";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Routing happens inside setup(), which drives create, start and resume, so the started
        // intent can be checked straight away.
        ActivityController<IntentUriHandlerActivity> controller = Robolectric.buildActivity(IntentUriHandlerActivity.class, view).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CRNBaseActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds the link unchanged, scheme and query included.
        assertEquals(link, next.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
        assertTrue(controller.get().isFinishing());
    }

    // An H5 package link whose only slash is in its query opens the package's index page.
    @Test
    public void h5PackageLinkWithASlashOnlyInItsQueryOpensThePackageIndex() {
        MainApplication app = AppStart.consented();

        // The path names vbk_market, but the package is taken from hyPkgName, and the only slash
        // after the host sits in the from= value.
        String link = "ctrip://wireless/vbk_market?hyPkgName=vbk_order&from=/order/list";
        Robolectric.buildActivity(IntentUriHandlerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(H5Container.class.getName(), next.getComponent().getClassName());
        // Worked example: hyPkgName=vbk_order gives "/vbk_order/index.html", and the link's whole
        // query is appended after "?" unchanged, including from=/order/list.
        assertEquals("/vbk_order/index.html?hyPkgName=vbk_order&from=/order/list", next.getStringExtra(H5Container.URL_LOAD));
    }
}
