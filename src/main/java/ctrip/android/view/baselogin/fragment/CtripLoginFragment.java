/*
 * Builds and drives an Android login screen with three modes: mobile with an SMS code, account
 * with a password, and overseas mobile with a password. It also offers third-party provider
 * buttons, a non-member entry and a protocol-consent checkbox. onCreate turns the fragment
 * arguments into state on a CtripLoginController. onCreateView inflates the layout and wires every
 * clickable view to the single onClick, which dispatches on view id to mode switches, login
 * requests or controller calls. The background is either a looping video or a static image with a
 * slow zoom animation; onPause, onStop, onStart and onDestroy pause, save, resume and release it.
 * Event-bus subscriptions open in onStart or when the fragment is shown, and close in onStop or
 * when it is hidden; each login event is forwarded to the controller.
 */
package ctrip.android.view.baselogin.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.login.R;
import ctrip.android.login.enums.LoginAccountSystemEnum;
import ctrip.android.login.enums.LoginType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.BindThirdType;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.ctblogin.util.CheckDoubleClick;
import ctrip.android.view.CtripLoginActivity;
import ctrip.android.view.baselogin.CtripLoginController;
import ctrip.android.view.baselogin.widget.CtripLoginOperationView;
import ctrip.android.view.baselogin.widget.CtripLoginPhoneCodeInputView;
import ctrip.android.ctblogin.widget.LoginPrivacyPolicyDialogFragment;
import ctrip.android.view.baselogin.widget.LoginVideoView;
import ctrip.android.view.interfaces.CtripLoginInterface;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The visible mode is read from loginOperationView.currentShow. The login branches here map 0 to
 * mobile code login, 1 to account password login and 2 to overseas password login; any other value
 * is ignored by every switch below.
 */
public class CtripLoginFragment extends CtripBaseFragment implements View.OnClickListener {
    public static final String TAG = "CtripLoginFragment";
    /**
     * Passed to each PatchProxy.proxy call below. When the returned result reports isSupported,
     * the method returns proxy.result (or just returns) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AnimatorSet animatorBackSet;
    protected ImageView ivLoginAlipay;
    protected ImageView ivLoginBG;
    protected ImageView ivLoginBaidu;
    protected ImageView ivLoginMeizu;
    protected ImageView ivLoginMore;
    protected ImageView ivLoginQQ;
    protected ImageView ivLoginSina;
    protected ImageView ivLoginWechat;
    protected LinearLayout llLogin;
    protected LinearLayout llLoginHead;
    public CtripLoginOperationView loginOperationView;
    protected CtripLoginController mLoginController;
    protected RelativeLayout rlLoginAlipay;
    protected RelativeLayout rlLoginBaidu;
    protected RelativeLayout rlLoginFoot;
    protected RelativeLayout rlLoginMeizu;
    protected RelativeLayout rlLoginMore;
    protected RelativeLayout rlLoginNonmember;
    protected RelativeLayout rlLoginQQ;
    protected RelativeLayout rlLoginSina;
    protected RelativeLayout rlLoginWechat;
    protected RelativeLayout rlStatusBar;
    protected TextView tvLoginNonmember;
    protected TextView tvLoginSubTitle;
    protected TextView tvLoginTitle;
    protected TextView tvProtocolMiddle;
    protected TextView tvProtocolPrefix;
    protected TextView tvServicePolicy;
    protected TextView tvServiceProtocol;
    protected TextView tvTitleBarMiddle;
    protected TextView tvTitleBarRightBtn;
    private AnimatorSet defaultBGAnimatorSet;
    public LoginPrivacyPolicyDialogFragment privacyPolicyDialog;
    /**
     * Playback position in milliseconds, captured in onPause and used by restartLoginBG to seek
     * before restarting a video that is already shown.
     */
    private int videoCurrentPosition;
    protected CtripLoginPhoneCodeInputView clovPhoneCode;
    protected ImageView ivTitleBarLeftBtn;
    /**
     * Consent flag. The login button and the provider icons check it before acting; while it is
     * false they open the permission dialog instead.
     */
    protected boolean isSelectedProtocol;
    protected View view;
    protected ImageView ivSelectIcon;
    protected RelativeLayout rlSelectIcon;
    protected LoginVideoView vvLoginBG;
    private int statusBarHeight;
    /**
     * Integer.MIN_VALUE means no layout has been seen yet. The first layout callback stores the
     * visible frame's bottom here as the keyboard-free baseline.
     */
    private int rootBottom = Integer.MIN_VALUE;

    public void showResetPassword() {
    }

    public void showSecondVerify(boolean z) {
    }

