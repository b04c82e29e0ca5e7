/*
 * Hosts the B-side login flow: onCreate reads a request code and a serialized LoginModelBuilder
 * from the intent extras, builds the login model, stores it in CtripBLoginManager and shows
 * AccountPwdFragment when the login type is 0. onUserLogin, the CtripBLoginInterface callback,
 * records the login source, packs the manager's user ID, ticket and status into the activity
 * result, and opens the home screen through the bus or finishes. Slide-check APIs are created per
 * business site from the shared app id. Back presses go first to the fragment tagged
 * "CtripBLoginFragment", then to the back stack, then to default handling.
 */
package ctrip.android.ctblogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.bus.Bus;
import ctrip.android.ctblogin.fragment.AccountPwdFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginFragment;
import ctrip.android.ctblogin.interfaces.CtripBLoginInterface;
import ctrip.android.ctbloginlib.CTBLoginProvider;
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.utils.SlideCheckUtil;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CtripBLoginActivity extends FragmentActivity implements CtripBLoginInterface {
    /**
     * App id passed to every slide-check API; the four SLIDE_BUSINESSSITE_* values pick the flow
     * each check belongs to.
     */
    public static final String SLIDE_APPID = "YOUR_SLIDE_APP_ID";
    public static final String SLIDE_BUSINESSSITE_EMAIL = "bbz_supplymail_m";
    public static final String SLIDE_BUSINESSSITE_LOGIN = "bbz_supplylogin_m";
    public static final String SLIDE_BUSINESSSITE_RESET_PWD = "bbz_supplyrepw_m";
    public static final String SLIDE_BUSINESSSITE_SMS = "bbz_supplysms_m";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the extras in onCreate; if it is missing, the activity finishes at once.
     */
    public CtripBLoginRequsetModel.LoginModelBuilder loginModelbuilder;
    public String loginName;
    /**
     * Request code from the extras, or -1 when absent; setLoginResult writes its own default in
     * place of -1.
     */
    public int requestCode;

    /**
     * Runs only outside the product environment. The view work is posted through ThreadUtils
     * rather than done inline, and adds a floating debug icon whose open listener starts the debug
     * entry activity.
     */
    private void addTestView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11861, new Class[0]).isSupported) {
            return;
        }
        if (!Env.isProductEnv()) {
            ThreadUtils.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11873, new Class[0]).isSupported) {
                        return;
                    }
                    ViewGroup viewGroup = (ViewGroup) CtripBLoginActivity.this.getWindow().findViewById(android.R.id.content);
                    CtripFloatDebugView ctripFloatDebugView = new CtripFloatDebugView(CtripBLoginActivity.this, R.drawable.captcha);
                    // Both values come from the screen size less a fixed dip amount: height minus
                    // 240 dp and width minus 50 dp.
                    ctripFloatDebugView.setImageMargin(DeviceUtil.getScreenHeight() - DeviceUtil.getPixelFromDip(240.0f), DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(50.0f));
                    // Adding at index getChildCount places the icon last among the content's
                    // children, so it draws above them.
                    viewGroup.addView(ctripFloatDebugView, viewGroup.getChildCount());
                    ctripFloatDebugView.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // ctrip.android.basebusiness.debug.CtripFloatDebugView.OnOpenListener
                        public void onOpen() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11874, new Class[0]).isSupported) {
                                return;
                            }
                            Intent intent = new Intent();
                            // The target is named by a class name string; if no activity with that
                            // name is registered, startActivity throws.
                            intent.setClassName(CtripBLoginActivity.this, "ctrip.android.debug.activity.DebugEnterActivity");
                            CtripBLoginActivity.this.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the result from CtripBLoginManager's current user ID, ticket and status and sets it
     * with RESULT_OK; it does not finish the activity, so the caller decides when to leave.
     */
    private void setLoginResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11866, new Class[0]).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("loginBUID", CtripBLoginManager.getInstance().getBLoginUserID());
        intent.putExtra("loginAuthBTicket", CtripBLoginManager.getInstance().getBLoginTicket());
        intent.putExtra("loginStatusFrag", CtripBLoginManager.getInstance().getLoginStatus());
        if (this.requestCode != -1) {
            intent.putExtra("loginRequestCode", this.requestCode);
        } else {
            // default request code
            intent.putExtra("loginRequestCode", 16385);
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Each getISlideCheck* method creates a new slide-check API on every call for its own business
     * site; none of them caches it.
     */
    public ISlideCheckAPI getISlideCheckByEmail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11870, new Class[0]);
        if (result.isSupported) {
            return (ISlideCheckAPI) result.result;
        }
        return SlideCheckUtil.createSlideAPI(this, SLIDE_APPID, SLIDE_BUSINESSSITE_EMAIL);
    }

    public ISlideCheckAPI getISlideCheckByLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11871, new Class[0]);
        if (result.isSupported) {
            return (ISlideCheckAPI) result.result;
        }
        return SlideCheckUtil.createSlideAPI(this, SLIDE_APPID, SLIDE_BUSINESSSITE_LOGIN);
    }

    public ISlideCheckAPI getISlideCheckByResetPWD() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11872, new Class[0]);
        if (result.isSupported) {
            return (ISlideCheckAPI) result.result;
        }
        return SlideCheckUtil.createSlideAPI(this, SLIDE_APPID, SLIDE_BUSINESSSITE_RESET_PWD);
    }

    public ISlideCheckAPI getISlideCheckBySMS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11869, new Class[0]);
        if (result.isSupported) {
            return (ISlideCheckAPI) result.result;
        }
        return SlideCheckUtil.createSlideAPI(this, SLIDE_APPID, SLIDE_BUSINESSSITE_SMS);
    }

    /**
     * Does nothing for a null activity; otherwise asks the bus for "vbk/getHome" and ignores what
     * it returns.
     */
    public void goMainActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11865, new Class[]{Activity.class}).isSupported && activity != null) {
            Bus.callData(activity, "vbk/getHome");
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11868, new Class[0]).isSupported) {
            // If the tagged fragment returns true it has handled the press. Otherwise a non-empty
            // back stack is popped, and default back handling runs only when the stack is empty.
            CtripBLoginFragment ctripBLoginFragment = (CtripBLoginFragment) getSupportFragmentManager().findFragmentByTag("CtripBLoginFragment");
            if (ctripBLoginFragment == null || !ctripBLoginFragment.onBackPressed()) {
                if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                    super.onBackPressed();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 11860, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        // Without extras, a LoginModelBuilder, or a built model, the activity finishes right
        // after super.onCreate.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            this.requestCode = extras.getInt("loginRequestCode", -1);
            this.loginModelbuilder = (CtripBLoginRequsetModel.LoginModelBuilder) extras.getSerializable("LoginModelBuilder");
            CtripBLoginRequsetModel.LoginModelBuilder loginModelBuilder = this.loginModelbuilder;
            if (loginModelBuilder == null) {
                super.onCreate(bundle);
                finish();
                return;
            }
            extras.getString("ClassName");
            CtripBLoginRequsetModel creat = this.loginModelbuilder.creat();
            if (creat == null) {
                super.onCreate(bundle);
                finish();
                return;
            }
            // The model is stored before super.onCreate and before any fragment is created, so the
            // manager already holds it when they run.
            CtripBLoginManager.getInstance().setCtripBLoginModel(creat);
            super.onCreate(bundle);
            AccountPwdFragment fragment = null;
            // Only login type 0 gets a fragment; any other type leaves the content empty while the
            // activity stays open and the debug view is still added.
            if (creat.getLoginType() == 0) {
                // The whole extras bundle is passed to the fragment factory.
                fragment = AccountPwdFragment.getNewInstance(extras);
            }
            if (fragment != null) {
                CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), fragment, "", android.R.id.content);
            }
            addTestView();
            return;
        }
        super.onCreate(bundle);
        finish();
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11863, new Class[0]).isSupported) {
            super.onDestroy();
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean consumed;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 11867, new Class[]{Integer.TYPE, KeyEvent.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The back key is sent through onBackPressed and always consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
            consumed = true;
        } else {
            consumed = false;
        }
        if (consumed) {
            return consumed;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * New intents are ignored, so requestCode and the stored model keep the values set in
     * onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Registration results are ignored.
     */
    @Override
    public void onRegist(boolean success) {
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11862, new Class[0]).isSupported) {
            super.onResume();
        }
    }

    @Override // ctrip.android.ctblogin.interfaces.CtripBLoginInterface
    public void onUserLogin(boolean success) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11864, new Class[]{Boolean.TYPE}).isSupported) {
            if (success) {
                SharedPreferenceUtil.putString("loginFrom", "B");
                setLoginResult();
                if (CtripBLoginManager.getInstance().isUserLogin()) {
                    goMainActivity(this);
                } else {
                    finish();
                }
            }
            CTBLoginProvider bLoginProvader = CtripBLoginManager.getInstance().getBLoginProvader();
            if (bLoginProvader != null) {
                bLoginProvader.onLoginComplete(false);
            } else {
                setLoginResult();
            }
        }
    }
}
