package ctrip.android.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.bus.BusImpl;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.ctbloginlib.manager.LoginHelper;
import ctrip.base.AppStart;
import ctrip.foundation.FoundationContextHolder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The slider captcha as a service of the account UI: bus accountUI/slideCheck runs the risk check
// (SlideCheckUseCase -> CtripLoginFeatureProvider.slideCheck -> slideviewlib CheckLogin) against the
// gateway stand-in's captcha service and hands the caller the passed check's token and risk id.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginAppSlideCheckTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());       // as the app's start (BaseLibInit) does
        LoginHelper.initializeParameters();   // CTAccountUISDK.initialize(bizLoginInit())
    }

    /** The slider check a screen runs before a login: {answer code, token, risk id}. */
    public static Object[] slide() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundationContextHolder.correctCurrentActivity(host);
        Object[] out = new Object[3];
        Bus.asyncCallData(host, "accountUI/slideCheck", (code, results) -> {
            out[0] = code;
            out[1] = results.length > 0 ? results[0] : null;
            out[2] = results.length > 1 ? results[1] : null;
        }, "true", "100008493", "bbz_supplylogin_m", ""); // loading dialog, slider app id, business site, route
        AppStart.waitFor(() -> out[0] != null);
        return out;
    }

    @Test
    public void slideCheckAnswersWithAToken() throws Exception {
        Object[] out = slide();
        assertEquals(LoginAppBusObject.RET_SUCCESS, out[0]);
        assertTrue(String.valueOf(out[1]).length() > 0);
        assertTrue(String.valueOf(out[2]).length() > 0);
    }
}
