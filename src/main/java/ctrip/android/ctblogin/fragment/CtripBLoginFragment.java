/*
 * Drives a business-account login screen, offering account/password login, SMS-code mobile login
 * and third-party login through WeChat or the device SIM. The fragment owns the views, and a
 * CtripBLoginController created in onCreate holds the entered mobile, country code, account and
 * password and performs the requests. onCreateView inflates the layout and binds views,
 * onViewCreated configures them, and every click arrives in onClick, which routes by view ID.
 * Network results come back as event-bus events between onStart and onStop, or while the fragment
 * is shown, and are passed on to the controller. Each method first asks PatchProxy whether a
 * redirect handles the call, and if so returns its result instead of running the body.
 */
package ctrip.android.ctblogin.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.ctblogin.CtripBLoginController;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.config.BLoginConfig;
import ctrip.android.ctblogin.util.CheckDoubleClick;
import ctrip.android.ctblogin.util.LoginBizHelper;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctblogin.widget.CtripBLoginOperationView;
import ctrip.android.ctblogin.widget.CtripBLoginPhoneCodeInputView;
import ctrip.android.ctblogin.widget.LoginPrivacyPolicyDialogFragment;
import ctrip.android.ctbloginlib.enums.LoginType;
import ctrip.android.ctbloginlib.enums.ThirdLoginType;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.event.ThirdPartyEventMessage;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.android.ctbloginlib.utils.LoginUtil;
import ctrip.android.login.lib.manager.SimLoginManager;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All clickable views in the layout, the phone-code view and the privacy dialog buttons share this
 * one listener, so adding a new button means adding a branch for its ID in onClick.
 */
public class CtripBLoginFragment extends CtripBLoginBaseFragmentV2 implements View.OnClickListener {
    public static final String TAG = "CtripBLoginFragment";
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; the integer
     * passed with it differs per method and must stay unique to that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected RelativeLayout rlStatusBar;
    protected TextView tvTitleBarRightBtn, tvTitleBarMiddle;
    protected ImageView ivTitleBarLeftBtn;


    protected LinearLayout llLogin, llLoginHead;
    protected TextView tvLoginTitle, tvLoginSubTitle;

    //third-party login
    protected RelativeLayout rlOtherLogin, rlLoginWechat, rlLoginSim;
    protected ImageView ivLoginWechat, ivLoginSim;
    protected TextView tvLoginWechat, tvLoginSim, tvLoginNonmember;

    protected TextView tvServiceProtocolRemark;
    /**
     * Its currentShow field selects the active mode: onClickLogin treats 0 as mobile-code login
     * and 1 as account login, while 2 is only handled when logging back presses and switching
     * modes.
     */
    public CtripBLoginOperationView loginOperationView;
    protected View view;


    /**
     * Stays null until showSendPhoneCode first inflates it from a view stub, which is why every
     * use below checks it for null first.
     */
    protected CtripBLoginPhoneCodeInputView clovPhoneCode;

    protected RelativeLayout rlLoginFoot, rlSelectIcon;
    protected ImageView ivLoginBG, ivLoginLogo, ivSelectIcon;

    protected CtripBLoginController mLoginController;
    /**
     * Public so that code outside this class can set it; when its agree button is pressed, its
     * getViewID tells onClick which blocked action to resume.
     */
    public LoginPrivacyPolicyDialogFragment privacyPolicyDialog;
    /**
     * Gates login, password recovery and third-party login; while false, those clicks open the
     * permission dialog instead of acting.
     */
    protected boolean isSelectedProtocol;
    private AnimatorSet defaultBGAnimatorSet;
    private AnimatorSet animatorBackSet;
    private int videoCurrentPosition;

