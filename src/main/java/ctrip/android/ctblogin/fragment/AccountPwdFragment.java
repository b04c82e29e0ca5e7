/*
 * Drives a login screen that switches one operation view among account-password, SMS-mobile and
 * overseas states, plus a lazily inflated second step for entering an SMS code. Taps and keys
 * enter through onClick, which checks a protocol-consent flag and then calls one of two paths: the
 * presenter (when ABTestConfig selects the newer login SDK) or a CtripBLoginTempController that
 * keeps mobile, country code, account and password between steps. Results return through the
 * IAccountPwdView callbacks and through @Subscribe event handlers, which are registered only while
 * the page is started and not hidden. loginOperationView.currentShow is the shared state that
 * picks the page title, the login action and the back-trace names. onCreate must build the
 * controller before onCreateView binds the views and onViewCreated fills them in. Every
 * non-trivial method first asks PatchProxy.proxy and returns its result instead of running its own
 * body when that result reports isSupported.
 */
package ctrip.android.ctblogin.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.config.BLoginConfig;
import ctrip.android.ctblogin.util.CheckDoubleClick;
import ctrip.android.ctblogin.util.LoginBizHelper;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctblogin.widget.CtripBLoginOperationView;
import ctrip.android.ctblogin.widget.CtripBLoginPhoneCodeInputView;
import ctrip.android.ctblogin.widget.CtripBLoginTempController;
import ctrip.android.ctblogin.widget.LoginPrivacyPolicyDialogFragment;
import ctrip.android.ctbloginlib.bus.LoginLibBusObject;
import ctrip.android.ctbloginlib.enums.LoginType;
import ctrip.android.ctbloginlib.enums.ThirdLoginType;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.event.ThirdPartyEventMessage;
import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.android.ctbloginlib.utils.LoginUtil;
import ctrip.android.login.lib.config.ABTestConfig;
import ctrip.android.login.lib.enums.LoginModelType;
import ctrip.android.login.lib.enums.LoginSceneV2;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.event.ThirdPartyAuthEvent;
import ctrip.android.login.lib.interfaces.IAccountPwdView;
import ctrip.android.login.lib.interfaces.IAuthResultView;
import ctrip.android.login.lib.m.FrontRiskInfoModel;
import ctrip.android.login.lib.m.ThirdAuthResult;
import ctrip.android.login.lib.m.WechatAuthModel;
import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.android.login.lib.m.req.AccountPwdReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeLoginReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeReqModel;
import ctrip.android.login.lib.manager.SimLoginManager;
import ctrip.android.login.lib.utils.trace.AccountTraceManager;
import ctrip.android.login.lib.vm.AccountPwdLoginPresenter;
import ctrip.android.login.lib.vm.LoginMvpPresenter;
import ctrip.android.login.ui.v.base.AccountBaseFragment;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号密码登录页面
 */
public class AccountPwdFragment extends AccountBaseFragment implements View.OnClickListener, IAccountPwdView {
    public static final String TAG = "AccountPwdFragment";
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; each method
     * bails out early with the proxied result whenever the call reports isSupported, so the method
     * bodies only run when no redirect applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 根布局
     */
    protected View view;
    /**
     * 第三部分：底部政策文案布局
     */
    protected RelativeLayout rlLoginFoot;
    /**
     * 包含 (手机号输入、登录 密码输入、登录第二步)
     */
    public CtripBLoginOperationView loginOperationView;
    /**
     * 二步验证组件
     */
    protected CtripBLoginPhoneCodeInputView clovPhoneCode;
    /**
     * 是否已经选择协议按钮
     */
    protected boolean isSelectedProtocol;
    protected TextView tvLoginTitle;
    protected TextView tvLoginSubTitle;
    protected TextView tvLoginWechat;
    protected RelativeLayout rlLoginSim;
    protected TextView tvLoginSim;
    /**
     * 服务协议和隐私政策更多提示信息
     */
    protected TextView tvServiceProtocolRemark;
    private int videoCurrentPosition;
    private int rootBottom = Integer.MIN_VALUE;

    /**
     * 默认背景动态
     */
    private AnimatorSet defaultBGAnimatorSet;
    /**
     * 背景还原动画
     */
    private AnimatorSet animatorBackSet;

    /**
     * Holds the per-login state (mobile, country code, account name, password, login type,
     * third-party type) shared by the old login path, the page-switch methods and the event
     * handlers; created in onCreate, so it exists before any view callback can reach it.
     */
    protected CtripBLoginTempController mLoginController;

