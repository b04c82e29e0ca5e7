package com.example.vbookingk.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.activity.SettingLanguageActivity;
import com.example.vbookingk.activity.VbkBaseHomeActivity;

import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.base.AppStart;
import ctrip.common.myadd.VbkSession;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// My tab: signed in as a business login ends (bus vbk/getHome), when the language changes the tab asks the
// gateway for the signed-in user (its own bticket Cookie header) and shows the provider name and user group
// the gateway holds for that account.
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Before
    public void setUp() {
        AppStart.consented();
    }

    @Test
    public void theTabShowsTheProfileTheGatewayHoldsForTheSignedInUser() throws Exception {
        String uid = gateway.addAccount("vbk_zhao", "Passw0rd!", "13900139002", null);
        gateway.shell.setProfile(uid, 3001, "Happy Travel", 7, "Admins", 0, true);
        CtripBLoginManager.getInstance().updateLoginBTicket(gateway.login().login("vbk_zhao", "Passw0rd!"));
        Bus.callData(RuntimeEnvironment.getApplication(), "vbk/getHome"); // as a login ends: the check also sets a cookie
        AppStart.waitFor(() -> VbkSession.getInstance().getCurrentUser() != null);

        VbkBaseHomeActivity home = Robolectric.buildActivity(VbkBaseHomeActivity.class).setup().get();
        MyFragment my = new MyFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        SettingLanguageActivity language = Robolectric.buildActivity(SettingLanguageActivity.class).setup().get();
        language.findViewById(R.id.vbk_language_en).performClick();

        TextView name = my.getView().findViewById(R.id.user_name);
        AppStart.waitFor(() -> "Happy Travel".contentEquals(name.getText()));
        assertEquals("Happy Travel", name.getText().toString());
        assertEquals("Admins", ((TextView) my.getView().findViewById(R.id.u_group)).getText().toString());
    }
}