    /**
     * The caller's bundle becomes the fragment arguments. onCreate reads the keys
     * loginAccountSystem, loginLastName, loginLastType and loginNonmember from it.
     */
    public static CtripLoginFragment getNewInstance(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 24914, new Class[]{Bundle.class});
        if (proxy.isSupported) {
            return (CtripLoginFragment) proxy.result;
        }
        CtripLoginFragment ctripLoginFragment = new CtripLoginFragment();
        ctripLoginFragment.setArguments(bundle);
        return ctripLoginFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 24915, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The controller is created before the arguments are read, so it exists with default state
        // even when no bundle was supplied.
        CtripLoginController ctripLoginController = new CtripLoginController(this);
        this.mLoginController = ctripLoginController;
        if (getArguments() != null) {
            // Falls back to the main account system when the key is absent or holds an empty name.
            LoginAccountSystemEnum loginAccountSystemEnum = LoginAccountSystemEnum.AccountSystemMain;
            if (getArguments().get("loginAccountSystem") != null) {
                String accountSystemName = (String) getArguments().get("loginAccountSystem");
                if (!StringUtil.emptyOrNull(accountSystemName)) {
                    loginAccountSystemEnum = LoginAccountSystemEnum.getAccountSystemByName(accountSystemName);
                }
            }
            // A missing key becomes an empty string, so the emptyOrNull checks below treat missing
            // and empty alike.
            String lastLoginName = getArguments().get("loginLastName") != null ? (String) getArguments().get("loginLastName") : "";
            String lastLoginType = getArguments().get("loginLastType") != null ? (String) getArguments().get("loginLastType") : "";
            if (getArguments().get("loginNonmember") != null) {
                ((Boolean) getArguments().get("loginNonmember")).booleanValue();
            }
            ctripLoginController.setNonmember(false);
            ctripLoginController.setAccountSystem(loginAccountSystemEnum);
            // Last-login state is set only when both name and type are present; with either one
            // missing, the controller keeps its defaults for name, type, mobile and country code.
            if (!StringUtil.emptyOrNull(lastLoginName) && !StringUtil.emptyOrNull(lastLoginType)) {
                ctripLoginController.setLastLoginName(lastLoginName);
                ctripLoginController.setLastLoginType(lastLoginType);
                // Without a dash the whole name is taken as the mobile and the country code is
                // left unchanged. For example, "13800000000" sets the mobile to "13800000000".
                if (!lastLoginName.contains("-")) {
                    ctripLoginController.setMobile(lastLoginName);
                    return;
                }
                // stored as "<country code>-<mobile>"
                String[] split = lastLoginName.split("-");
                // For example, "852-61234567" gives country code "852" and mobile "61234567". With
                // more than one dash, only the first two pieces are used.
                ctripLoginController.setCountryCode(split[0]);
                ctripLoginController.setMobile(split[1]);
            }
        }
    }

    public void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24946, new Class[0]).isSupported) {
            return;
        }
        CtripLoginOperationView ctripLoginOperationView = this.loginOperationView;
        if (ctripLoginOperationView != null) {
            ctripLoginOperationView.hideSoftInput();
        }
    }

    /**
     * Closes the keyboard first, then stacks a password-retrieval fragment over the whole activity
     * content area.
     */
    private void jumpGetPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24942, new Class[0]).isSupported) {
            return;
        }
        hideSoftInput();
        CtripGetPasswordFragment newInstance = CtripGetPasswordFragment.getNewInstance(new Bundle());
        // The tag is this fragment's TAG value, so the added fragment can be found under that tag
        // in the fragment manager.
        CtripFragmentExchangeController.addFragment(getFragmentManager(), newInstance, android.R.id.content, "CtripLoginFragment");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 24923, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(bundle);
        // Background video setup is left to the controller and runs after the host activity
        // exists, which is later than onCreateView.
        this.mLoginController.initLoginBGVideo();
    }

    /**
     * Looks up every view inside this.view, so it must run after onCreateView has inflated the
     * layout and before initView, which uses these fields without null checks.
     */
    public void initViewID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24918, new Class[0]).isSupported) {
            return;
        }
        View view = this.view;
        this.rlStatusBar = (RelativeLayout) $(view, R.id.rlStatusBar);
        this.tvTitleBarRightBtn = (TextView) $(view, R.id.tvTitleBarRightBtn);
        this.tvTitleBarMiddle = (TextView) $(view, R.id.tvTitleBarMiddle);
        this.ivTitleBarLeftBtn = (ImageView) $(view, R.id.ivTitleBarLeftBtn);
        this.llLogin = (LinearLayout) $(view, R.id.llLogin);
        this.llLoginHead = (LinearLayout) $(view, R.id.llLoginHead);
        this.tvLoginTitle = (TextView) $(view, R.id.tvLoginTitle);
        this.tvLoginSubTitle = (TextView) $(view, R.id.tvLoginSubTitle);
        this.rlLoginNonmember = (RelativeLayout) $(view, R.id.rlLoginNonmember);
        this.tvLoginNonmember = (TextView) $(view, R.id.tvLoginNonmember);
        this.ivLoginMeizu = (ImageView) $(view, R.id.ivLoginMeizu);
        this.ivLoginQQ = (ImageView) $(view, R.id.ivLoginQQ);
        this.ivLoginWechat = (ImageView) $(view, R.id.ivLoginWechat);
        this.ivLoginSina = (ImageView) $(view, R.id.ivLoginSina);
        this.ivLoginAlipay = (ImageView) $(view, R.id.ivLoginAlipay);
        this.ivLoginBaidu = (ImageView) $(view, R.id.ivLoginBaidu);
        this.ivLoginMore = (ImageView) $(view, R.id.ivLoginMore);
        this.rlLoginMeizu = (RelativeLayout) $(view, R.id.rlLoginMeizu);
        this.rlLoginQQ = (RelativeLayout) $(view, R.id.rlLoginQQ);
        this.rlLoginWechat = (RelativeLayout) $(view, R.id.rlLoginWechat);
        this.rlLoginSina = (RelativeLayout) $(view, R.id.rlLoginSina);
        this.rlLoginAlipay = (RelativeLayout) $(view, R.id.rlLoginAlipay);
        this.rlLoginBaidu = (RelativeLayout) $(view, R.id.rlLoginBaidu);
        this.rlLoginMore = (RelativeLayout) $(view, R.id.rlLoginMore);
        this.tvProtocolPrefix = (TextView) $(view, R.id.tvProtocolPrefix);
        this.tvServiceProtocol = (TextView) $(view, R.id.tvServiceProtocol);
        this.tvProtocolMiddle = (TextView) $(view, R.id.tvProtocolMiddle);
        this.tvServicePolicy = (TextView) $(view, R.id.tvServicePolicy);
        this.loginOperationView = (CtripLoginOperationView) $(view, R.id.loginOperationView);
        this.rlLoginFoot = (RelativeLayout) $(view, R.id.rlLoginFoot);
        this.ivSelectIcon = (ImageView) $(view, R.id.ivSelectIcon);
        this.rlSelectIcon = (RelativeLayout) $(view, R.id.rlSelectIcon);
        this.ivLoginBG = (ImageView) $(view, R.id.ivLoginBG);
        this.vvLoginBG = (LoginVideoView) $(view, R.id.vvLoginBG);
    }

    public void initPage() {
        // Sets the inherited PageCode field to a fixed identifier. It is called from onCreateView
        // before any view work.
        this.PageCode = "10320657757";
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24919, new Class[0]).isSupported) {
            return;
        }
        // The middle title is hidden in both account-system branches below.
        this.tvTitleBarMiddle.setVisibility(View.GONE);
        // The planet account system gets its own background, one protocol link with the policy
        // link hidden, and opens in account mode. Every other system opens in mobile mode with
        // both protocol links.
        if (LoginAccountSystemEnum.AccountSystemPlanet == this.mLoginController.getAccountSystem()) {
            this.ivLoginBG.setImageResource(R.drawable.common_login_planet_bg);
            this.tvProtocolPrefix.setText("登录即代表您同意");
            this.tvServiceProtocol.setText("《星球号平台使用规则》");
            this.tvProtocolMiddle.setVisibility(View.GONE);
            this.tvServicePolicy.setVisibility(View.GONE);
            showAccountLogin();
        } else {
            this.ivLoginBG.setImageResource(R.drawable.common_login_default_bg);
            this.tvProtocolPrefix.setText("阅读并同意我们的");
            this.tvServiceProtocol.setText("《服务协议》");
            this.tvProtocolMiddle.setVisibility(View.VISIBLE);
            this.tvServicePolicy.setVisibility(View.VISIBLE);
            // First entry into mobile mode prefills the controller's country code and mobile but
            // does not open the keyboard.
            showMobileLogin(true, true);
        }
        // Provider buttons and their listeners are set up the same way for every account system.
        initThirdLogin();
        this.ivTitleBarLeftBtn.setOnClickListener(this);
        this.tvTitleBarRightBtn.setOnClickListener(this);
        this.loginOperationView.setOnClickListener(this);
        this.tvServiceProtocol.setOnClickListener(this);
        this.tvServicePolicy.setOnClickListener(this);
        this.rlSelectIcon.setOnClickListener(this);
        // Switches the login panel background depending on whether a soft keyboard appears to be
        // open, judged by how far the visible window frame has shrunk from its first recorded
        // bottom.
        this.llLogin.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Object[] objArr = {view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)};
                Class cls = Integer.TYPE;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24953, new Class[]{View.class, cls, cls, cls, cls, cls, cls, cls, cls}).isSupported) {
                    return;
                }
                Rect rect = new Rect();
                CtripLoginFragment.this.llLogin.getWindowVisibleDisplayFrame(rect);
                // Whatever bottom is seen first becomes the baseline for all later comparisons.
                if (CtripLoginFragment.this.rootBottom == Integer.MIN_VALUE) {
                    CtripLoginFragment.this.rootBottom = rect.bottom;
                }
                // height the visible frame shrank by, i.e. the soft keyboard
                int keyboardHeight = rect.bottom < CtripLoginFragment.this.rootBottom ? Math.max(CtripLoginFragment.this.rootBottom - rect.bottom, Integer.MIN_VALUE) : Integer.MIN_VALUE;
                // For example, with a baseline of 2000 and a current bottom of 1200 the shrink is
                // 800 px. At a density of 3, 60 dip is 180 px, so the solid resource color is
                // used. A frame that did not shrink keeps the translucent black.
                if (keyboardHeight == Integer.MIN_VALUE || keyboardHeight < DeviceUtil.getPixelFromDip(60.0f)) {
                    CtripLoginFragment.this.llLogin.setBackgroundColor(Color.parseColor("#66000000"));
                } else {
                    CtripLoginFragment.this.llLogin.setBackgroundResource(R.color.image_edit_title_color);
                }
            }
        });
        // Tapping anywhere on the login panel closes the keyboard. Returning false leaves the
        // touch for child views to handle.
        this.llLogin.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 24954, new Class[]{View.class, MotionEvent.class});
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    CtripLoginFragment.this.hideSoftInput();
                    return false;
                }
                return false;
            }
        });
        // The consent checkbox starts unchecked on every view creation, so the user must agree
        // again each time.
        unselectedProtocol();
        this.rlSelectIcon.setEnabled(true);
    }

    public int getLayout() {
        return R.layout.common_login_base_view_layout;
    }

    public String getMessageCode() {
        return "S2000112";
    }

    /**
     * Initial provider layout: two providers and the "more" button are visible, two rows are
     * INVISIBLE and still reserve their space, and two rows are GONE. Every provider icon and the
     * non-member row share onClick.
     */
    private void initThirdLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24920, new Class[0]).isSupported) {
            return;
        }
        this.rlLoginWechat.setVisibility(View.VISIBLE);
        this.rlLoginQQ.setVisibility(View.VISIBLE);
        this.rlLoginMeizu.setVisibility(View.GONE);
        this.rlLoginMore.setVisibility(View.VISIBLE);
        this.rlLoginSina.setVisibility(View.INVISIBLE);
        this.rlLoginAlipay.setVisibility(View.INVISIBLE);
        this.rlLoginBaidu.setVisibility(View.GONE);
        this.ivLoginMeizu.setOnClickListener(this);
        this.ivLoginQQ.setOnClickListener(this);
        this.ivLoginWechat.setOnClickListener(this);
        this.ivLoginSina.setOnClickListener(this);
        this.ivLoginAlipay.setOnClickListener(this);
        this.ivLoginBaidu.setOnClickListener(this);
        this.ivLoginMore.setOnClickListener(this);
        this.rlLoginNonmember.setOnClickListener(this);
    }

    public void updateStatusBar() {
        // Nothing is changed while the fragment is hidden or when the device cannot draw behind a
        // transparent status bar.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24921, new Class[0]).isSupported || isHidden() || !CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            return;
        }
        this.statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(this.rlStatusBar.getContext());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.rlStatusBar.getLayoutParams();
        if (layoutParams != null) {
            // The bar area is 44 dip plus the system status bar height. For example, at density 3
            // with a 72 px status bar it becomes 132 + 72 = 204 px.
            layoutParams.height = DeviceUtil.getPixelFromDip(44.0f) + this.statusBarHeight;
        }
        this.rlStatusBar.setLayoutParams(layoutParams);
        // The window is made transparent behind the status bar, and light or dark icons follow the
        // controller's flag.
        CtripStatusBarUtil.setTransparentForWindow(getActivity());
        CtripStatusBarUtil.setStatusBarLightMode(getActivity(), this.mLoginController.isStatusBarIsDark());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24924, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        updateStatusBar();
        // The account field asks for focus first; the root view is then made focusable so that it
        // can receive the back key.
        this.loginOperationView.accountRequestFocus();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The key listener is reinstalled on every resume, replacing the previous one.
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                Object[] objArr = {view, new Integer(keyCode), keyEvent};
                PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24959, new Class[]{View.class, Integer.TYPE, KeyEvent.class});
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // A back key down is only traced for the current mode.
                // Returning false leaves the handling to the activity.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("source", "onKeyDown");
                    // Only values 0, 1 and 2 produce a trace; other values fall through without
                    // logging.
                    switch (CtripLoginFragment.this.loginOperationView.currentShow) {
                        case 0:
                            UBTLogUtil.logTrace("c_login_mobile_back", hashMap);
                            break;
                        case 1:
                            UBTLogUtil.logTrace("c_login_account_back", hashMap);
                            break;
                        case 2:
                            UBTLogUtil.logTrace("c_login_overseasmobile_back", hashMap);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows the SMS code step. isCountdownRunning is true when a countdown for the same number is still running:
     * the countdown is left alone and an orange notice asks for the latest code. false restarts
     * the countdown and shows where the code went, as "<country code>-<mobile>".
     */
    public void showSendPhoneCode(boolean isCountdownRunning) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCountdownRunning ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24933, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Already on the code step: only the countdown is restarted and the subtitle refreshed,
        // and isCountdownRunning is ignored.
        if (isPhoneCodeCurrent()) {
            restartPhoneCode(true);
            this.tvLoginSubTitle.setText("已发送验证码至" + this.mLoginController.getCountryCode() + "-" + this.mLoginController.getMobile());
            this.tvLoginSubTitle.setTextColor(Color.WHITE);
            return;
        }
        // The code input lives in a ViewStub and is inflated on first use; later calls reuse the
        // stored view.
        if (this.clovPhoneCode == null) {
            View view = this.view;
            this.clovPhoneCode = LoginUtil.inflateViewStubIfNeed(R.id.vsPhoneCodeViewId, R.id.clovPhoneCode, this.clovPhoneCode, view);
        }
        // If inflation yields no view, the screen stays in its current mode.
        if (this.clovPhoneCode == null) {
            return;
        }
        UBTLogUtil.logTrace("c_login_verifycode_show", null);
        // The normal login form and footer are hidden (the footer as INVISIBLE, so it keeps its
        // space) and replaced by the code input. The register button is hidden.
        this.loginOperationView.hideOperationView();
        this.rlLoginFoot.setVisibility(View.INVISIBLE);
        this.clovPhoneCode.showPhoneCodeView();
        this.tvTitleBarRightBtn.setVisibility(View.GONE);
        this.tvLoginTitle.setText("请输入短信验证码");
        if (isCountdownRunning) {
            this.tvLoginSubTitle.setText("60s内仅允许发送一次，请填写最新的验证码");
            this.tvLoginSubTitle.setTextColor(Color.parseColor("#FF8B26"));
        } else {
            restartPhoneCode(true);
            this.tvLoginSubTitle.setText("已发送验证码至" + this.mLoginController.getCountryCode() + "-" + this.mLoginController.getMobile());
            this.tvLoginSubTitle.setTextColor(Color.WHITE);
        }
        this.tvLoginTitle.setVisibility(View.VISIBLE);
        this.tvLoginSubTitle.setVisibility(View.VISIBLE);
        // The input listener is reassigned on every call, so only the latest one receives
        // completed codes.
        this.clovPhoneCode.showSoftInput();
        this.clovPhoneCode.setOnClickListener(this);
        this.clovPhoneCode.setOnInputListener(new CtripLoginPhoneCodeInputView.OnInputListener()
        {
            public void onSucess(String code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 24961, new Class[]{String.class}).isSupported) {
                    return;
                }
                // A fully entered code goes straight to the controller as a mobile login, with no
                // extra tap.
                CtripLoginFragment.this.checkPhoneCodeSuccess(code);
            }

            public void onInput() {
            }
        });
    }

    /**
     * Entry point for a complete SMS code. It logs the verify trace and hands the code to the
     * controller's mobile login.
     */
    public void checkPhoneCodeSuccess(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 24935, new Class[]{String.class}).isSupported) {
            return;
        }
        UBTLogUtil.logTrace("c_login_mobilecode_verify", null);
        this.mLoginController.doMobileLogin(code);
    }

    /**
     * Empties the code boxes. It does nothing before the code view has been inflated.
     */
    public void clearPhoneCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24944, new Class[0]).isSupported) {
            return;
        }
        CtripLoginPhoneCodeInputView ctripLoginPhoneCodeInputView = this.clovPhoneCode;
        if (ctripLoginPhoneCodeInputView != null) {
            ctripLoginPhoneCodeInputView.showEmptyCode();
        }
    }

    /**
     * Passes the flag to the code view's timer restart. It does nothing before the code view has
     * been inflated.
     */
    public void restartPhoneCode(boolean isRefreshCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefreshCode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24934, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        CtripLoginPhoneCodeInputView ctripLoginPhoneCodeInputView = this.clovPhoneCode;
        if (ctripLoginPhoneCodeInputView != null) {
            ctripLoginPhoneCodeInputView.restartTime(isRefreshCode);
        }
    }

    /**
     * Account mode: only the title is shown, the register button and the non-member row are
     * hidden, and the form is prefilled with the last login name for the current account system
     * before the keyboard opens.
     */
    public void showAccountLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24931, new Class[0]).isSupported) {
            return;
        }
        this.tvLoginTitle.setText("账号密码登录");
        this.tvLoginSubTitle.setText("");
        this.tvLoginTitle.setVisibility(View.VISIBLE);
        this.tvLoginSubTitle.setVisibility(View.GONE);
        this.tvTitleBarRightBtn.setVisibility(View.GONE);
        this.rlLoginFoot.setVisibility(View.VISIBLE);
        this.rlLoginNonmember.setVisibility(View.GONE);
        this.loginOperationView.showAccountLogin(this.mLoginController.getLastLoginName(), this.mLoginController.getAccountSystem());
        this.loginOperationView.showSoftInput();
    }

    /**
     * Same layout as account mode, but the form is prefilled with the controller's country code
     * and mobile.
     */
    public void showOverseasLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24932, new Class[0]).isSupported) {
            return;
        }
        this.tvLoginTitle.setText("境外手机密码登录");
        this.tvLoginSubTitle.setText("");
        this.tvLoginTitle.setVisibility(View.VISIBLE);
        this.tvLoginSubTitle.setVisibility(View.GONE);
        this.tvTitleBarRightBtn.setVisibility(View.GONE);
        this.rlLoginFoot.setVisibility(View.VISIBLE);
        this.rlLoginNonmember.setVisibility(View.GONE);
        this.loginOperationView.showOverseasLogin(this.mLoginController.getCountryCode(), this.mLoginController.getMobile());
        this.loginOperationView.showSoftInput();
    }

    /**
     * skipSoftInput true skips opening the soft keyboard. prefill true prefills the controller's country code and
     * mobile; false clears both fields.
     */
    public void showMobileLogin(boolean skipSoftInput, boolean prefill) {
        Object[] objArr = {new Byte(skipSoftInput ? (byte) 1 : (byte) 0), new Byte(prefill ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24930, new Class[]{Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        // The subtitle text is reset to white here because showSendPhoneCode may have left it
        // orange.
        this.tvLoginTitle.setText("手机验证码登录");
        this.tvLoginSubTitle.setText("未注册手机验证后即可完成注册");
        this.tvLoginSubTitle.setTextColor(Color.WHITE);
        this.tvLoginTitle.setVisibility(View.VISIBLE);
        this.tvLoginSubTitle.setVisibility(View.VISIBLE);
        this.tvTitleBarRightBtn.setVisibility(View.VISIBLE);
        this.rlLoginFoot.setVisibility(View.VISIBLE);
        // The non-member row is hidden first and shown again only when the controller asks for it,
        // so it never stays visible from an earlier mode.
        this.rlLoginNonmember.setVisibility(View.GONE);
        if (this.mLoginController.isNeedNonmember()) {
            this.rlLoginNonmember.setVisibility(View.VISIBLE);
        }
        if (prefill) {
            this.loginOperationView.showMobileLogin(this.mLoginController.getCountryCode(), this.mLoginController.getMobile());
        } else {
            this.loginOperationView.showMobileLogin("", "");
        }
        if (!skipSoftInput) {
            this.loginOperationView.showSoftInput();
        }
    }

    /**
     * The code step counts as current only while the inflated code view is VISIBLE. Before the
     * first inflation it returns false.
     */
    public boolean isPhoneCodeCurrent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24943, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CtripLoginPhoneCodeInputView ctripLoginPhoneCodeInputView = this.clovPhoneCode;
        return ctripLoginPhoneCodeInputView != null && ctripLoginPhoneCodeInputView.getVisibility() == View.VISIBLE;
    }

    /**
     * Chooses among three cases. An empty path shows the static image with its zoom. A video
     * already shown is resumed at the saved position unless it is still playing. Otherwise the
     * video is set up for the first time and replaces the image.
     */
    public void restartLoginBG(String videoPath) {
        if (PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 24922, new Class[]{String.class}).isSupported) {
            return;
        }
        // Static-image fallback: the video is hidden and the line animation and the image zoom are
        // resumed or started.
        if (StringUtil.emptyOrNull(videoPath)) {
            this.vvLoginBG.setVisibility(View.GONE);
            this.ivLoginBG.setVisibility(View.VISIBLE);
            this.loginOperationView.playAccountLineAnim();
            playBGAnim(true);
            return;
        }
        // Any visibility other than GONE means a video was set up earlier, so it is only
        // restarted.
        if (this.vvLoginBG.getVisibility() != View.GONE) {
            if (this.vvLoginBG.isPlaying()) {
                return;
            }
            // A saved position of 0 (nothing saved yet) starts from the beginning without seeking.
            int savedPosition = this.videoCurrentPosition;
            if (savedPosition > 0) {
                this.vvLoginBG.seekTo(savedPosition);
            }
            this.vvLoginBG.start();
            return;
        }
        // The zoom is paused because the image is hidden while the video plays.
        this.ivLoginBG.setVisibility(View.GONE);
        playBGAnim(false);
        this.vvLoginBG.setVideoPath(videoPath);
        this.vvLoginBG.setVisibility(View.VISIBLE);
        // Playback starts once the media is prepared. The info listener waits for the first
        // rendered frame.
        this.vvLoginBG.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 24955, new Class[]{MediaPlayer.class}).isSupported) {
                    return;
                }
                LogUtil.e("vvLoginBG", "onPrepared");
                mediaPlayer.start();
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
                {
                    public boolean onInfo(MediaPlayer mediaPlayer2, int what, int extra) {
                        Object[] objArr = {mediaPlayer2, new Integer(what), new Integer(extra)};
                        Class cls = Integer.TYPE;
                        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24956, new Class[]{MediaPlayer.class, cls, cls});
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        // On the first rendered frame the view's background is made transparent
                        // (color 0) so the video shows through, and the line animation starts with
                        // it.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            CtripLoginFragment.this.vvLoginBG.setBackgroundColor(0);
                            CtripLoginFragment.this.loginOperationView.playAccountLineAnim();
                            return true;
                        }
                        return true;
                    }
                });
            }
        });
        // Restarting on completion makes the video loop. The info listener is replaced with one
        // that ignores events, so the background reset and line animation run only on the first
        // loop.
        this.vvLoginBG.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 24957, new Class[]{MediaPlayer.class}).isSupported) {
                    return;
                }
                LogUtil.e("vvLoginBG", "onCompletion");
                mediaPlayer.start();
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    public boolean onInfo(MediaPlayer mediaPlayer2, int what, int extra) {
                        return false;
                    }
                });
            }
        });
        this.vvLoginBG.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Object[] objArr = {mediaPlayer, new Integer(what), new Integer(extra)};
                Class cls = Integer.TYPE;
                PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24958, new Class[]{MediaPlayer.class, cls, cls});
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                LogUtil.e("vvLoginBG", "onError : " + what + " | " + extra);
                // Clearing the stored path means later setups see an empty path and use the static
                // image.
                SharedPreferenceUtil.putString("LoginBGVideoPath", "");
                CtripLoginFragment.this.vvLoginBG.stopPlayback();
                CtripLoginFragment.this.vvLoginBG.setVisibility(View.GONE);
                CtripLoginFragment.this.ivLoginBG.setVisibility(View.VISIBLE);
                CtripLoginFragment.this.loginOperationView.playAccountLineAnim();
                CtripLoginFragment.this.playBGAnim(true);
                // Returning true marks the error as handled, so the completion listener, and with
                // it the restart, is not triggered.
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks that the shared double-click check reports as too fast are dropped before any id
        // is examined.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24937, new Class[]{View.class}).isSupported || CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        HashMap hashMap = new HashMap();
        if (id == R.id.ivTitleBarLeftBtn) {
            // When onBackPressed has just left the code step, the click is consumed there and no
            // back key is sent.
            if (onBackPressed()) {
                return;
            }
            hashMap.put("source", "onBackBtn");
            switch (this.loginOperationView.currentShow) {
                case 0:
                    UBTLogUtil.logTrace("c_login_mobile_back", hashMap);
                    break;
                case 1:
                    UBTLogUtil.logTrace("c_login_account_back", hashMap);
                    break;
                case 2:
                    UBTLogUtil.logTrace("c_login_overseasmobile_back", hashMap);
                    break;
            }
            // Otherwise the back is traced for the current mode and passed to the host activity as
            // a key event.
            sendKeyBackEvent();
        } else if (id == R.id.tvTitleBarRightBtn) {
            UBTLogUtil.logAction("c_register_next_click", null);
            this.mLoginController.goToRNRegister();
        } else if (id == R.id.tvLeftBtn) {
            switch (this.loginOperationView.currentShow) {
                case 0:
                    UBTLogUtil.logTrace("c_login_account_show", null);
                    showAccountLogin();
                    return;
                case 1:
                    UBTLogUtil.logTrace("c_login_account_mobile", null);
                    showMobileLogin(false, false);
                    this.loginOperationView.playAccountLineAnim();
                    return;
                case 2:
                    UBTLogUtil.logTrace("c_login_overseasmobile_account", null);
                    showAccountLogin();
                    return;
                default:
                    return;
            }
        } else if (id == R.id.tvRightBtn) {
            switch (this.loginOperationView.currentShow) {
                case 0:
                    UBTLogUtil.logTrace("c_login_Overseasmobile_show", null);
                    showOverseasLogin();
                    return;
                case 1:
                    UBTLogUtil.logTrace("c_login_account_overseasmobile", null);
                    showOverseasLogin();
                    return;
                case 2:
                    UBTLogUtil.logTrace("c_login_overseasmobile_mobile", null);
                    showMobileLogin(false, false);
                    this.loginOperationView.playAccountLineAnim();
                    return;
                default:
                    return;
            }
        } else if (id == R.id.tvDoLogin) {
            // The permission dialog receives 0 as its view id, which the dialog's agree button
            // later reads as the login button.
            if (!this.isSelectedProtocol && this.ivSelectIcon != null) {
                this.mLoginController.showWithoutPermissionDialog(0);
                return;
            } else {
                onClickLogin();
                return;
            }
        } else if (id == R.id.tvPhoneCodeResend) {
            // The security resend path needs a non-empty security code, security info present and
            // no mobile on the controller. Any other state falls back to a normal SMS resend,
            // which first needs a mobile that passes checkMobile.
            if (!StringUtil.emptyOrNull(this.mLoginController.getSecurityCode()) && this.mLoginController.getLoginSecurityInfo() != null && StringUtil.emptyOrNull(this.mLoginController.getMobile())) {
                this.mLoginController.sendSecuritySendVCodeRequest();
                return;
            } else if (!this.mLoginController.checkMobile()) {
                return;
            } else {
                UBTLogUtil.logAction("c_login_mobilecode_resent", null);
                this.mLoginController.doSendMobile();
            }
        } else if (id == R.id.tvLoginGetPw) {
            Map<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("source", this.mLoginController.getCurrentPageName(this.loginOperationView.currentShow));
            UBTLogUtil.logAction("c_password_reset_button_click", hashMap2);
            jumpGetPassword();
        } else if (id == R.id.ivLoginMore) {
            HashMap hashMap3 = new HashMap();
            hashMap3.put("source", this.mLoginController.getCurrentPageName(this.loginOperationView.currentShow));
            UBTLogUtil.logTrace("c_login_thirdparty_more", hashMap3);
            this.rlLoginWechat.setVisibility(View.VISIBLE);
            this.rlLoginQQ.setVisibility(View.VISIBLE);
            this.rlLoginSina.setVisibility(View.VISIBLE);
            this.rlLoginAlipay.setVisibility(View.VISIBLE);
            this.rlLoginBaidu.setVisibility(View.VISIBLE);
            this.rlLoginMore.setVisibility(View.GONE);
            this.rlLoginMeizu.setVisibility(View.GONE);
            if (CTMarketManager.INSTANCE.isGoogleChannel()) {
                this.rlLoginAlipay.setVisibility(View.GONE);
            }
        } else if (id == R.id.rlSelectIcon) {
            if (this.isSelectedProtocol) {
                unselectedProtocol();
                return;
            } else {
                UBTLogUtil.logTrace("c_login_conditions_check", null);
                selectedProtocol();
                return;
            }
        } else if (id != R.id.tvServiceProtocol && id != R.id.tvDialogServiceProtocol) {
            if (id != R.id.tvServicePolicy && id != R.id.tvDialogServicePolicy) {
                if (id != R.id.ivLoginWechat && id != R.id.ivLoginQQ && id != R.id.ivLoginSina && id != R.id.ivLoginAlipay && id != R.id.ivLoginBaidu && id != R.id.ivLoginMeizu) {
                    // The non-member entry sets its login type before calling the controller, so
                    // later events see that type.
                    if (id == R.id.rlLoginNonmember) {
                        this.mLoginController.setLoginType(LoginType.LoginTypeNonmember);
                        this.mLoginController.doNotMemberLogin();
                        return;
                    } else if (id == R.id.tvDialogLeftBtn) {
                        UBTLogUtil.logTrace("c_login_conditions_disagree", null);
                        LoginPrivacyPolicyDialogFragment loginPrivacyPolicyDialogFragment = this.privacyPolicyDialog;
                        if (loginPrivacyPolicyDialogFragment == null) {
                            return;
                        }
                        loginPrivacyPolicyDialogFragment.dismissSelf();
                        return;
                    } else if (id != R.id.tvDialogRightBtn) {
                        return;
                    } else {
                        // Agreeing checks the consent first, then resumes the action that opened
                        // the dialog.
                        UBTLogUtil.logTrace("c_login_conditions_agree", null);
                        selectedProtocol();
                        if (this.privacyPolicyDialog == null) {
                            return;
                        }
                        // view id 0 means the dialog was opened from the login button
                        if (this.privacyPolicyDialog.getViewID() == 0) {
                            onClickLogin();
                        } else {
                            doThirdLogin(this.privacyPolicyDialog.getViewID());
                        }
                        this.privacyPolicyDialog.dismissSelf();
                        return;
                    }
                }
                // Provider icons follow the same consent gate as the login button. The dialog
                // receives the icon id, so agreeing later resumes that provider.
                if (!this.isSelectedProtocol) {
                    this.mLoginController.showWithoutPermissionDialog(id);
                    return;
                } else {
                    doThirdLogin(id);
                    return;
                }
            }
            this.mLoginController.goToPrivacyPolicy();
        } else {
            this.mLoginController.goToProtocol();
        }
    }

    /**
     * Copies the visible form into the controller for the current mode and starts the request.
     * Mobile mode sends an SMS code; account and overseas modes log in with a password.
     */
    public void onClickLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24940, new Class[0]).isSupported) {
            return;
        }
        switch (this.loginOperationView.currentShow) {
            case 0:
                UBTLogUtil.logAction("c_login_mobile_button_click", null);
                GetCountryCode.CountryCodeInfoModel currCountryCode = this.loginOperationView.getCurrCountryCode();
                String currAccountText = this.loginOperationView.getCurrAccountText();
                // The country code model is turned into text by string concatenation; no selection
                // gives "".
                String countryCodeText = currCountryCode == null ? "" : "" + currCountryCode.code;
                // If a countdown is still running for the same number, no new SMS is sent. For
                // example, the form holds 13800000000 and code 86, the controller holds the same
                // values and the timer is ticking: the code step opens with the orange notice
                // instead.
                if (this.clovPhoneCode != null && this.clovPhoneCode.isTimeOnTick() && currAccountText.equals(this.mLoginController.getMobile()) && countryCodeText.equals(this.mLoginController.getCountryCode())) {
                    showSendPhoneCode(true);
                    return;
                }
                // The controller is updated before checkMobile, so it validates the number that
                // was just typed.
                this.mLoginController.setLoginType(LoginType.LoginTypeMobile);
                this.mLoginController.setMobile(currAccountText);
                this.mLoginController.setCountryCode(countryCodeText);
                if (!this.mLoginController.checkMobile()) {
                    return;
                }
                this.mLoginController.doSendMobile();
                return;
            case 1:
                UBTLogUtil.logAction("c_login_account_button_click", null);
                this.mLoginController.setLoginType(LoginType.LoginTypeAccount);
                // Account login always sends country code 86, whatever was typed in other modes.
                this.mLoginController.setCountryCode("86");
                this.mLoginController.setAccountName(this.loginOperationView.getCurrAccountText());
                this.mLoginController.setPassword(this.loginOperationView.getCurrPasswordText());
                this.mLoginController.doLogin();
                return;
            case 2:
                UBTLogUtil.logAction("c_login_Overseasmobile_button_click", null);
                this.mLoginController.setLoginType(LoginType.LoginTypeOverseas);
                GetCountryCode.CountryCodeInfoModel currCountryCode2 = this.loginOperationView.getCurrCountryCode();
                this.mLoginController.setCountryCode(currCountryCode2 != null ? "" + currCountryCode2.code : "");
                this.mLoginController.setAccountName(this.loginOperationView.getCurrAccountText());
                this.mLoginController.setPassword(this.loginOperationView.getCurrPasswordText());
                this.mLoginController.doLogin();
                return;
            default:
                return;
        }
    }

    /**
     * Maps a provider icon id to its bind type and login call. An id that matches none of them
     * still sets the third-party login type and logs the entrance trace.
     */
    public void doThirdLogin(int viewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 24941, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        LoginType loginType = LoginType.LoginTypeThirdPart;
        this.mLoginController.setLoginType(loginType);
        if (viewId == R.id.ivLoginWechat) {
            this.mLoginController.setThirdType(BindThirdType.BindWechat);
            this.mLoginController.doWechatLogin();
        } else if (viewId == R.id.ivLoginQQ) {
            this.mLoginController.setThirdType(BindThirdType.BindQQ);
            this.mLoginController.doQQLogin();
        } else if (viewId == R.id.ivLoginSina) {
            this.mLoginController.setThirdType(BindThirdType.BindSina);
            this.mLoginController.doSinaLogin();
        } else if (viewId == R.id.ivLoginAlipay) {
            this.mLoginController.setThirdType(BindThirdType.BindAlipay);
            this.mLoginController.doAlipayLogin();
        } else if (viewId == R.id.ivLoginBaidu) {
            this.mLoginController.setThirdType(BindThirdType.BindBaidu);
            this.mLoginController.doBaiduLogin();
        } else if (viewId == R.id.ivLoginMeizu) {
            this.mLoginController.setThirdType(BindThirdType.BindMeizu);
            this.mLoginController.doMeizuLogin();
        }
        HashMap hashMap = new HashMap();
        hashMap.put("source", this.mLoginController.getCurrentPageName(this.loginOperationView.currentShow));
        // The trace's type is the generic third-party type name, not the specific provider.
        hashMap.put("type", loginType.getName());
        UBTLogUtil.logTrace("thirdtype_login_entrance", hashMap);
    }

    /**
     * Synthesizes a back key down for the host activity. Under any other host
     * it does nothing.
     */
    public void sendKeyBackEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24945, new Class[0]).isSupported) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof CtripLoginActivity) {
            ((CtripLoginActivity) activity).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    /**
     * Returns true only when it handled back by leaving the code step: the code view is hidden and
     * mobile mode returns with prefilled fields and the keyboard. The keyboard is closed first in
     * every case.
     */
    public boolean onBackPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24936, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        hideSoftInput();
        if (isPhoneCodeCurrent()) {
            UBTLogUtil.logTrace("c_login_mobilecode_back", null);
            this.clovPhoneCode.hidePhoneCodeView();
            showMobileLogin(false, true);
            this.loginOperationView.playAccountLineAnim();
            return true;
        }
        return false;
    }

    /**
     * Marks consent as given; the icon update is skipped if the icon view was not found.
     */
    public void selectedProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24938, new Class[0]).isSupported) {
            return;
        }
        if (this.ivSelectIcon != null) {
            this.ivSelectIcon.setImageResource(R.drawable.ic_login_selected);
        }
        this.isSelectedProtocol = true;
    }

    /**
     * Clears consent; the icon update is skipped if the icon view was not found.
     */
    public void unselectedProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24939, new Class[0]).isSupported) {
            return;
        }
        if (this.ivSelectIcon != null) {
            this.ivSelectIcon.setImageResource(R.drawable.ic_login_unselected);
        }
        this.isSelectedProtocol = false;
    }

    /**
     * Declared without a thread mode, so the event bus calls it on the posting thread; the
     * controller must be able to handle it there.
     */
    @Subscribe
    public void onEvent(LoginEvents.GetAccessTokenEvent getAccessTokenEvent) {
        if (PatchProxy.proxy(new Object[]{getAccessTokenEvent}, this, changeQuickRedirect, false, 24950, new Class[]{LoginEvents.GetAccessTokenEvent.class}).isSupported) {
            return;
        }
        this.mLoginController.onGetAccessTokenEvent(getAccessTokenEvent);
    }

    @Subscribe
    public void onEvent(LoginEvents.GetUidByThirdTokenEvent getUidByThirdTokenEvent) {
        if (PatchProxy.proxy(new Object[]{getUidByThirdTokenEvent}, this, changeQuickRedirect, false, 24951, new Class[]{LoginEvents.GetUidByThirdTokenEvent.class}).isSupported) {
            return;
        }
        this.mLoginController.onGetUidByThirdToken(getUidByThirdTokenEvent);
    }

    @Subscribe
    public void onEvent(LoginEvents.ThirdPartyLoginEvent thirdPartyLoginEvent) {
        if (PatchProxy.proxy(new Object[]{thirdPartyLoginEvent}, this, changeQuickRedirect, false, 24952, new Class[]{LoginEvents.ThirdPartyLoginEvent.class}).isSupported) {
            return;
        }
        this.mLoginController.onThirdPartyLoginEvent(thirdPartyLoginEvent);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24926, new Class[0]).isSupported) {
            return;
        }
        // The background is restarted before subscribing, so events can arrive only after the
        // controller has resumed the background.
        super.onStart();
        LogUtil.e("vvLoginBG", "onStart");
        this.mLoginController.restartLoginBG();
        CtripEventBus.register(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24927, new Class[0]).isSupported) {
            return;
        }
        super.onPause();
        LogUtil.e("vvLoginBG", "onPause : " + this.vvLoginBG.isPlaying() + "seekTo : " + this.vvLoginBG.getCurrentPosition());
        // Saved here so that restartLoginBG, reached again after onStart, can seek back to this
        // point.
        this.videoCurrentPosition = this.vvLoginBG.getCurrentPosition();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24928, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        // Only a visible video is paused; the static-image case has no playback to pause.
        if (this.vvLoginBG != null && this.vvLoginBG.getVisibility() == View.VISIBLE) {
            this.vvLoginBG.pause();
        }
        LogUtil.e("vvLoginBG", "onStop : " + this.vvLoginBG.isPlaying() + "seekTo : " + this.vvLoginBG.getCurrentPosition());
        // Unsubscribes on every stop. onHiddenChanged can also subscribe and unsubscribe, so the
        // two paths share the same registration.
        CtripEventBus.unregister(this);
        // With resume false, this pauses whichever half of the zoom is running. It is safe before
        // the first zoom, since it does nothing when no animator set exists.
        playBGAnim(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24929, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        // Releases the video player when the fragment is destroyed.
        if (this.vvLoginBG != null) {
            this.vvLoginBG.stopPlayback();
            this.vvLoginBG.suspend();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] objArr = {new Byte(hidden ? (byte) 1 : (byte) 0)};
        Class cls = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24925, new Class[]{cls}).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // On becoming visible again the status bar is restored. The account-field focus is
        // requested through ThreadUtils with a 50L delay argument rather than immediately.
        if (!hidden) {
            updateStatusBar();
            ThreadUtils.runOnUiThread(new Runnable()
            {
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24960, new Class[0]).isSupported) {
                        return;
                    }
                    CtripLoginFragment.this.loginOperationView.accountRequestFocus();
                }
            }, 50L);
            // Subscribing here mirrors onStart, and unsubscribing on hide mirrors onStop.
            CtripEventBus.register(this);
            return;
        }
        CtripEventBus.unregister(this);
    }

    /**
     * isNonmember true reports a non-member login and false a member login. The host is told only if it
     * implements CtripLoginInterface.
     */
    public void loginCallback(boolean isNonmember) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNonmember ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24948, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // The success trace records the controller's current login type before the host is
        // notified.
        HashMap hashMap = new HashMap();
        hashMap.put("type", this.mLoginController.getLoginType().getName());
        UBTLogUtil.logTrace("login_success", hashMap);
        if (getActivity() != null && (getActivity() instanceof CtripLoginInterface)) {
            CtripLoginInterface ctripLoginInterface = (CtripLoginInterface) getActivity();
            if (ctripLoginInterface != null) {
                if (isNonmember) {
                    ctripLoginInterface.onNotMemberLogin(true);
                } else {
                    ctripLoginInterface.onMemberLogin(true);
                }
            }
        }
    }

    /**
     * Unlike the other three handlers, this one is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.GetMemberTaskEvent getMemberTaskEvent) {
        if (PatchProxy.proxy(new Object[]{getMemberTaskEvent}, this, changeQuickRedirect, false, 24949, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }
        this.mLoginController.onGetMemberTaskEvent(getMemberTaskEvent);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24916, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent, so the layout's root parameters are not applied until the
        // view is attached.
        this.view = layoutInflater.inflate(getLayout(), (ViewGroup) null);
        // The page code is set first, IDs are looked up before initView uses them, and the view is
        // stored in this.view for the lookups and for later stub inflation.
        initPage();
        initViewID();
        initView();
        return this.view;
    }

    /**
     * Generic findViewById scoped to the given view. The cast is unchecked, so a wrong target type
     * fails with ClassCastException at the assignment, and a missing id gives null.
     */
    public <T extends View> T $(View view, @IdRes int id) {
        Object[] objArr = {view, new Integer(id)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24917, new Class[]{View.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return (T) view.findViewById(id);
    }

    /**
     * resume true resumes whichever half of the zoom cycle is paused, or else restarts the zoom-in.
     * false pauses whichever half is running. The first call builds both sets and starts the
     * zoom-in.
     */
    private void playBGAnim(boolean resume) {
        Object[] objArr = {new Byte(resume ? (byte) 1 : (byte) 0)};
        Class cls = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 24947, new Class[]{cls}).isSupported) {
            return;
        }
        // After the first call, both animator sets exist and are only paused, resumed or
        // restarted; they are never rebuilt.
        AnimatorSet animatorSet = this.defaultBGAnimatorSet;
        if (animatorSet != null) {
            if (resume) {
                if (animatorSet.isPaused()) {
                    this.defaultBGAnimatorSet.resume();
                    return;
                } else if (this.animatorBackSet.isPaused()) {
                    this.animatorBackSet.resume();
                    return;
                } else {
                    this.defaultBGAnimatorSet.start();
                    return;
                }
            } else if (animatorSet.isRunning()) {
                this.defaultBGAnimatorSet.pause();
                return;
            } else if (this.animatorBackSet.isRunning()) {
                this.animatorBackSet.pause();
                return;
            } else {
                return;
            }
        }
        // zoom in, then zoom back out once that finishes
        ObjectAnimator zoomInX = ObjectAnimator.ofFloat(this.ivLoginBG, "scaleX", 1.0f, 1.1f);
        ObjectAnimator zoomInY = ObjectAnimator.ofFloat(this.ivLoginBG, "scaleY", 1.0f, 1.1f);
        zoomInX.setInterpolator(new LinearInterpolator());
        zoomInY.setInterpolator(new LinearInterpolator());
        this.defaultBGAnimatorSet = new AnimatorSet();
        AnimatorSet animatorSet2 = this.defaultBGAnimatorSet;
        // Zoom-in scales from 1.0 to 1.1 over 8000 ms after a 500 ms delay. Zoom-out returns from
        // 1.1 to 1.0 over 8000 ms, so one cycle lasts 16.5 s.
        animatorSet2.setDuration(8000L);
        animatorSet2.setStartDelay(500L);
        animatorSet2.play(zoomInX).with(zoomInY);
        ObjectAnimator zoomOutX = ObjectAnimator.ofFloat(this.ivLoginBG, "scaleX", 1.1f, 1.0f);
        ObjectAnimator zoomOutY = ObjectAnimator.ofFloat(this.ivLoginBG, "scaleY", 1.1f, 1.0f);
        zoomOutX.setInterpolator(new LinearInterpolator());
        zoomOutY.setInterpolator(new LinearInterpolator());
        this.animatorBackSet = new AnimatorSet();
        this.animatorBackSet.setDuration(8000L);
        this.animatorBackSet.setInterpolator(new LinearInterpolator());
        this.animatorBackSet.play(zoomOutX).with(zoomOutY);
        // Ending the zoom-in starts the zoom-out. Nothing restarts the zoom-in when the zoom-out
        // ends, so a full cycle runs once per start.
        this.defaultBGAnimatorSet.addListener(new Animator.AnimatorListener()
        {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 24962, new Class[]{Animator.class}).isSupported) {
                    return;
                }
                CtripLoginFragment.this.animatorBackSet.start();
            }
        });
        this.animatorBackSet.addListener(new Animator.AnimatorListener()
        {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        // The first call starts the zoom even when resume is false.
        this.defaultBGAnimatorSet.start();
    }
}
