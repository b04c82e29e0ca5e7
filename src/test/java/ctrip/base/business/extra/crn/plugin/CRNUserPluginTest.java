/*
 * Calls User.finishedLogin through the plugin manager on a bare activity, then checks the
 * callback's status and the member that CtripLoginManager now reports. The assertFalse before the
 * call shows the login state comes from this call alone.
 */
package ctrip.base.business.extra.crn.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.base.AppStart;

// An RN login page's User.finishedLogin: the user it hands over becomes the app's logged-in member
// (through the login bus), and the page gets its success answer.
@RunWith(RobolectricTestRunner.class)
public class CRNUserPluginTest {

    @Test
    public void finishedLoginMakesThePagesUserTheLoggedInMember() {
        AppStart.consented();
        // A plain Activity is enough as host; this plugin needs no CRN container.
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CtripLoginManager.isMemberLogin());

        WritableNativeMap user = new WritableNativeMap();
        user.putString("uid", "U77");
        user.putString("uname", "vbk_li");
        user.putString("phone", "13900139000");
        user.putString("auth", "3F2A9C");
        WritableNativeMap params = new WritableNativeMap();
        params.putMap("userInfo", user);
        Object[] answer = new Object[1];
        // callFunction returns true only when the plugin handled the name; the answer is kept for
        // the status check.
        assertTrue(CRNPluginManager.get().callFunction(rnPage, "User.finishedLogin", params, args -> answer[0] = args[0]));

        assertEquals(0, ((ReadableMap) answer[0]).getInt("status"));
        assertTrue(CtripLoginManager.isMemberLogin());
        // The map's keys land in other field names: uid becomes userID, uname userName, phone
        // mobilephone.
        LoginUserInfoViewModel member = CtripLoginManager.getUserModel();
        assertEquals("U77", member.userID);
        assertEquals("vbk_li", member.userName);
        assertEquals("13900139000", member.mobilephone);
    }
}