    /**
     * Attaching the bundle through setArguments lets the fragment framework hand the same
     * arguments back if it recreates the fragment, unlike passing them to a constructor.
     */
    public static AccountPwdFragment getNewInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 11964, new Class[]{Bundle.class});
        if (result.isSupported)
            return (AccountPwdFragment) result.result;
        AccountPwdFragment fragment = new AccountPwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 背景缩放动画
     *
     * @param isPlay 是否播放
     */
    private void playBGAnim(boolean isPlay) {
        // On the first call defaultBGAnimatorSet is null, so both sets are built and the enlarge
        // set starts; later calls only toggle. With isPlay true it resumes whichever set is
        // paused, checking the enlarge set first, and otherwise restarts the enlarge set; with
        // false it pauses whichever set is running. Example: paused halfway through the shrink
        // phase, a later playBGAnim(true) finds the enlarge set not paused and the back set
        // paused, so it resumes the shrink from where it stopped.
        if (PatchProxy.proxy(new Object[]{new Byte(isPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11997, new Class[]{boolean.class}).isSupported)
            return;
        if (defaultBGAnimatorSet != null) {
            if (isPlay) {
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
        //放大
        Animator enlargeBgX = ObjectAnimator.ofFloat(ivLoginBG, "scaleX", 1.0f, 1.1f);
        // Both axes scale from 1.0 to 1.1 and are played together, so the background grows evenly
        // by ten percent without changing its aspect ratio.
        Animator enlargeBgY = ObjectAnimator.ofFloat(ivLoginBG, "scaleY", 1.0f, 1.1f);
        enlargeBgX.setInterpolator(new LinearInterpolator());
        enlargeBgY.setInterpolator(new LinearInterpolator());
        defaultBGAnimatorSet = new AnimatorSet();
        // The enlarge phase waits 500 ms and then lasts 8000 ms, so a full grow-and-shrink cycle
        // takes about 16.5 s.
        defaultBGAnimatorSet.setDuration(8000);
        defaultBGAnimatorSet.setStartDelay(500);
        defaultBGAnimatorSet.play(enlargeBgX).with(enlargeBgY);
        //恢复
        Animator narrowBgX = ObjectAnimator.ofFloat(ivLoginBG, "scaleX", 1.1f, 1.0f);
        Animator narrowBgY = ObjectAnimator.ofFloat(ivLoginBG, "scaleY", 1.1f, 1.0f);
        narrowBgX.setInterpolator(new LinearInterpolator());
        narrowBgY.setInterpolator(new LinearInterpolator());
        // The shrink set reverses the scale from 1.1 back to 1.0 over 8000 ms with no start delay,
        // so it begins as soon as the enlarge set ends.
        animatorBackSet = new AnimatorSet();
        animatorBackSet.setDuration(8000);
        animatorBackSet.setInterpolator(new LinearInterpolator());
        animatorBackSet.play(narrowBgX).with(narrowBgY);

        defaultBGAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12019, new Class[]{Animator.class}).isSupported)
                    return;
                // Chaining here is what makes the background shrink back after growing; without
                // this start the image would stay scaled at 1.1.
                animatorBackSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The back set's listener does nothing on end, so the cycle runs once per start and stops
        // at scale 1.0 rather than looping.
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


    protected ImageView ivSelectIcon;
    /**
     * 状态栏占位布局
     */
    protected RelativeLayout rlStatusBar;
    /**
     * 顶部右侧按钮
     */
    protected TextView tvTitleBarRightBtn;
    /**
     * 顶部中间标题
     */
    protected TextView tvTitleBarMiddle;

    /**
     * 需要则设置图片，返回键
     */
    protected ImageView ivTitleBarLeftBtn;
    /**
     * 第一部分：登陆和注册布局
     */
    protected LinearLayout llLogin;
    protected RelativeLayout rlSelectIcon;
    protected LinearLayout llLoginHead;
    protected RelativeLayout rlOtherLogin;
    protected RelativeLayout rlLoginWechat;
    /**
     * 微信登录按钮
     */
    protected ImageView ivLoginWechat;
    protected ImageView ivLoginSim;
    protected ImageView ivLoginBG;
    protected ImageView ivLoginLogo;

    /**
     * 查找R.id 对应的控件
     *
     * @param contentView 查找R.id 对应的控件
     * @param id          R.id
     * @return View
     */
    @Override
    public View $(View contentView, @IdRes int id) {
        // Thin lookup helper used by initViewID; it searches only within the given contentView, so
        // it returns null for ids that live in a different layout or in a ViewStub not yet
        // inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView, new Integer(id)}, this, changeQuickRedirect, false, 11968, new Class[]{View.class, int.class});
        if (result.isSupported)
            return (View) result.result;
        return contentView.findViewById(id);
    }

    /**
     * 在base  方法上的封装。初始化参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is built here, before onCreateView and onViewCreated, because
        // onViewCreated immediately calls setStatusBarIsDark on it.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11965, new Class[]{Bundle.class}).isSupported)
            return;
        super.onCreate(savedInstanceState);
        mLoginController = new CtripBLoginTempController(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11966, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported)
            return (View) result.result;
        // The layout is inflated without a parent and stored in the view field first, because
        // initViewID searches that field through $ for every widget.
        view = inflater.inflate(getLayout(), null);
        initViewID();
        // Sets PageCode for tracing before the view is returned; the flag is ignored by setPage.
        setPage(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11967, new Class[]{View.class, Bundle.class}).isSupported)
            return;
        super.onViewCreated(view, savedInstanceState);
        // The dark status-bar flag is stored before initView so that updateStatusBar later reads
        // it through isStatusBarIsDark when choosing light-mode icons.
        mLoginController.setStatusBarIsDark(true);
        initView();
    }

    /**
     * 获取 布局基础页面 control
     */
    @Override
    public int getLayout() {
        return R.layout.common_b_login_base_layout;
    }

    @Override
    public LoginModelType getLoginType() {
        return LoginModelType.AccountPwd;
    }

    /**
     * 初始化视图组件ID
     */
    @Override
    public void initViewID() {
        // Binds every widget once from the inflated root; clovPhoneCode is not looked up here
        // because it sits behind a ViewStub and is only inflated in showSendPhoneCode.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11970, new Class[0]).isSupported)
            return;
        rlStatusBar = (RelativeLayout) $(view, R.id.rlStatusBar);
        tvTitleBarRightBtn = (TextView) $(view, R.id.tvTitleBarRightBtn);
        tvTitleBarMiddle = (TextView) $(view, R.id.tvTitleBarMiddle);
        ivTitleBarLeftBtn = (ImageView) $(view, R.id.ivTitleBarLeftBtn);
        llLogin = (LinearLayout) $(view, R.id.llLogin);
        llLoginHead = (LinearLayout) $(view, R.id.llLoginHead);
        tvLoginTitle = (TextView) $(view, R.id.tvLoginTitle);
        tvLoginSubTitle = (TextView) $(view, R.id.tvLoginSubTitle);
        rlOtherLogin = (RelativeLayout) $(view, R.id.rlOtherLogin);
        ivLoginWechat = (ImageView) $(view, R.id.ivLoginWechat);
        ivLoginSim = (ImageView) $(view, R.id.ivLoginSim);
        rlLoginWechat = (RelativeLayout) $(view, R.id.rlLoginWechat);
        rlLoginSim = (RelativeLayout) $(view, R.id.rlLoginSim);
        tvLoginWechat = (TextView) $(view, R.id.tvLoginWechat);
        tvLoginSim = (TextView) $(view, R.id.tvLoginSim);
        tvServiceProtocolRemark = (TextView) $(view, R.id.tvServiceProtocolRemark);

        loginOperationView = (CtripBLoginOperationView) $(view, R.id.loginOperationView);
        rlLoginFoot = (RelativeLayout) $(view, R.id.rlLoginFoot);
        ivSelectIcon = (ImageView) $(view, R.id.ivSelectIcon);
        rlSelectIcon = (RelativeLayout) $(view, R.id.rlSelectIcon);
        ivLoginBG = (ImageView) $(view, R.id.ivLoginBG);
        ivLoginLogo = (ImageView) $(view, R.id.ivLoginLogo);
    }

    /**
     * 初始化视图显示
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11971, new Class[0]).isSupported)
            return;
        // Background and logo come from the configured provider, so each host app can supply its
        // own images for this shared layout.
        ivLoginBG.setImageResource(BLoginConfig.getBLoginInfoProvider().configLoginBGResource());
        ivLoginLogo.setImageResource(BLoginConfig.getBLoginInfoProvider().configLoginLogoResource());

        tvTitleBarMiddle.setVisibility(View.GONE);
        UBTLogUtil.logTrace("c_login_account_show", null);
        // Opens in account-password mode; passing true skips copying typed text into the
        // controller, skips requesting focus and leaves the page code untouched.
        showAccountLogin(true);
        //第三方登录入口
        initThirdLogin();
        // The back arrow is shown only when the provider asks for it; when hidden, back can still
        // arrive through the hardware key listener set in onResume.
        ivTitleBarLeftBtn.setVisibility(BLoginConfig.getBLoginInfoProvider().isNeedBack() ? View.VISIBLE : View.GONE);
        ivTitleBarLeftBtn.setOnClickListener(this);
        tvTitleBarRightBtn.setOnClickListener(this);
        loginOperationView.setOnClickListener(this);

        rlSelectIcon.setOnClickListener(this);
        // Any touch landing on empty space in the login area collapses the keyboard on
        // ACTION_DOWN; returning false leaves the event unconsumed so child views still receive
        // their own taps.
        llLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 12016, new Class[]{View.class, MotionEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //点击空白收起键盘
                    hideSoftInput();
                }
                return false;
            }
        });
        // Consent always starts unchecked on a new view, so login, password recovery and WeChat
        // stay behind the consent dialog until the user ticks the box or agrees in the dialog.
        unselectedProtocol();
        rlSelectIcon.setEnabled(true);
        // 手动配置文字 超链接
        String hint = LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_POLICY_MSG, "阅读并同意我们的<a href=\"https://m.travel-portal.example/tangram/Mjg3MDU=?ctm_ref=vactang_page_28705&isHideNavBar=YES\" target=\"_blank\"><b>《服务协议》</b></a> 和<a href=\"https://m.travel-portal.example/tangram/Mjg2ODI=?ctm_ref=vactang_page_28682&isHideNavBar=YES\" target=\"_blank\"><b>《隐私协议》</b></a>");

        // The localized string, or the built-in HTML fallback, is turned into clickable spans in
        // the given colour; LinkMovementMethod is required for those spans to respond to taps
        // instead of showing as plain text.
        tvServiceProtocolRemark.setText(LoginUtil.getClickableHtml(hint, "#4c5175"));
        tvServiceProtocolRemark.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置页面埋点编码
     *
     * @param mIsShowLogin
     */
    @Override
    public void setPage(boolean mIsShowLogin) {
        // Ignores its argument and always writes the same page code, so both the initial and the
        // later calls give the same tracing id.
        this.PageCode = "best_login_base";
    }

    public void initThirdLogin() {
        // The WeChat container is always made visible and clickable, but both labels start
        // INVISIBLE so they keep their space in the layout. Only for locale zh_CN are the labels
        // shown and the SIM entry made visible and clickable. The channel check runs last, so it
        // overrides the locale. Example: in zh_CN on a Google-channel build both containers end up
        // INVISIBLE even though their labels were set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11972, new Class[0]).isSupported)
            return;
        //第三方列表
        rlOtherLogin.setVisibility(View.VISIBLE);
        rlLoginWechat.setVisibility(View.VISIBLE);
        ivLoginWechat.setOnClickListener(this);
        tvLoginWechat.setVisibility(View.INVISIBLE);
        tvLoginSim.setVisibility(View.INVISIBLE);
        if ("zh_CN".equals(FoundationLibConfig.getBaseInfoProvider().getLocale())) {
            //微信入口
            tvLoginWechat.setVisibility(View.VISIBLE);
            tvLoginWechat.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT, "微信"));
            //运营商一键登录入口
            rlLoginSim.setVisibility(View.VISIBLE);
            tvLoginSim.setVisibility(View.VISIBLE);
            tvLoginSim.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIM, "本机"));
            ivLoginSim.setOnClickListener(this);
        }

        //谷歌渠道屏蔽微信和本机登录
        if (CTMarketManager.INSTANCE.isGoogleChannel()) {
            rlLoginWechat.setVisibility(View.INVISIBLE);
            rlLoginSim.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 更新状态栏
     */
    @Override
    public void updateStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11973, new Class[0]).isSupported)
            return;
        // Runs only while the page is visible and the device supports transparent status bars. The
        // placeholder height becomes the status-bar height plus 44 dp of title bar; for example a
        // 72 px status bar on a density-3 screen gives 72 + 132 = 204 px.
        if (!isHidden() && CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(rlStatusBar.getContext());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlStatusBar
                    .getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight + DeviceUtil.getPixelFromDip(44.0f);
            }
            rlStatusBar.setLayoutParams(layoutParams);

            FragmentActivity activity = getActivity();
            // The window is made transparent after resizing the placeholder so the content starts
            // below the status bar; the controller's dark flag then picks the icon colour.
            CtripStatusBarUtil.setTransparentForWindow(activity);
            CtripStatusBarUtil.setStatusBarLightMode(activity, mLoginController.isStatusBarIsDark());
        }
    }

    @Override
    public LoginMvpPresenter newPresenter() {
        // The presenter is always built by createAccountPwdPresenter, which is what lets the later
        // casts of mPresenter to AccountPwdLoginPresenter succeed.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12015, new Class[0]);
        if (result.isSupported)
            return (LoginMvpPresenter) result.result;
        return createAccountPwdPresenter();
    }

    /**
     * 第三方登录
     */
    public void doThirdLogin(int type) {
        // The login type is set to third-party before branching so that the controller and the
        // trace both see it. For the WeChat icon, the A/B flag picks between authorizing through
        // WechatAuthModel, with the presenter receiving the result as IAuthResultView, and the
        // controller's own WeChat login. The SIM icon always goes through the controller with CMCC
        // as the type. The trace at the end is written for every call, using the current page name
        // and whatever third-party type the controller holds.
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 11993, new Class[]{int.class}).isSupported)
            return;
        mLoginController.setLoginType(LoginType.LoginTypeThirdPart);
        if (type == R.id.ivLoginWechat) {
            if (ABTestConfig.isThirdPartyABTestB()) {
                //v2 走微信授权
                mLoginController.setThirdType(ThirdLoginType.LoginWechat);
                AccountTraceManager.getInstance().log3rdAuth(LoginSceneV2.weChatThirdLogin,
                        getLoginType().getName(), ThirdPartyType.Wechat.getName());
                new WechatAuthModel((IAuthResultView) this.mPresenter).auth();
            } else {
                mLoginController.setThirdType(ThirdLoginType.LoginWechat);
                mLoginController.doWechatLogin();
            }

        } else if (type == R.id.ivLoginSim) {
            mLoginController.setThirdType(ThirdLoginType.CMCC);
            mLoginController.doSimLogin();
        }
        Map<String, String> extraDic = new HashMap<>();
        extraDic.put("source", mLoginController.getCurrentPageName(loginOperationView.currentShow));
        extraDic.put("type", mLoginController.getThirdType().getName());
        UBTLogUtil.logTrace("thirdtype_login_entrance", extraDic);
    }

    /**
     * Returns false until the code view's stub has been inflated; after that it reports whether
     * the second step is on screen, which onBackPressed and showSendPhoneCode use to choose their
     * behaviour.
     */
    public boolean isPhoneCodeCurrent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11994, new Class[0]);
        if (result.isSupported)
            return (Boolean) result.result;
        if (clovPhoneCode != null) {
            return clovPhoneCode.getVisibility() == View.VISIBLE ? true : false;
        }
        return false;
    }

    /**
     * 手机验证码输入完成后登录
     *
     * @param phoneCode
     */
    public void checkPhoneCodeSuccess(String phoneCode) {
        // The newer path relies on doSendMobile having stored currentCountryCode and currentMobile
        // on the presenter; they are joined with a hyphen, so country code 86 and mobile 1234
        // become the account "86-1234". The older path hands only the code to the controller,
        // which already holds the number.
        if (PatchProxy.proxy(new Object[]{phoneCode}, this, changeQuickRedirect, false, 11985, new Class[]{String.class}).isSupported)
            return;
        if (ABTestConfig.isLoginSDKABTestB()) {
            VerifyCodeLoginReqModel model = new VerifyCodeLoginReqModel(((AccountPwdLoginPresenter) mPresenter).currentCountryCode + "-" + ((AccountPwdLoginPresenter) mPresenter).currentMobile, phoneCode, "S200093");
            // 设置frontRiskInfoModel
            model.frontRiskInfoModel = new FrontRiskInfoModel("vbk_login_sms_app_pic");
            LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
            loginApiExtendModel.setScene(LoginSceneV2.mobileSmsLogin.getName());
            ((AccountPwdLoginPresenter) mPresenter).verifyCodeLogin(loginApiExtendModel, model, null);

        } else {
            mLoginController.doMobileLogin(phoneCode);
        }
    }

    /**
     * 展示账号登录界面
     * initShow第一次显示使用
     */
    public void showAccountLogin(boolean initShow) {
        // Refreshes the title and hides the subtitle and right title button. When switching from
        // another state, any typed text is saved to the controller as the mobile number, so a
        // later showMobileLogin(false, true) can restore it. The account field is then shown
        // empty, and focus and page code are set only when this is not the first display.
        if (PatchProxy.proxy(new Object[]{new Byte(initShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11982, new Class[]{boolean.class}).isSupported)
            return;
        tvLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_ACCOUNT_SIGNIN_TITLE, "账号登录"));
        tvLoginSubTitle.setText("");
        tvLoginTitle.setVisibility(View.VISIBLE);
        tvLoginSubTitle.setVisibility(View.GONE);
        tvTitleBarRightBtn.setVisibility(View.GONE);
        rlLoginFoot.setVisibility(View.VISIBLE);
        String accountText = loginOperationView.getCurrAccountText();
        //切换到账号登录时保留已输入的手机号
        if (!initShow && !TextUtils.isEmpty(accountText)) {
            mLoginController.setMobile(accountText);
        }
        loginOperationView.showAccountLogin("");
        if (!initShow) {
            loginOperationView.accountRequestFocus();
            setPage(true);
        }

    }

    public void showResetPassword() {

    }

    /**
     * 展示手机号登录界面
     */

    public void showMobileLogin(boolean initShow, boolean setCurrent) {
        // With setCurrent true, the fields are refilled from the controller's saved country code
        // and mobile, which is how backing out of the code step or switching from account mode
        // restores the number; with false they are cleared. The right title button is shown only
        // in this state.
        if (PatchProxy.proxy(new Object[]{new Byte(initShow ? (byte) 1 : (byte) 0), new Byte(setCurrent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11981, new Class[]{boolean.class, boolean.class}).isSupported)
            return;
        tvLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_TITLE, "短信登录"));
        tvLoginSubTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC1, "未注册手机验证后即可完成注册"));
        tvLoginSubTitle.setTextColor(Color.parseColor("#4c5a75"));

        tvLoginTitle.setVisibility(View.VISIBLE);
        tvLoginSubTitle.setVisibility(View.VISIBLE);
        tvTitleBarRightBtn.setVisibility(View.VISIBLE);
        rlLoginFoot.setVisibility(View.VISIBLE);
        if (setCurrent) {
            loginOperationView.showMobileLogin(mLoginController.getCountryCode(),
                    mLoginController.getMobile());
        } else {
            loginOperationView.showMobileLogin("", "");
        }

        if (!initShow) {
            loginOperationView.accountRequestFocus();
            setPage(true);
        }
    }

    /**
     * Shows the SMS-code step, or refreshes it when it is already on screen. The subtitle
     * template's %1$s is replaced by country code and mobile joined by a hyphen, for example
     * "86-1234". When the step is already current, the countdown restarts and only the subtitle
     * changes. Otherwise the code view is inflated on first use. If inflation yields nothing the
     * method returns without changing the screen. isError true keeps the running countdown and
     * shows the orange warning, which is what doSendMobile asks for when the same number is
     * requested again too soon.
     */
    public void showSendPhoneCode(final boolean isError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11983, new Class[]{boolean.class}).isSupported)
            return;
        String codeDesTemp1 = LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_VERIFY_DEC2, "已发送验证码至%1$s");
        codeDesTemp1 = String.format(codeDesTemp1, mLoginController.getCountryCode() + "-"
                + mLoginController.getMobile());
        if (isPhoneCodeCurrent()) {
            //直接开始计数
            restartPhoneCode(true);
            tvLoginSubTitle.setText(codeDesTemp1);
            tvLoginSubTitle.setTextColor(Color.parseColor("#4c5a75"));
            return;
        }
        if (null == clovPhoneCode) {
            // Inflates the ViewStub only when needed and returns the code input view; the result
            // is kept in clovPhoneCode so later calls skip inflation.
            clovPhoneCode = LoginUtil.inflateViewStubIfNeed(R.id.vsPhoneCodeViewId, R.id.clovPhoneCode, clovPhoneCode, view);
        }
        if (null == clovPhoneCode) {
            return;
        }
        UBTLogUtil.logTrace("c_login_verifycode_show", null);

        // The operation view and the policy footer are hidden so that only the code input is
        // shown; the back arrow is forced visible because onBackPressed is the only way back from
        // this step.
        loginOperationView.hideOperationView();
        //底部条款不显示
        rlLoginFoot.setVisibility(View.INVISIBLE);
        clovPhoneCode.showPhoneCodeView();
        ivTitleBarLeftBtn.setVisibility(View.VISIBLE);
        tvTitleBarRightBtn.setVisibility(View.GONE);
        tvLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_VERIFY_DEC1, "请输入短信验证码"));
        if (isError) {
            tvLoginSubTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_CODEERROR, "60秒内仅允许发送一次，请填写最新的验证码"));
            tvLoginSubTitle.setTextColor(Color.parseColor("#FF8B26"));
        } else {
            restartPhoneCode(true);
            tvLoginSubTitle.setText(codeDesTemp1);
            tvLoginSubTitle.setTextColor(Color.parseColor("#4c5a75"));
        }
        tvLoginTitle.setVisibility(View.VISIBLE);
        tvLoginSubTitle.setVisibility(View.VISIBLE);
        // A fresh input listener is set on every display; once all digits are entered, onSucess
        // submits the code right away through checkPhoneCodeSuccess, with no separate confirm
        // button.
        clovPhoneCode.showSoftInput();
        clovPhoneCode.setOnClickListener(this);
        clovPhoneCode.setOnInputListener(new CtripBLoginPhoneCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onSucess(String codde) {
                if (PatchProxy.proxy(new Object[]{codde}, this, changeQuickRedirect, false, 12018, new Class[]{String.class}).isSupported)
                    return;
                //输入完成直接提交验证码
                checkPhoneCodeSuccess(codde);
            }
        });
        setPage(true);
    }

    /**
     * Null-safe because the code view does not exist until showSendPhoneCode has inflated it.
     */
    public void clearPhoneCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11995, new Class[0]).isSupported)
            return;
        if (clovPhoneCode != null) {
            clovPhoneCode.showEmptyCode();
        }
    }

    /**
     * Null-safe for the same reason as clearPhoneCode; before the code step is first shown there
     * is no countdown to restart.
     */
    public void restartPhoneCode(boolean restart) {
        if (PatchProxy.proxy(new Object[]{new Byte(restart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11984, new Class[]{boolean.class}).isSupported)
            return;
        if (clovPhoneCode != null) {
            clovPhoneCode.restartTime(restart);
        }
    }

    /**
     * Returns true when it handled back inside the page, which happens only when the code step is
     * visible: the step is closed and the mobile form is restored with the saved number. Otherwise
     * it returns false so that the caller, such as onClick, falls back to its own back handling
     * and tracing.
     */
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11986, new Class[0]);
        if (result.isSupported)
            return (Boolean) result.result;
        hideSoftInput();
        //是否回退到手机号登录
        if (isPhoneCodeCurrent()) {
            UBTLogUtil.logTrace("c_login_mobilecode_back", null);

            clovPhoneCode.hidePhoneCodeView();
            showMobileLogin(false, true);
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the page again restores focus to the account field and re-registers for events;
        // hiding it unregisters, so a page covered by another login page does not react to login
        // events meant for that page.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11976, new Class[]{boolean.class}).isSupported)
            return;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loginOperationView.accountRequestFocus();
            CtripEventBus.register(this);
        } else {
            CtripEventBus.unregister(this);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11977, new Class[0]).isSupported)
            return;
        super.onStart();
        // Registers for events only while visible; if the page is hidden, registration is left to
        // onHiddenChanged when it is shown again.
        LogUtil.e("vvLoginBG", "onStart");
        // A page covered by another (hidden) registers when it is shown again (onHiddenChanged).
        if (!isHidden())
            CtripEventBus.register(this);
    }

    @Override
    public void onStop() {
        // Unregisters when the page stops, which balances the registration made in onStart or
        // onHiddenChanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11979, new Class[0]).isSupported)
            return;
        super.onStop();
        CtripEventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11980, new Class[0]).isSupported)
            return;
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requests phone information for the SIM login entry as soon as the activity exists, so
        // the data can be ready before the user taps the SIM icon.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11974, new Class[]{Bundle.class}).isSupported)
            return;
        super.onActivityCreated(savedInstanceState);
        //获取手机相关入口
        SimLoginManager.instance().sendGetPhoneInfo("loginPage");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11978, new Class[0]).isSupported)
            return;
        super.onPause();
    }

    @Override
    public void onResume() {
        // popupSecurityTask sets the static flag when the security page it opens should end in a
        // finished login. The flag is cleared before finishLogin runs, so a second resume cannot
        // report the login twice.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11975, new Class[0]).isSupported)
            return;
        super.onResume();
        //登录成功
        if (LoginLibBusObject.isStatusWithFinishLogin) {
            LoginLibBusObject.isStatusWithFinishLogin = false;
            finishLogin();
        }

        //底部 back 键埋点
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only traces the back key by current state (0 mobile, 1 account, 2 overseas) and
                // always returns false, so the activity still performs the actual back navigation.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 12017, new Class[]{View.class, Integer.TYPE, KeyEvent.class});
                if (result.isSupported)
                    return (Boolean) result.result;

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Map<String, String> extraDic = new HashMap<>();
                    extraDic.put("source", "onKeyDown");
                    switch (loginOperationView.currentShow) {
                        case 0:
                            UBTLogUtil.logTrace("c_login_mobile_back", extraDic);
                            break;
                        case 1:
                            UBTLogUtil.logTrace("c_login_account_back", extraDic);
                            break;
                        case 2:
                            UBTLogUtil.logTrace("c_login_overseasmobile_back", extraDic);
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped before anything else, and the keyboard is hidden, so no
        // handler below runs twice or runs with the keyboard open.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11987, new Class[]{View.class}).isSupported)
            return;

        //防止快速点击
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        //收起软键盘
        hideSoftInput();
        int vid = view.getId();
        // In-page back (from the code step) is tried first and is not traced; only when it returns
        // false is the back button traced by state and a key-back event sent.
        if (vid == R.id.ivTitleBarLeftBtn) {
            //首先判断能否在页面内后退，不能则交给系统返回
            if (onBackPressed()) {
                //页面内后退则不记埋点
            } else {
                //返回默认埋点
                Map<String, String> extraDic = new HashMap<>();
                extraDic.put("source", "onBackBtn");
                switch (loginOperationView.currentShow) {
                    case 0:
                        UBTLogUtil.logTrace("c_login_mobile_back", extraDic);
                        break;
                    case 1:
                        UBTLogUtil.logTrace("c_login_account_back", extraDic);
                        break;
                    case 2:
                        UBTLogUtil.logTrace("c_login_overseasmobile_back", extraDic);
                        break;
                    default:
                        break;
                }
                sendKeyBackEvent();
            }
        } else if (vid == R.id.tvLeftBtn) {
            //切换 手机号登录 = 0、账号登录 = 1 和国外手机登录 = 2
            switch (loginOperationView.currentShow) {
                case 0:
                    UBTLogUtil.logTrace("c_login_account_show", null);
                    showAccountLogin(false);
                    break;
                case 1:
                    UBTLogUtil.logTrace("c_login_account_mobile", null);
                    //恢复之前输入的手机号
                    showMobileLogin(false, true);
                    break;
                case 2:
                    UBTLogUtil.logTrace("c_login_overseasmobile_account", null);
                    showAccountLogin(false);
                    break;
                default:
                    break;
            }
        } else if (vid == R.id.tvDoLogin) {
            // Without consent the dialog opens with id 0, which the agree handler reads as "run
            // onClickLogin"; the ivSelectIcon check skips consent when the view has no checkbox.
            if (isSelectedProtocol == false && ivSelectIcon != null) {
                showWithoutPermissionDialog(0);
            } else {
                onClickLogin();
            }
        } else if (vid == R.id.tvPhoneCodeResend) {
            UBTLogUtil.logAction("c_login_mobilecode_resent", null);
            doSendMobile();
        } else if (vid == R.id.tvLoginGetPw) {
            // Password recovery is gated the same way; its own view id is passed so that agreeing
            // in the dialog continues straight to jumpGetPassword.
            if (isSelectedProtocol == false) {
                showWithoutPermissionDialog(vid);
            } else {
                jumpGetPassword(false, "", loginOperationView.getCurrAccountText());
            }
        } else if (vid == R.id.ivLoginMore) {
            //更多登录方式不做处理
        } else if (vid == R.id.rlSelectIcon) {
            // Tapping the checkbox area flips consent; only the change to checked is traced.
            if (isSelectedProtocol) {
                unselectedProtocol();
            } else {
                UBTLogUtil.logTrace("c_login_conditions_check", null);
                selectedProtocol();
            }
        } else if (vid == R.id.tvServiceProtocol) {
            // Both policy links open provider-configured URLs, so each host app can point them at
            // its own documents.
            String url = BLoginConfig.getBLoginInfoProvider().configServicePolicyUrl();
            LoginBizHelper.openUrl(getActivity(), url, "");
        } else if (vid == R.id.tvServicePolicy) {
            String url = BLoginConfig.getBLoginInfoProvider().configPrivacyPolicyUrl();
            LoginBizHelper.openUrl(getActivity(), url, "");
        } else if (vid == R.id.ivLoginWechat) {
            // WeChat login requires consent, while the SIM entry below calls doThirdLogin directly
            // without checking it.
            if (isSelectedProtocol == false) {
                showWithoutPermissionDialog(vid);
            } else {
                doThirdLogin(vid);
            }
        } else if (vid == R.id.ivLoginSim) {
            doThirdLogin(vid);
        } else if (vid == R.id.tvDialogLeftBtn) {
            // Disagreeing only closes the dialog; consent stays unchecked and the pending action
            // is dropped.
            UBTLogUtil.logTrace("c_login_conditions_disagree", null);
            if (privacyPolicyDialog != null) {
                privacyPolicyDialog.dismissSelf();
            }
        } else if (vid == R.id.tvDialogRightBtn) {
            // Agreeing ticks consent first and then replays the action stored in the dialog's view
            // id: 0 means login, tvLoginGetPw means password recovery, and any other id goes to
            // doThirdLogin, which acts only on the WeChat or SIM ids.
            UBTLogUtil.logTrace("c_login_conditions_agree", null);
            //只做一层回调
            selectedProtocol();
            if (privacyPolicyDialog != null) {
                privacyPolicyDialog.dismissSelf();
                if (privacyPolicyDialog.getViewID() == 0) {
                    onClickLogin();
                } else if (privacyPolicyDialog.getViewID() == R.id.tvLoginGetPw) {
                    jumpGetPassword(false, "", loginOperationView.getCurrAccountText());
                } else {
                    doThirdLogin(privacyPolicyDialog.getViewID());
                }
            }
        }
    }

    public void onClickLogin() {
        // The login button acts by state: mobile mode (0) requests an SMS code, account mode (1)
        // submits the password, and overseas mode (2) does nothing here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11990, new Class[0]).isSupported)
            return;
        switch (loginOperationView.currentShow) {
            case 0:
                doSendMobile();
                break;
            case 1:
                doPwdLogin();
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    public void doSendMobile() {
        // The country code string starts empty and takes the selected code when one exists. If a
        // countdown is still running for the same mobile and code, no new SMS is requested and the
        // code step is shown with the warning instead. Example: the user requests a code for
        // 86/1234, backs out, and taps again before the timer ends; the request is skipped and the
        // orange notice appears. Otherwise the number is stored in the controller and sent through
        // the active path.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11992, new Class[0]).isSupported)
            return;
        UBTLogUtil.logAction("c_login_mobile_button_click", null);
        GetCountryCode.CountryCodeInfoModel currCountry = loginOperationView.getCurrCountryCode();
        String currTe = loginOperationView.getCurrAccountText();
        String currentPhoneCode = "";
        if (currCountry != null) {
            currentPhoneCode += currCountry.code;
        }
        if (clovPhoneCode != null && clovPhoneCode.isTimeOnTick()) {
            //判断手机区号和手机号没有发生改变，那么继续上一次计数
            if (currTe.equals(mLoginController.getMobile()) && currentPhoneCode.equals(mLoginController.getCountryCode())) {
                showSendPhoneCode(true);
                return;
            }
        }
        mLoginController.setMobile(currTe);
        mLoginController.setCountryCode(currentPhoneCode);
        // The newer path stores the number on the presenter first, because preSendMobile and later
        // checkPhoneCodeSuccess read it from there; the request is built only when preSendMobile
        // returns true, and then goes through slideCheckByVerifyCode with the SMS-login scene.
        if (ABTestConfig.isLoginSDKABTestB()) {
            //v2 登录逻辑
            ((AccountPwdLoginPresenter) mPresenter).currentMobile = currTe;
            ((AccountPwdLoginPresenter) mPresenter).currentCountryCode = currentPhoneCode;
            if (((AccountPwdLoginPresenter) mPresenter).preSendMobile(currTe, currentPhoneCode)) {
                VerifyCodeReqModel model = new VerifyCodeReqModel(currentPhoneCode, currTe, "LOGIN");
                // 设置frontRiskInfoModel
                model.frontRiskInfoModel = new FrontRiskInfoModel("vbk_login_sms_app_pic");

                LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
                loginApiExtendModel.setScene(LoginSceneV2.mobileSmsLogin.getName());
                ((AccountPwdLoginPresenter) mPresenter).slideCheckByVerifyCode(loginApiExtendModel, model, null);
            }
        } else {
            // The older path sends only after the controller's own checkMobile succeeds.
            if (mLoginController.checkMobile()) {
                mLoginController.doSendMobile();
            }
        }
    }

    public void doPwdLogin() {
        // The newer path submits only when preLogin returns true, wrapping account and password in
        // a request with the password-login scene and sending it through slideCheck. The older
        // path always sets country code "86" before handing account and password to the
        // controller.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11991, new Class[0]).isSupported)
            return;
        UBTLogUtil.logAction("c_login_account_button_click", null);
        String accountText = loginOperationView.getCurrAccountText();
        String pwdText = loginOperationView.getCurrPasswordText();
        if (ABTestConfig.isLoginSDKABTestB()) {
            if (((AccountPwdLoginPresenter) mPresenter).preLogin(accountText, pwdText)) {
                //封装验证滑块
                AccountPwdReqModel model = new AccountPwdReqModel(accountText, pwdText);
                // 设置frontRiskInfoModel
                model.frontRiskInfoModel = new FrontRiskInfoModel("vbk_login_pwd_app_pic");

                LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
                loginApiExtendModel.setScene(LoginSceneV2.accountPwdLogin.getName());
                ((AccountPwdLoginPresenter) mPresenter).slideCheck(loginApiExtendModel, model, null);
            }
        } else {
            mLoginController.setCountryCode("86");
            mLoginController.setAccountName(accountText);
            mLoginController.setPassword(pwdText);
            mLoginController.doLogin();
        }
    }

    @Override
    public void popupGetPasswordDialog(int errCode, String message) {
        // Only shows the message as a toast; errCode is not used.
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), message}, this, changeQuickRedirect, false, 12003, new Class[]{int.class, String.class}).isSupported)
            return;
        CommonUtil.showToast(message);
    }

    @Override
    public void jumpGetPassword(boolean isSmsCheckAccount, String accountId, String accountText) {
        // isFirstLogin records whether the account was checked by SMS, and accountName is added
        // only in that case. inputAccount is added only when the typed account is non-empty, so
        // the recovery page can prefill it. The new fragment is added on top of this one rather
        // than replacing it.
        if (PatchProxy.proxy(new Object[]{new Byte(isSmsCheckAccount ? (byte) 1 : (byte) 0), accountId, accountText}, this, changeQuickRedirect, false, 12004, new Class[]{boolean.class, String.class, String.class}).isSupported)
            return;
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isFirstLogin", isSmsCheckAccount);
        if (isSmsCheckAccount) {
            mBundle.putString("accountName", accountId);
        }
        if (!StringUtil.emptyOrNull(accountText)) {
            mBundle.putString("inputAccount", accountText);
        }
        Fragment fragment = CtripBLoginGetPasswordFragment.getNewInstance(mBundle);
        if (fragment != null) {
            CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, fragment.getTag());
        }
    }

    @Override
    public void showVerifyCode(boolean isResend) {
        // Forwards isResend as the isError flag, so a resend shows the warning subtitle and keeps
        // the running countdown.
        if (PatchProxy.proxy(new Object[]{new Byte(isResend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12006, new Class[]{boolean.class}).isSupported)
            return;
        showSendPhoneCode(isResend);
    }

    @Override
    public void countDown(long millisUntilFinished) {

    }

    @Override
    public void resendCode() {
    }

    @Override
    public void goMobileBind(ThirdPartyType thirdPartyType, String jumpUrl, boolean bindOnly) {
        // Opens the bind-mobile page for the given third-party type, passing the jump URL and
        // bind-only flag through unchanged.
        if (PatchProxy.proxy(new Object[]{thirdPartyType, jumpUrl, new Byte(bindOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12007, new Class[]{ThirdPartyType.class, String.class, boolean.class}).isSupported)
            return;
        ThirdPartyBindFragment.start(this, thirdPartyType, jumpUrl, bindOnly);
    }

    @Override
    public void showSecurityCheck(String areaCode, String maskMobile, String mobile, String maskEmail, String email, boolean roam) {
        // Builds the device-check route from whichever contacts exist: both, mobile only, or email
        // only. Only the email is URL-encoded; if encoding throws, for example on a null email,
        // encodeEmail stays empty. When both mobile and email are empty, url stays "" and is still
        // passed to openUrl.
        if (PatchProxy.proxy(new Object[]{areaCode, maskMobile, mobile, maskEmail, email, new Byte(roam ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12000, new Class[]{String.class, String.class, String.class, String.class, String.class, boolean.class}).isSupported)
            return;
        String encodeEmail = "";
        try {
            //URL编码
            encodeEmail = URLEncoder.encode(email, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "";
        if (!StringUtil.emptyOrNull(mobile) && !StringUtil.emptyOrNull(email)) {
            url = "/rn_vbk/_crn_config?CRNModuleName=CTVbkApp&CRNType=1&countryCode=" + areaCode
                    + "&securityMobile=" + mobile + "&securityEmail=" + encodeEmail
                    + "&maskMobile=" + maskMobile + "&maskEmail=" + maskEmail
                    + "&mode=deviceCheck&initialPage=check_login&isTransparentBg=YES&disableAnimation=YES";
        } else if (!StringUtil.emptyOrNull(mobile) && StringUtil.emptyOrNull(email)) {
            url = "/rn_vbk/_crn_config?CRNModuleName=CTVbkApp&CRNType=1&countryCode=" + areaCode
                    + "&securityMobile=" + mobile
                    + "&maskMobile=" + maskMobile
                    + "&mode=deviceCheck&initialPage=check_login&isTransparentBg=YES&disableAnimation=YES";
        } else if (StringUtil.emptyOrNull(mobile) && !StringUtil.emptyOrNull(email)) {
            url = "/rn_vbk/_crn_config?CRNModuleName=CTVbkApp&CRNType=1"
                    + "&securityEmail=" + encodeEmail + "&maskEmail=" + maskEmail
                    + "&mode=deviceCheck&initialPage=check_login&isTransparentBg=YES&disableAnimation=YES";
        }
        CtripSchemaUtil.openUrl(getActivity(), url, null);
    }


    @Override
    public void popupSecurityTask(String token, String errorMsg, int isRisk) {
        // The static flag is true only when isRisk equals 80002 and is reset to false otherwise;
        // onResume reads it when this page returns to the foreground after the opened page.
        if (PatchProxy.proxy(new Object[]{token, errorMsg, new Integer(isRisk)}, this, changeQuickRedirect, false, 11999, new Class[]{String.class, String.class, int.class}).isSupported)
            return;
        LoginLibBusObject.isStatusWithFinishLogin = isRisk == 80002;
        String url = "/rn_vbk/_crn_config?CRNModuleName=CTVbkApp&CRNType=1&token=" + token + "&mode=modifyPassword&initialPage=check_login&isTransparentBg=YES&disableAnimation=YES";
        CtripSchemaUtil.openUrl(getActivity(), url, null);
    }

    @Override
    public void finishLogin() {
        // Completion is delegated to loginCallback; onResume also reaches this after the security
        // flow.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11998, new Class[0]).isSupported)
            return;
        loginCallback();
    }

    @Override
    public void closeEyes() {
        // Password visibility toggles are passed straight to the operation view that owns the
        // password field.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12002, new Class[0]).isSupported)
            return;
        loginOperationView.closeEyes();
    }

    @Override
    public void openEyes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12001, new Class[0]).isSupported)
            return;
        loginOperationView.openEyes();
    }

    /**
     * 显示隐私协议确认弹窗
     *
     * @param id 触发弹窗的控件ID，同意后据此继续对应操作
     */
    @Override
    public void showWithoutPermissionDialog(int id) {
        // Builds a new dialog on every call, storing the triggering id in it and keeping it in
        // privacyPolicyDialog. Because the dialog's buttons report to this onClick, the agree
        // branch can read that id back and continue the blocked action.
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12005, new Class[]{int.class}).isSupported)
            return;
        UBTLogUtil.logTrace("c_login_conditions_show", null);
        privacyPolicyDialog = new LoginPrivacyPolicyDialogFragment.PrivacyPolicyDialogBuilder().setViewId(id).createPrivacyPolicyDialog();
        privacyPolicyDialog.setOnClickListener(this);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        privacyPolicyDialog.show(fragmentTransaction, "LoginPrivacyPolicyDialogFragment");

    }

    /**
     * 获取国家信息结果
     *
     * @param codeCountryCodeInfoModel
     * @param countryCodeSelCallBack
     */
    @Override
    public void selectCountryCode(GetCountryCode.CountryCodeInfoModel codeCountryCodeInfoModel, CountryCodeSelCallBack countryCodeSelCallBack) {

    }

    @Override
    public DialogFragment getCurrentDialog() {
        // Always returns null.
        return null;
    }

    /**
     * 第三方登录回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdPartyEventMessage event) {
        // Third-party results are ignored while hidden, so only the visible login page passes them
        // to its controller.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12012, new Class[]{ThirdPartyEventMessage.class}).isSupported)
            return;
        if (!isHidden()) {
            mLoginController.onThirdPartyEvent(event);
        }
    }

    /**
     * 第三方登录事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.ThirdPartLoginEvent event) {
        // Same visibility gate as the message handler above, here for third-party login events.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12013, new Class[]{BLoginEvents.ThirdPartLoginEvent.class}).isSupported)
            return;
        if (!isHidden()) {
            mLoginController.onThirdPartyLoginEvent(event);
        }
    }

    public AccountPwdLoginPresenter createAccountPwdPresenter() {
        // Builds the presenter bound to this fragment as its view; newPresenter relies on this
        // method to return it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11969, new Class[0]);
        if (result.isSupported)
            return (AccountPwdLoginPresenter) result.result;
        return new AccountPwdLoginPresenter<>(this);
    }

    /**
     * 获取消息编码
     *
     * @return
     */
    public String getMessageCode() {
        // Returns a fixed message code for every call.
        return "S2000112";
    }

    public void hideSoftInput() {
        // Null-safe because it can be called before initViewID has bound the operation view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11996, new Class[0]).isSupported)
            return;
        if (null != loginOperationView) {
            loginOperationView.hideSoftInput();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMLoginEvent event) {
        // Unlike the third-party and SMS-send handlers, this one has no isHidden check, so it
        // forwards login events even when the page is hidden, as long as it is registered.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12008, new Class[]{BLoginEvents.SMLoginEvent.class}).isSupported)
            return;
        mLoginController.onLoginEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMSendDynLoginPhoneCodeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12009, new Class[]{BLoginEvents.SMSendDynLoginPhoneCodeEvent.class}).isSupported)
            return;
        // SMS-send results are forwarded only while visible, so a hidden page does not start a
        // countdown for a request it did not make.
        if (!isHidden()) {
            mLoginController.onSendMobileEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.CheckPhoneCodeEvent event) {
        // Forwarded whether or not the page is hidden, like the login event handler.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12010, new Class[]{BLoginEvents.CheckPhoneCodeEvent.class}).isSupported)
            return;
        mLoginController.onCheckPhoneCodeEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMTokenLoginEvent event) {
        // Token-login events are also forwarded without a visibility check.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12011, new Class[]{BLoginEvents.SMTokenLoginEvent.class}).isSupported)
            return;
        mLoginController.onSMTokenLoginEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdPartyAuthEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12014, new Class[]{ThirdPartyAuthEvent.class}).isSupported)
            return;
        // Events with no auth result are dropped; statusCode 0 counts as success and any other
        // value is passed to onAuthFail together with the party type and message.
        if (event.authResult != null) {
            ThirdAuthResult result = event.authResult;
            if (result.statusCode == 0) {
                ((AccountPwdLoginPresenter) mPresenter).onAuthSuccess(result);
            } else {
                ((AccountPwdLoginPresenter) mPresenter).onAuthFail(result.thirdPartyType, result.statusCode, result.message);
            }
        }
    }

    public void selectedProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11988, new Class[0]).isSupported)
            return;
        // Sets the checked icon and the consent flag; the content description names the next
        // action (unchecking), which is what a screen reader announces.
        if (ivSelectIcon != null)
            ivSelectIcon.setImageResource(R.drawable.ic_b_login_selected);
        isSelectedProtocol = true;

        ivSelectIcon.setContentDescription("取消勾选服务协议和隐私政策");
    }

    public void unselectedProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11989, new Class[0]).isSupported)
            return;
        // Clears consent and sets the unchecked icon; the description tells screen-reader users
        // that tapping will check the box.
        if (ivSelectIcon != null)
            ivSelectIcon.setImageResource(R.drawable.ic_b_login_unselected);
        isSelectedProtocol = false;

        ivSelectIcon.setContentDescription("勾选服务协议和隐私政策");
    }

}