    /**
     * Builds the fragment with the given arguments attached, the standard way to create a fragment
     * so the arguments survive recreation.
     */
    public static CtripBLoginFragment getNewInstance(Bundle arguments) {
        // If the proxy reports the call as supported, its result replaces the new instance built
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arguments}, null, changeQuickRedirect, true, 12119, new Class[]{Bundle.class});
        if (result.isSupported) {
            return (CtripBLoginFragment) result.result;
        }
        CtripBLoginFragment fragment = new CtripBLoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12121, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflating with a null parent means layout parameters on the layout's root element are
        // not resolved against the container.
        view = inflater.inflate(getLayout(), null);
        // Must run after the view field is set, because every lookup in initViewID searches inside
        // it.
        initViewID();
        // The argument is ignored; setPage always assigns the same page code.
        setPage(false);
        return view;
    }

    /**
     * Unchecked generic cast: the caller's declared type decides the cast, so a mismatch with the
     * real view class only fails when the result is first assigned or used.
     */
    public <T extends View> T $(View container, @IdRes int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(id)}, this, changeQuickRedirect, false, 12123, new Class[]{View.class, int.class});
        if (result.isSupported) {
            return (T) result.result;
        }
        return (T) container.findViewById(id);
    }

    /**
     * Subclasses can override this to supply a different layout, provided it contains every ID
     * that initViewID looks up.
     */
    public int getLayout() {
        return R.layout.common_b_login_base_layout;
    }

    /**
     * Binds the fields used everywhere else; the phone-code view is not bound here because it
     * lives in a view stub that is inflated later.
     */
    public void initViewID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12124, new Class[0]).isSupported) {
            return;
        }
        rlStatusBar = $(view, R.id.rlStatusBar);
        tvTitleBarRightBtn = $(view, R.id.tvTitleBarRightBtn);
        tvTitleBarMiddle = $(view, R.id.tvTitleBarMiddle);
        ivTitleBarLeftBtn = $(view, R.id.ivTitleBarLeftBtn);
        llLogin = $(view, R.id.llLogin);
        llLoginHead = $(view, R.id.llLoginHead);
        tvLoginTitle = $(view, R.id.tvLoginTitle);
        tvLoginSubTitle = $(view, R.id.tvLoginSubTitle);

        rlOtherLogin = $(view, R.id.rlOtherLogin);
        ivLoginWechat = $(view, R.id.ivLoginWechat);
        ivLoginSim = $(view, R.id.ivLoginSim);
        rlLoginWechat = $(view, R.id.rlLoginWechat);
        rlLoginSim = $(view, R.id.rlLoginSim);
        tvLoginWechat = $(view, R.id.tvLoginWechat);
        tvLoginSim = $(view, R.id.tvLoginSim);

        tvServiceProtocolRemark = $(view, R.id.tvServiceProtocolRemark);
        loginOperationView = $(view, R.id.loginOperationView);
        rlLoginFoot = $(view, R.id.rlLoginFoot);
        ivSelectIcon = $(view, R.id.ivSelectIcon);
        rlSelectIcon = $(view, R.id.rlSelectIcon);
        ivLoginBG = $(view, R.id.ivLoginBG);
        ivLoginLogo = $(view, R.id.ivLoginLogo);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12122, new Class[]{View.class, Bundle.class}).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // mLoginController already exists here because onCreate runs before onViewCreated; the
        // flag is later read by updateStatusBar to choose light or dark status bar icons.
        mLoginController.setStatusBarIsDark(true);
        initView();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12125, new Class[0]).isSupported) {
            return;
        }
        // The controller decides the background image and logo, so this screen only hands over the
        // image views.
        mLoginController.configLoginBG(ivLoginBG);
        mLoginController.configLoginLogo(ivLoginLogo);

        tvTitleBarMiddle.setVisibility(View.GONE);
        UBTLogUtil.logTrace("c_login_account_show", null);
        // Passing true skips the focus request and the page-code update, because this is the
        // initial display.
        showAccountLogin(true);
        initThirdLogin();

        // The back arrow is shown only when the configured provider says a back action is needed.
        ivTitleBarLeftBtn.setVisibility(BLoginConfig.getBLoginInfoProvider().isNeedBack() ? View.VISIBLE : View.GONE);
        ivTitleBarLeftBtn.setOnClickListener(this);
        tvTitleBarRightBtn.setOnClickListener(this);
        loginOperationView.setOnClickListener(this);
        rlSelectIcon.setOnClickListener(this);
        // On each touch-down in the login area the keyboard is hidden; returning false lets the
        // touch still reach child views.
        llLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 12156, new Class[]{View.class, MotionEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftInput();
                }

                return false;
            }
        });
        // The protocol box starts unchecked every time the view is created, so the user must tick
        // it again after recreation.
        unselectedProtocol();
        rlSelectIcon.setEnabled(true);

        // The policy text is HTML fetched by key with a default string; getClickableHtml renders
        // its links in the given colour, and LinkMovementMethod on the next line makes them
        // tappable.
        tvServiceProtocolRemark.setText(LoginUtil.getClickableHtml(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_POLICY_MSG, "阅读并同意我们的<a href=\"https://www.travelsite.example/agreement/service\" target=\"_blank\"><b>《服务协议》</b></a> 和<a href=\"https://www.travelsite.example/agreement/privacy\" target=\"_blank\"><b>《隐私协议》</b></a>")
                , "#4c5175"));
        tvServiceProtocolRemark.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void initThirdLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12126, new Class[0]).isSupported) {
            return;
        }
        // WeChat is always shown with a listener; the SIM option and both text labels appear only
        // for the zh_CN locale, so outside it the SIM icon has no click listener.
        rlOtherLogin.setVisibility(View.VISIBLE);
        rlLoginWechat.setVisibility(View.VISIBLE);
        ivLoginWechat.setOnClickListener(this);
        tvLoginWechat.setVisibility(View.INVISIBLE);
        tvLoginSim.setVisibility(View.INVISIBLE);
        if ("zh_CN".equals(FoundationLibConfig.getBaseInfoProvider().getLocale())) {
            tvLoginWechat.setVisibility(View.VISIBLE);
            tvLoginWechat.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT, "微信"));
            rlLoginSim.setVisibility(View.VISIBLE);
            tvLoginSim.setVisibility(View.VISIBLE);
            tvLoginSim.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIM, "本机"));
            ivLoginSim.setOnClickListener(this);
        }
        // On the Google channel both entries become INVISIBLE rather than GONE, so the icons
        // disappear but the row keeps its space.
        if (CTMarketManager.INSTANCE.isGoogleChannel()) {
            rlLoginWechat.setVisibility(View.INVISIBLE);
            rlLoginSim.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from onCreateView and each time the mode changes; it sets the same PageCode whatever
     * the argument.
     */
    public void setPage(boolean isNested) {
        PageCode = "best_login_base";
    }

    public String getMessageCode() {
        return "S2000112";
    }

    /**
     * 显示默认账号登录页面
     *
     * @param isFirst 是否是第一次进入页面
     */
    public void showAccountLogin(boolean isFirst) {
        // Booleans are passed to the proxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12136, new Class[]{boolean.class}).isSupported) {
            return;
        }
        tvLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_ACCOUNT_SIGNIN_TITLE, "账号登录"));
        tvLoginSubTitle.setText("");
        tvLoginTitle.setVisibility(View.VISIBLE);
        tvLoginSubTitle.setVisibility(View.GONE);
        tvTitleBarRightBtn.setVisibility(View.GONE);
        rlLoginFoot.setVisibility(View.VISIBLE);
        // An empty string means the account field is not pre-filled.
        loginOperationView.showAccountLogin("");
        // After a mode switch the account field gets focus and the page code is set again; on
        // first display neither happens.
        if (!isFirst) {
            loginOperationView.accountRequestFocus();
            setPage(true);
        }
    }

    /**
     * 显示默认手机号登录页面
     *
     * @param isFirst   是否是第一次进入页面
     * @param isOverSea 是否回填已输入的区号和手机号
     */
    public void showMobileLogin(boolean isFirst, boolean isOverSea) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0), new Byte(isOverSea ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12135, new Class[]{boolean.class, boolean.class}).isSupported) {
            return;
        }
        // Title and subtitle texts are looked up by key, each with a default string supplied.
        tvLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_TITLE, "短信登录"));
        tvLoginSubTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC1, "未注册手机验证后即可完成注册"));
        tvLoginSubTitle.setTextColor(Color.parseColor("#4c5a75"));
        tvLoginTitle.setVisibility(View.VISIBLE);
        tvLoginSubTitle.setVisibility(View.VISIBLE);
        // The title-bar right button is visible only in mobile mode; account mode and the code
        // page hide it.
        tvTitleBarRightBtn.setVisibility(View.VISIBLE);
        rlLoginFoot.setVisibility(View.VISIBLE);
        // When true, the number and code stored in the controller are filled back in;
        // onBackPressed passes true so leaving the code page keeps what the user typed.
        if (isOverSea) {
            loginOperationView.showMobileLogin(mLoginController.getCountryCode(), mLoginController.getMobile());
        } else {
            loginOperationView.showMobileLogin("", "");
        }
        if (!isFirst) {
            loginOperationView.accountRequestFocus();
            setPage(true);
        }
    }

    public void showResetPassword() {

    }

    /**
     * 验证码发送成功后的验证码输入页面
     *
     * @param isCodeError true 显示60秒请求信息 输入页面，false 正常页面
     */
    public void showSendPhoneCode(boolean isCodeError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCodeError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12137, new Class[]{boolean.class}).isSupported) {
            return;
        }
        // Builds the "code sent" subtitle; for example, country code 86 and mobile 1234567 fill
        // the placeholder with "86-1234567".
        String desc = String.format(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_VERIFY_DEC2, "已发送验证码至%1$s"),
                mLoginController.getCountryCode() + "-" + mLoginController.getMobile());
        // If the code page is already showing, as after a resend, only the countdown and subtitle
        // are refreshed and the setup below is skipped.
        if (isPhoneCodeCurrent()) {
            restartPhoneCode(true);
            tvLoginSubTitle.setText(desc);
            tvLoginSubTitle.setTextColor(Color.parseColor("#4c5a75"));
            return;
        }
        // Inflates the stub the first time only; later calls reuse the same view.
        if (clovPhoneCode == null) {
            clovPhoneCode = LoginUtil.inflateViewStubIfNeed(R.id.vsPhoneCodeViewId, R.id.clovPhoneCode, clovPhoneCode, view);
        }
        // If inflation yields nothing, the method stops before touching a null view.
        if (clovPhoneCode == null) {
            return;
        }
        UBTLogUtil.logTrace("c_login_verifycode_show", null);
        // The operation view is hidden while the code view takes its place; the footer handling on
        // the next line is explained there.
        loginOperationView.hideOperationView();
        rlLoginFoot.setVisibility(View.INVISIBLE);// 避免布局突变，布局不消失
        clovPhoneCode.showPhoneCodeView();
        // The back arrow is forced visible here, even if initView hid it, because onBackPressed
        // uses it to return to mobile login.
        ivTitleBarLeftBtn.setVisibility(View.VISIBLE);
        tvTitleBarRightBtn.setVisibility(View.GONE);
        tvLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_VERIFY_DEC1, "请输入短信验证码"));

        // The error case comes from onClickLogin when the countdown for the same number is still
        // running: the timer is not restarted, and the subtitle is shown in orange.
        if (isCodeError) {
            tvLoginSubTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_CODEERROR, "60秒内仅允许发送一次，请填写最新的验证码"));
            tvLoginSubTitle.setTextColor(Color.parseColor("#FF8B26"));
        } else {
            restartPhoneCode(true);
            tvLoginSubTitle.setText(desc);
            tvLoginSubTitle.setTextColor(Color.parseColor("#4c5a75"));
        }
        tvLoginTitle.setVisibility(View.VISIBLE);
        tvLoginSubTitle.setVisibility(View.VISIBLE);

        clovPhoneCode.showSoftInput();
        // Clicks on the code view, such as its resend button, go to onClick like every other view.
        clovPhoneCode.setOnClickListener(this);
        // When the code view reports a complete code through onSucess, it is passed to
        // checkPhoneCodeSuccess, which asks the controller to log in with it; onInput does
        // nothing.
        clovPhoneCode.setOnInputListener(new CtripBLoginPhoneCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onSucess(String phoneCode) {
                if (PatchProxy.proxy(new Object[]{phoneCode}, this, changeQuickRedirect, false, 12158, new Class[]{String.class}).isSupported) {
                    return;
                }
                checkPhoneCodeSuccess(phoneCode);
            }
        });
        // Marks the page as changed on every full display of the code page.
        setPage(true);
    }

    /**
     * 是否正处于手机验证码输入页面
     */
    public boolean isPhoneCodeCurrent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12146, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The code page counts as current only when the view has been inflated and is VISIBLE;
        // INVISIBLE or GONE both count as not current.
        return clovPhoneCode != null && clovPhoneCode.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true when the press was handled internally by leaving the code page; false tells the
     * caller to carry on with normal back handling.
     */
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12140, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        hideSoftInput();
        // 验证码输入页面返回到手机号登录页面
        if (isPhoneCodeCurrent()) {
            UBTLogUtil.logTrace("c_login_mobilecode_back", null);
            // The code view is hidden first, then mobile login is redrawn with the saved number
            // and country code filled back in.
            clovPhoneCode.hidePhoneCodeView();
            showMobileLogin(false, true);
            return true;
        }
        return false;
    }

    /**
     * The icon is updated only if it was bound, but the flag is set either way, so the gating in
     * onClick still works without the icon.
     */
    public void selectedProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12142, new Class[0]).isSupported) {
            return;
        }
        if (ivSelectIcon != null) {
            ivSelectIcon.setImageResource(R.drawable.ic_b_login_selected);
            ivSelectIcon.setContentDescription("取消勾选服务协议和隐私政策");
        }
        isSelectedProtocol = true;
    }

    /**
     * Same as selectedProtocol with the opposite icon, accessibility text and flag value.
     */
    public void unselectedProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12143, new Class[0]).isSupported) {
            return;
        }
        if (ivSelectIcon != null) {
            ivSelectIcon.setImageResource(R.drawable.ic_b_login_unselected);
            ivSelectIcon.setContentDescription("勾选服务协议和隐私政策");
        }
        isSelectedProtocol = false;
    }

    /**
     * 点击登录：手机号登录时发送验证码，账号登录时直接登录
     */
    public void onClickLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12144, new Class[0]).isSupported) {
            return;
        }
        // Only modes 0 and 1 do anything; any other value of currentShow, including 2, leaves this
        // click with no effect.
        switch (loginOperationView.currentShow) {
            case 0: {
                UBTLogUtil.logAction("c_login_mobile_button_click", null);
                GetCountryCode.CountryCodeInfoModel countryCodeInfo = loginOperationView.getCurrCountryCode();
                String mobile = loginOperationView.getCurrAccountText();
                // Country code becomes an empty string when no country code model is selected.
                String code = "";
                if (countryCodeInfo != null) code += countryCodeInfo.code;
                // Avoids a second send inside the countdown: if the timer is still ticking and
                // both the mobile and the country code match the ones already sent, for example 86
                // and 1234567 again, the code page opens in error mode instead of sending.
                if (clovPhoneCode != null && clovPhoneCode.isTimeOnTick() && mobile.equals(mLoginController.getMobile()) && code.equals(mLoginController.getCountryCode())) {
                    showSendPhoneCode(true);
                } else {
                    // Otherwise the new values are stored in the controller first, because
                    // checkMobile and doSendMobile read them from there.
                    mLoginController.setMobile(mobile);
                    mLoginController.setCountryCode(code);
                    if (mLoginController.checkMobile()) {
                        mLoginController.doSendMobile();
                    }
                }
                break;
            }
            case 1: {
                UBTLogUtil.logAction("c_login_account_button_click", null);
                // Account login always uses country code 86, overwriting any code left over from
                // mobile mode.
                mLoginController.setCountryCode("86");

                mLoginController.setAccountName(loginOperationView.getCurrAccountText());
                mLoginController.setPassword(loginOperationView.getCurrPasswordText());
                mLoginController.doLogin();
                break;
            }

        }

    }

    /**
     * Clears the digits shown in the code view if it exists; before inflation the call does
     * nothing.
     */
    public void clearPhoneCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12147, new Class[0]).isSupported) {
            return;
        }
        if (clovPhoneCode != null) {
            clovPhoneCode.showEmptyCode();
        }
    }

    /**
     * Passes the flag straight to the code view's timer; the call does nothing until the view has
     * been inflated.
     */
    public void restartPhoneCode(boolean second) {
        if (PatchProxy.proxy(new Object[]{new Byte(second ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12138, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (clovPhoneCode != null) {
            clovPhoneCode.restartTime(second);
        }
    }


    /**
     * 验证码正确
     */
    public void checkPhoneCodeSuccess(String phoneCode) {
        if (PatchProxy.proxy(new Object[]{phoneCode}, this, changeQuickRedirect, false, 12139, new Class[]{String.class}).isSupported) {
            return;
        }
        // The controller receives the code directly; the result arrives later as a bus event
        // handled by the onEvent methods.
        mLoginController.doMobileLogin(phoneCode);
    }

    /**
     * 第三方登录
     */
    public void doThirdLogin(int ViewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ViewId)}, this, changeQuickRedirect, false, 12145, new Class[]{int.class}).isSupported) {
            return;
        }
        // The login type is set for every call; the third-party type is set only when the ID
        // matches the WeChat or SIM icon.
        mLoginController.setLoginType(LoginType.LoginTypeThirdPart);
        if (ViewId == R.id.ivLoginWechat) {
            mLoginController.setThirdType(ThirdLoginType.LoginWechat);
            mLoginController.doWechatLogin();
        } else if (ViewId == R.id.ivLoginSim) {
            mLoginController.setThirdType(ThirdLoginType.CMCC);
            mLoginController.doSimLogin();
        }
        // Logs the entry with the page name derived from the current mode and the name of the
        // chosen third-party type.
        Map map = new HashMap<>();
        map.put("source", mLoginController.getCurrentPageName(loginOperationView.currentShow));
        map.put("type", mLoginController.getThirdType().getName());
        UBTLogUtil.logTrace("thirdtype_login_entrance", map);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12141, new Class[]{View.class}).isSupported) {
            return;
        }
        // A click that CheckDoubleClick treats as too fast is dropped before any other work,
        // including hiding the keyboard.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // The keyboard is hidden before any branch runs, so each action starts with it closed.
        hideSoftInput();
        int ID = v.getId();
        if (ID == R.id.ivTitleBarLeftBtn) {
            // The back arrow first tries to leave the code page; only when there is nothing to go
            // back to internally is the mode logged and a key-back event sent.
            if (onBackPressed()) {
                return;
            } else {
                Map map = new HashMap<>();
                map.put("source", "onBackBtn");
                //左上角返回键
                if (loginOperationView.currentShow == 0) {
                    UBTLogUtil.logTrace("c_login_mobile_back", map);
                } else if (loginOperationView.currentShow == 1) {
                    UBTLogUtil.logTrace("c_login_account_back", map);
                } else if (loginOperationView.currentShow == 2) {
                    UBTLogUtil.logTrace("c_login_overseasmobile_back", map);
                }
                sendKeyBackEvent();
            }
        } else if (ID == R.id.tvLeftBtn) {
            switch (loginOperationView.currentShow) {
                case 0:
                    UBTLogUtil.logTrace("c_login_account_show", null);
                    showAccountLogin(false);
                    break;
                case 1:
                    UBTLogUtil.logTrace("c_login_account_mobile", null);
                    showMobileLogin(false, false);
                    break;
                case 2:
                    UBTLogUtil.logTrace("c_login_overseasmobile_account", null);
                    showAccountLogin(false);
                    break;
            }

        } else if (ID == R.id.tvDoLogin) {
            // Login is blocked only when the box is unticked and the icon exists; the 0 passed to
            // the dialog later makes onClick resume with onClickLogin.
            if (!isSelectedProtocol && ivSelectIcon != null) {
                mLoginController.showWithoutPermissionDialog(0);
            } else {
                onClickLogin();
            }
        } else if (ID == R.id.tvPhoneCodeResend) {
            if (mLoginController.checkMobile()) {
                UBTLogUtil.logAction("c_login_mobilecode_resent", null);
                mLoginController.doSendMobile();
            }
        } else if (ID == R.id.tvLoginGetPw) {
            // The clicked view's ID is passed to the dialog so that agreeing can resume password
            // recovery.
            if (!isSelectedProtocol) {
                mLoginController.showWithoutPermissionDialog(ID);
            } else {
                mLoginController.jumpGetPwdFragment(false, loginOperationView.getCurrAccountText());
            }
        } else if (ID == R.id.ivLoginMore) {
            // 不处理
        } else if (ID == R.id.rlSelectIcon) {
            if (isSelectedProtocol) {
                unselectedProtocol();
            } else {
                UBTLogUtil.logTrace("c_login_conditions_check", null);
                selectedProtocol();
            }
        } else if (ID == R.id.tvServiceProtocol) {
            // Both policy links open URLs supplied by the configured provider instead of fixed
            // addresses.
            String url = BLoginConfig.getBLoginInfoProvider().configServicePolicyUrl();
            LoginBizHelper.openUrl(getActivity(), url, "");
        } else if (ID == R.id.tvServicePolicy) {
            String url = BLoginConfig.getBLoginInfoProvider().configPrivacyPolicyUrl();
            LoginBizHelper.openUrl(getActivity(), url, "");
        } else if (ID == R.id.ivLoginWechat) {
            // Third-party entries pass their own IDs to the dialog, so agreeing later calls
            // doThirdLogin with the same ID.
            if (!isSelectedProtocol) {
                mLoginController.showWithoutPermissionDialog(ID);
            } else {
                doThirdLogin(ID);
            }
        } else if (ID == R.id.ivLoginSim) {
            if (!isSelectedProtocol) {
                mLoginController.showWithoutPermissionDialog(ID);
            } else {
                doThirdLogin(ID);
            }
        } else if (ID == R.id.tvDialogLeftBtn) {
            // Disagreeing only closes the dialog; the box stays unticked.
            UBTLogUtil.logTrace("c_login_conditions_disagree", null);
            if (privacyPolicyDialog != null) {
                privacyPolicyDialog.dismissSelf();
            }
        } else if (ID == R.id.tvDialogRightBtn) {
            UBTLogUtil.logTrace("c_login_conditions_agree", null);
            // Agreeing ticks the box first, so the resumed action below is no longer blocked by
            // the gating in onClick.
            selectedProtocol();
            if (privacyPolicyDialog != null) {
                privacyPolicyDialog.dismissSelf();
                // Resumes the action that opened the dialog: 0 means login, the get-password ID
                // means recovery, and any other stored ID is treated as a third-party icon.
                if (privacyPolicyDialog.getViewID() == 0) {
                    onClickLogin();
                } else if (privacyPolicyDialog.getViewID() == R.id.tvLoginGetPw) {
                    mLoginController.jumpGetPwdFragment(false, loginOperationView.getCurrAccountText());
                } else {
                    doThirdLogin(privacyPolicyDialog.getViewID());
                }
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12120, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated and initView use it; it is handed this
        // fragment to work with.
        mLoginController = new CtripBLoginController(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12128, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Asks the SIM login manager for phone information early, before the user may tap the SIM
        // option.
        SimLoginManager.instance().sendGetPhoneInfo("loginPage");
    }

    @Override
    public void updateStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12127, new Class[0]).isSupported) {
            return;
        }
        // Runs only while visible, and only on devices that support a transparent status bar.
        if (!isHidden()) {
            if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
                // 设置透明状态栏
                statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(rlStatusBar.getContext());
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlStatusBar.getLayoutParams();
                if (linearParams != null) {
                    // The bar grows to 44dp plus the status bar height; for example, 44dp at
                    // density 3 is 132px, and with a 72px status bar the height becomes 204px.
                    linearParams.height = DeviceUtil.getPixelFromDip(44.0F) + statusBarHeight;
                }
                rlStatusBar.setLayoutParams(linearParams);

                CtripStatusBarUtil.setTransparentForWindow(getActivity());
                // Icon contrast follows the controller flag that onViewCreated sets to true.
                CtripStatusBarUtil.setStatusBarLightMode(getActivity(), mLoginController.isStatusBarIsDark());
            }
        }
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12132, new Class[0]).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12129, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        // 根布局获取焦点以接收返回键事件
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The key listener only logs physical back presses by mode and returns false, so the back
        // key still goes through normal handling.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 12157, new Class[]{View.class, int.class, KeyEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Map map = new HashMap<>();
                    map.put("source", "onKeyDown");
                    //实体键返回
                    if (loginOperationView.currentShow == 0) {
                        UBTLogUtil.logTrace("c_login_mobile_back", map);
                    } else if (loginOperationView.currentShow == 1) {
                        UBTLogUtil.logTrace("c_login_account_back", map);
                    } else if (loginOperationView.currentShow == 2) {
                        UBTLogUtil.logTrace("c_login_overseasmobile_back", map);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12131, new Class[0]).isSupported) {
            return;
        }
        super.onStart();
        // Writes an error-level log line on every start.
        LogUtil.e("vvLoginBG", "onStart");
        // Bus subscription lasts from onStart to onStop, so results that arrive while the fragment
        // is stopped are not delivered here.
        CtripEventBus.register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12133, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        CtripEventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12134, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12130, new Class[]{boolean.class}).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Showing the fragment refocuses the account field and subscribes to the bus; hiding it
        // unsubscribes, alongside the onStart/onStop pairing.
        if (!hidden) {
            loginOperationView.accountRequestFocus();
            CtripEventBus.register(this);
        } else {
            CtripEventBus.unregister(this);
        }
    }

    public void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12148, new Class[0]).isSupported) {
            return;
        }
        // The null check matters because this can be called before initViewID has bound the
        // operation view.
        if (loginOperationView != null) {
            loginOperationView.hideSoftInput();
        }
    }

    private int rootBottom = Integer.MIN_VALUE;

    /**
     * Background zoom: the first call builds an 8-second zoom from 1.0 to 1.1 with a 500ms delay,
     * chained to an 8-second zoom back to 1.0; later calls only pause or resume whichever set is
     * active.
     */
    private void playBGAnim(boolean isPlay) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12149, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (defaultBGAnimatorSet != null) {
            if (isPlay) {
                // Resuming prefers a paused forward set, then a paused return set, and otherwise
                // restarts the forward zoom from the beginning.
                if (defaultBGAnimatorSet.isPaused()) {
                    defaultBGAnimatorSet.resume();
                } else if (animatorBackSet.isPaused()) {
                    animatorBackSet.resume();
                } else {
                    defaultBGAnimatorSet.start();
                }
            } else {
                if (defaultBGAnimatorSet.isRunning()) {
                    defaultBGAnimatorSet.pause();
                } else if (animatorBackSet.isRunning()) {
                    animatorBackSet.pause();
                }
            }
            return;
        }
        // Scaling X and Y by the same amount at linear speed keeps the image's proportions while
        // it zooms.
        ObjectAnimator animatorY0 = ObjectAnimator.ofFloat(ivLoginBG, "scaleX", 1.0f, 1.1f);
        ObjectAnimator animatorX0 = ObjectAnimator.ofFloat(ivLoginBG, "scaleY", 1.0f, 1.1f);

        animatorY0.setInterpolator(new LinearInterpolator());
        animatorX0.setInterpolator(new LinearInterpolator());

        defaultBGAnimatorSet = new AnimatorSet();
        defaultBGAnimatorSet.setDuration(8000);
        defaultBGAnimatorSet.setStartDelay(500);
        defaultBGAnimatorSet.play(animatorY0).with(animatorX0);


        ObjectAnimator animatorXback = ObjectAnimator.ofFloat(ivLoginBG, "scaleX", 1.1f, 1.0f);
        ObjectAnimator animatorYback = ObjectAnimator.ofFloat(ivLoginBG, "scaleY", 1.1f, 1.0f);

        animatorXback.setInterpolator(new LinearInterpolator());
        animatorYback.setInterpolator(new LinearInterpolator());

        animatorBackSet = new AnimatorSet();
        animatorBackSet.setDuration(8000);
        animatorBackSet.setInterpolator(new LinearInterpolator());
        animatorBackSet.play(animatorXback).with(animatorYback);

        // When the forward zoom ends, the zoom back starts; the return set's listener does nothing
        // on end, so one cycle runs per start.
        defaultBGAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12159, new Class[]{Animator.class}).isSupported) {
                    return;
                }
                animatorBackSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorBackSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        defaultBGAnimatorSet.start();
    }

    /**
     * All subscribers run on the main thread, so the controller can update views directly from
     * these callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12150, new Class[]{BLoginEvents.SMLoginEvent.class}).isSupported) {
            return;
        }
        mLoginController.onLoginEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMSendDynLoginPhoneCodeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12151, new Class[]{BLoginEvents.SMSendDynLoginPhoneCodeEvent.class}).isSupported) {
            return;
        }
        // Send-code results are ignored while the fragment is hidden; login, check-code and token
        // events are not filtered this way.
        if (!isHidden()) {
            mLoginController.onSendMobileEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.CheckPhoneCodeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12152, new Class[]{BLoginEvents.CheckPhoneCodeEvent.class}).isSupported) {
            return;
        }
        mLoginController.onCheckPhoneCodeEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMTokenLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12153, new Class[]{BLoginEvents.SMTokenLoginEvent.class}).isSupported) {
            return;
        }
        mLoginController.onSMTokenLoginEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdPartyEventMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12154, new Class[]{ThirdPartyEventMessage.class}).isSupported) {
            return;
        }
        // Third-party messages and login events are also dropped while hidden, so a hidden
        // instance does not react to another screen's third-party flow.
        if (!isHidden()) {
            mLoginController.onThirdPartyEvent(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.ThirdPartLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12155, new Class[]{BLoginEvents.ThirdPartLoginEvent.class}).isSupported) {
            return;
        }
        if (!isHidden()) {
            mLoginController.onThirdPartyLoginEvent(event);
        }
    }
}
