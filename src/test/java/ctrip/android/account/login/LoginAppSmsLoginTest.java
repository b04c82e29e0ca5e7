package ctrip.android.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.bus.BusImpl;
import ctrip.android.account.login.ui.login.LoginAppActivity;
import ctrip.android.account.login.ui.login.LoginResultCallback;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.ctbloginlib.manager.LoginHelper;
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData;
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
import org.robolectric.shadows.ShadowToast;

// The account SDK's SMS code login as a user does it: bus accountUI/userLogin opens LoginAppActivity;
// 验证码登录 switches to SmsInputLoginSubFragment; the phone, the agreement and 获取验证码 (slider check,
// 24863/sendVerifyCodeByMobilePhone) open SmsVerifyLoginFragment; the six digits the phone received
// log in (22160/verifyCodeLogin) and the caller's callback gets the gateway's ticket. A phone no
// account has is refused at the send with the "not registered" answer.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginAppSmsLoginTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusImpl());       // as the app's start (BaseLibInit) does
        LoginHelper.initializeParameters();   // CTAccountUISDK.initialize(bizLoginInit())
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Opens the login screen through the bus as the app does; the callback's result lands in out[0]. */
    static LoginAppActivity open(Object[] out) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bus.callData(host, "accountUI/userLogin", null, new LoginResultCallback() {
            public void onSuccess(LoginData loginData) { out[0] = loginData; }
            public void onCancel() { out[0] = "cancel"; }
        });
        LoginAppActivity activity = Robolectric.buildActivity(LoginAppActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        FoundationContextHolder.correctCurrentActivity(activity);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.login_app_agreement_checkbox).performClick();
        return activity;
    }

    static void tap(View view) throws InterruptedException {
        Thread.sleep(600); // taps closer than 500 ms apart are dropped as double taps
        AppStart.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneNoAccountHasIsRefusedAtTheSend() throws Exception {
        LoginAppActivity activity = open(new Object[1]);
        tap(((ViewGroup) activity.findViewById(R.id.login_app_other_login_container)).getChildAt(0)); // 验证码登录
        ((EditText) activity.findViewById(R.id.login_app_sms_phone_input).findViewById(R.id.login_app_edit_text)).setText("13900139077");
        ShadowToast.reset();
        tap(activity.findViewById(R.id.login_app_send_sms_code_button)); // 获取验证码
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("该手机号未注册"));
        assertNull(server.lastCode("13900139077"));
        assertNull(activity.findViewById(R.id.login_app_sms_code_input));
    }

    @Test
    public void smsCodeFromThePhoneLogsIn() throws Exception {
        String uid = server.addAccount("acc_zhou", "Passw0rd!", "13900139005", null);
        Object[] out = new Object[1];
        LoginAppActivity activity = open(out);
        tap(((ViewGroup) activity.findViewById(R.id.login_app_other_login_container)).getChildAt(0)); // 验证码登录
        ((EditText) activity.findViewById(R.id.login_app_sms_phone_input).findViewById(R.id.login_app_edit_text)).setText("13900139005");
        tap(activity.findViewById(R.id.login_app_send_sms_code_button)); // 获取验证码
        waitFor(() -> server.lastCode("13900139005") != null && activity.findViewById(R.id.login_app_sms_code_input) != null);

        EditText code = activity.findViewById(R.id.login_app_sms_code_input).findViewById(R.id.login_app_edit_text);
        code.setText(server.lastCode("13900139005").equals("000000") ? "111111" : "000000");
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertNull(out[0]);

        String right = server.lastCode("13900139005");
        code.setText(right.substring(0, 5)); // typed again: the sixth digit submits
        code.setText(right);
        waitFor(() -> out[0] != null);
        assertTrue(String.valueOf(out[0]), out[0] instanceof LoginData);
        assertEquals(uid, server.login().uidOfTicket(((LoginData) out[0]).ticket));
    }

    /** After a wrong code, a right code pasted over the cleared field submits at once. */
    @Test
    public void codePastedOverTheClearedFieldLogsIn() throws Exception {
        server.addAccount("acc_qian", "Passw0rd!", "13900139006", null);
        Object[] out = new Object[1];
        LoginAppActivity activity = open(out);
        tap(((ViewGroup) activity.findViewById(R.id.login_app_other_login_container)).getChildAt(0)); // 验证码登录
        ((EditText) activity.findViewById(R.id.login_app_sms_phone_input).findViewById(R.id.login_app_edit_text)).setText("13900139006");
        tap(activity.findViewById(R.id.login_app_send_sms_code_button)); // 获取验证码
        waitFor(() -> server.lastCode("13900139006") != null && activity.findViewById(R.id.login_app_sms_code_input) != null);
        EditText code = activity.findViewById(R.id.login_app_sms_code_input).findViewById(R.id.login_app_edit_text);
        code.setText(server.lastCode("13900139006").equals("000000") ? "111111" : "000000");
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        code.setText("");
        code.setText(server.lastCode("13900139006"));
        waitFor(() -> out[0] != null);
        assertTrue(String.valueOf(out[0]), out[0] instanceof LoginData);
    }

    /** The page's configuration, kept in a fragment's arguments, goes into a parcel also with a picture as logo. */
    @Test
    public void configurationWithABitmapLogoGoesIntoAParcel() {
        BizInitConfig config = new BizInitConfig(Collections.emptyList(), Collections.emptyList(),
                new LoginAppUiConfiguration(new LoginAppLogo.PicBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        Bundle args = new Bundle();
        args.putSerializable("key_biz_init_config", config);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(args); // as the saved state goes to the system
        parcel.setDataPosition(0);
        BizInitConfig back = (BizInitConfig) parcel.readBundle(getClass().getClassLoader()).getSerializable("key_biz_init_config");
        assertEquals(LoginAppLogo.None.INSTANCE, back.getUiConfiguration().getAppLogo());
        parcel.recycle();
    }
}
