package com.example.vbookingk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.activity.SettingLanguageActivity;
import com.example.vbookingk.util.SAVE;

import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.base.AppStart;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// My tab: signed in as a business login ends (bus vbk/getHome, which opens the home), the tab's first show holds
// the profile the gateway holds for that account (group, name, provider id; the home asks for it with its own
// bticket Cookie header), the service row its label at a tappable height and the bind row its label; when the language changes the
// tab asks again and shows the profile as the gateway now holds it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the whole tab shows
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
        Intent[] next = new Intent[1];
        AppStart.waitFor(() -> next[0] != null || (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity home = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        AppStart.waitFor(() -> SAVE.readObjectFromFile(home, "fileuserinfo") != null); // the home has the signed-in user's info

        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(3).performClick(); // 我的
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // a frame: the tab laid out
        TextView name = home.findViewById(R.id.user_name);
        assertEquals("Happy Travel", name.getText().toString());
        assertEquals("Admins", ((TextView) home.findViewById(R.id.u_group)).getText().toString());
        assertEquals("Provider ID: 3001", ((TextView) home.findViewById(R.id.u_id)).getText().toString());
        TextView service = home.findViewById(R.id.my_fragment_service);
        assertEquals("Services", service.getText().toString());
        assertTrue(service.getHeight() >= 48 * home.getResources().getDisplayMetrics().density);
        TextView bind = home.findViewById(R.id.bind400_text); // the account has no ExtNumberAss permission
        assertEquals("Bind extension number", bind.getText().toString());
        assertTrue(bind.isShown() && bind.getHeight() > 0);

        gateway.shell.setProfile(uid, 3001, "Happy Travel Group", 7, "Admins", 0, true);
        SettingLanguageActivity language = Robolectric.buildActivity(SettingLanguageActivity.class).setup().get();
        language.findViewById(R.id.vbk_language_en).performClick();
        AppStart.waitFor(() -> "Happy Travel Group".contentEquals(name.getText()));
    }
}
