package ctrip.android.ctblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.function.BooleanSupplier;

import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.bus.Bus;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.base.AppStart;
import ctrip.base.ImKitStart;
import ctrip.base.MainApplication;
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

// Business login by account and password as a user does it: CtripBLoginActivity (login type 0)
// shows AccountPwdFragment; typing name and password, ticking the agreement and tapping login runs
// CtripBLoginController.doLogin -> slider risk check -> CtripBLoginHttpManager.sendSMLogin
// (16505/SMLogin) on the gateway stand-in. A wrong password shows the refusal as a toast; the
// right one stores the gateway's ticket and hands it back as the activity's result.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi") // a 1080×1920 phone
public class CtripBLoginActivityTest {
    @Rule
    public final AppStart.Gateway server = new AppStart.Gateway();

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // What the app's start (BaseLibInit) configures for the login page.
        CtripBLoginSmsLoginTest.configure();
        CtripBLoginManager.getInstance().bLoginOut(); // no one signed in by an earlier test of this sandbox
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static void login(CtripBLoginActivity activity, String name, String password) throws InterruptedException {
        ShadowToast.reset();
        CtripBLoginSmsLoginTest.type(activity, R.id.cetAccountEdit, name);
        CtripBLoginSmsLoginTest.type(activity, R.id.cetPasswordEdit, password);
        CtripBLoginSmsLoginTest.tap(activity, R.id.tvDoLogin); // 登录
        waitFor(() -> ShadowToast.getLatestToast() != null || CtripBLoginManager.getInstance().isUserLogin());
    }

    // the app's own Application (not consented yet): at its next start, its init signs the IM library in with the
    // login's ticket, which the IM server (prosody) checks with the gateway; it connects as the app comes to the foreground
    @Test
    @Config(application = MainApplication.class)
    public void accountPasswordLoginHandsBackTheGatewayTicket() throws Exception {
        String uid = server.addAccount("vbk_zhang", "Passw0rd!", "13900139001", null);
        Bundle extras = new Bundle();
        extras.putSerializable("LoginModelBuilder", new CtripBLoginRequsetModel.LoginModelBuilder("VBK", 0).setShowLoading(true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtripBLoginActivity.class).putExtras(extras);
        CtripBLoginActivity activity = Robolectric.buildActivity(CtripBLoginActivity.class, intent).setup().get();
        // The holder follows the front activity through the first Application's callbacks only;
        // an earlier test in this sandbox may have had that Application.
        FoundationContextHolder.correctCurrentActivity(activity);
        activity.findViewById(R.id.rlSelectIcon).performClick(); // the agreement

        login(activity, "vbk_zhang", "wrong-password");
        assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(CtripBLoginManager.getInstance().isUserLogin());

        login(activity, "vbk_zhang", "Passw0rd!");
        assertTrue(CtripBLoginManager.getInstance().isUserLogin());
        String ticket = CtripBLoginManager.getInstance().getBLoginTicket();
        assertEquals(uid, server.login().uidOfTicket(ticket));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ticket, shadowOf(activity).getResultIntent().getStringExtra("loginAuthBTicket"));

        File xmpp = new File("target/xmpp-blogin").getAbsoluteFile();
        ImKitStart.startXmpp(xmpp);
        try {
            ImKitStart.bindImService(); // Android's part
            AppStart.consented(); // the app's next start: its init,
            shadowOf(Looper.getMainLooper()).idle(); // the IM library's service binds
            Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup(); // its first screen (in the foreground)
            ImKitStart.waitFor(() -> IMConnectManager.instance().isConnected());
            assertEquals(uid.toLowerCase(), IMLoginManager.instance().currentAccount());
        } finally {
            Bus.callData(RuntimeEnvironment.getApplication(), "dorlevio/logout");
            ImKitStart.stopXmpp(xmpp);
        }
    }

    /** A launch whose extras carry no LoginModelBuilder closes the page instead of crashing. */
    @Test
    public void aLaunchWithoutALoginModelCloses() {
        Bundle extras = new Bundle();
        extras.putInt("loginRequestCode", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtripBLoginActivity.class).putExtras(extras);
        assertTrue(Robolectric.buildActivity(CtripBLoginActivity.class, intent).setup().get().isFinishing());
    }

