package ctrip.business.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.example.vbookingk.activity.SplashActivity;
import com.example.vbookingk.util.HomeContainerABTestConfig;
import ctrip.common.myadd.VbkSession;
import ctrip.common.myadd.VbkStorageUtil;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.base.AppStart;
import ctrip.base.MainApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// A ctrip://wireless deep link to a page no business handles: IntentUriHandlerActivity -> IntentHandlerUtil falls back
// to the bus vbk/getHome, which checks the business login on the gateway (12405 authToken with the saved ticket),
// stores the signed-in user and the H5 token of its cookie and opens the home host; a ticket the gateway refuses
// signs out to the splash.
@RunWith(RobolectricTestRunner.class)
public class WirelessLinkHomeTest {
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Test
    public void unknownPageGoesHomeAfterTheLoginCheck() throws Exception {
        MainApplication app = AppStart.consented();
        gateway.addAccount("vbk_li", "Passw0rd!", "13900139002", null);
        String ticket = gateway.login().login("vbk_li", "Passw0rd!");
        CtripBLoginManager.getInstance().updateLoginBTicket(ticket);

        String home = HomeContainerABTestConfig.createHomeIntent(app).getComponent().getClassName();
        open(app, home);
        assertEquals("vbk_li", VbkSession.getInstance().getCurrentUser().getAccount());
        assertEquals(ticket, VbkStorageUtil.readSerializedPref(app, "app_b_login_model_token"));
    }

    @Test
    public void aTicketTheGatewayRefusesSignsOutToTheSplash() throws Exception {
        MainApplication app = AppStart.consented();
        CtripBLoginManager.getInstance().updateLoginBTicket("expired-ticket");

        open(app, SplashActivity.class.getName());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("登录已失效"));
        assertEquals("", CtripBLoginManager.getInstance().getBLoginTicket());
    }

    // a link asking for an older app version (6.9, this app is 6.12.0) is handled, not refused as too new
    @Test
    public void aLinkForAnOlderMinimumVersionIsHandled() throws Exception {
        MainApplication app = AppStart.consented();
        CtripBLoginManager.getInstance().updateLoginBTicket("expired-ticket");

        open(app, SplashActivity.class.getName(), "ctrip://wireless/vbk_unknown_page?id=7&minappver=6.9");
    }

    private static void open(MainApplication app, String screen) throws InterruptedException {
        open(app, screen, "ctrip://wireless/vbk_unknown_page?id=7");
    }

    // the link as the system hands it over; waits until the screen named opens
    private static void open(MainApplication app, String screen, String link) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(IntentUriHandlerActivity.class, view).setup();
        boolean[] opened = {false};
        AppStart.waitFor(() -> opened[0] || (opened[0] = opens(shadowOf(app).getNextStartedActivity(), screen)));
    }

    private static boolean opens(Intent i, String screen) {
        return i != null && i.getComponent() != null && screen.equals(i.getComponent().getClassName());
    }
}
