package ctrip.android.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.bus.BusImpl;
import ctrip.android.account.login.ui.login.LoginAppActivity;
import ctrip.android.bus.BusManager;
import ctrip.android.ctbloginlib.manager.LoginHelper;
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData;
import ctrip.base.AppStart;
import ctrip.foundation.FoundationContextHolder;
import ctrip.quavanix.link.wxapi.WXEntryActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// WeChat login of the account SDK as a user does it, with WeChat installed: bus accountUI/userLogin
// opens LoginAppActivity with the WeChat icon; tapping it sends WeChat the SDK's SendAuth request; the
// WeChat app's answer (the user allowed it: a one-use code) comes back through WXEntryActivity, and
// 22160/wechatThirdPartLogin signs in the account the WeChat user is bound to.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginAppWechatLoginTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());
        LoginHelper.initializeParameters();
        PackageInfo wechat = new PackageInfo();   // the WeChat app on the device
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** What the WeChat app does after its user allows the sign-in: it answers the app's WXEntryActivity. */
    public static void wechatAnswers(String code) {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no request to WeChat", request);
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "b_login_auth";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        if (!entry.get().isFinishing()) entry.start().postCreate(null).resume().visible(); // as a device: one that finished in onCreate is not started
    }

    @Test
    public void boundWechatUserSignsIn() throws Exception {
        String uid = server.addAccount("acc_wu", "Passw0rd!", "13900139006", null);
        server.flows.bindWechat("wx-openid-wu", uid);
        Object[] out = new Object[1];
        LoginAppActivity activity = LoginAppSmsLoginTest.open(out);
        LoginAppSmsLoginTest.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.login_app_third_party_login_container)).getChildAt(0)).getChildAt(1)); // WeChat
        ShadowToast.reset();

        wechatAnswers(server.flows.wechatAuthorize("wx-openid-wu"));
        LoginAppSmsLoginTest.waitFor(() -> out[0] != null);
        assertTrue(String.valueOf(out[0]), out[0] instanceof LoginData);
        assertEquals(uid, server.login().uidOfTicket(((LoginData) out[0]).ticket));
    }
}