    /** 登录 with the agreement unticked shows the agreement dialog; agreeing there goes on to sign in. */
    @Test
    public void agreeingInTheDialogSignsIn() throws Exception {
        String uid = server.addAccount("vbk_xu", "Passw0rd!", "13900139011", null);
        CtripBLoginActivity activity = CtripBLoginSmsLoginTest.openUnticked();
        CtripBLoginSmsLoginTest.type(activity, R.id.cetAccountEdit, "vbk_xu");
        CtripBLoginSmsLoginTest.type(activity, R.id.cetPasswordEdit, "Passw0rd!");
        CtripBLoginSmsLoginTest.tap(activity, R.id.tvDoLogin); // 登录
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("LoginPrivacyPolicyDialogFragment") != null);
        assertFalse(CtripBLoginManager.getInstance().isUserLogin());
        Thread.sleep(600);
        activity.getSupportFragmentManager().findFragmentByTag("LoginPrivacyPolicyDialogFragment").getView().findViewById(R.id.tvDialogRightBtn).performClick(); // 同意并登录
        waitFor(() -> CtripBLoginManager.getInstance().isUserLogin());
        assertEquals(uid, server.login().uidOfTicket(CtripBLoginManager.getInstance().getBLoginTicket()));
    }

    /** 登录: while the gateway answers, the loading view shows in its own window; it leaves with the answer. */
    @Test
    public void theLoadingViewShowsWhileTheGatewayAnswers() throws Exception {
        server.addAccount("vbk_lin", "Passw0rd!", "13900139012", null);
        CtripBLoginActivity activity = CtripBLoginSmsLoginTest.open();
        CtripBLoginSmsLoginTest.type(activity, R.id.cetAccountEdit, "vbk_lin");
        CtripBLoginSmsLoginTest.type(activity, R.id.cetPasswordEdit, "Passw0rd!");
        synchronized (server.login()) { // the gateway busy with its accounts: it answers the login once this ends
            CtripBLoginSmsLoginTest.tap(activity, R.id.tvDoLogin); // 登录
            android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(loading != null && loading.isShowing() && !CtripBLoginManager.getInstance().isUserLogin());
            View window = loading.getWindow().getDecorView();
            java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(window));
            View progress = null;
            while (!views.isEmpty()) {
                View v = views.pop();
                if (v instanceof android.widget.ProgressBar) progress = v;
                if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.push(((android.view.ViewGroup) v).getChildAt(i));
            }
            assertTrue("the window has a size", window.getWidth() > 0 && window.getHeight() > 0);
            assertTrue("a progress view shows", progress != null && progress.isShown() && progress.getWidth() > 0 && progress.getHeight() > 0);
        }
        waitFor(() -> CtripBLoginManager.getInstance().isUserLogin());
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    /** A tap on the name field: its underline slides in once and rests under the field. */
    @Test
    public void theFocusedFieldsUnderlineRestsUnderIt() throws Exception {
        CtripBLoginActivity activity = CtripBLoginSmsLoginTest.open();
        View field = activity.findViewById(R.id.cetAccountEdit), line = activity.findViewById(R.id.vAccountLine);
        android.view.animation.Animation[] slide = {null}; // the slide the line holds when it is first laid out
        line.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (slide[0] == null) slide[0] = line.getAnimation();
        });
        CtripBLoginSmsLoginTest.type(activity, R.id.cetAccountEdit, "vbk_lin");
        CtripBLoginSmsLoginTest.pause(); // the slide's time passes
        assertNotNull("the line slides in", slide[0]);
        assertTrue("the line rests (started " + slide[0].getStartTime() + ", now " + android.view.animation.AnimationUtils.currentAnimationTimeMillis() + ")",
                slide[0].hasEnded() && line.getAnimation() == null);
        int[] f = new int[2], l = new int[2];
        field.getLocationInWindow(f);
        line.getLocationInWindow(l);
        assertTrue(line.isShown() && line.getWidth() > 0 && l[1] >= f[1] + field.getHeight() / 2 && l[0] < f[0] + field.getWidth() && l[0] + line.getWidth() > f[0]);
    }
}
