/*
 * Login screen fragment with three entry modes, held in the static nLoginIndex: account and
 * password (0), typing a mobile number to request a dynamic code (1), and typing that code (2).
 * Taps and the Enter key are routed by nLoginIndex to doLogin, doSendMobileNumber or doDynLogin.
 * These send requests through LoginSender, and their callbacks match the returned tags, show
 * dialogs, count failures and finally notify the host activity through CtripLoginInterface.
 * Member-info and password-change results arrive as event-bus events, subscribed only while the
 * fragment is started and not hidden, and both end in completeLogin. An SMS receiver registered in
 * onCreateView and removed in onDestroyView can fill the code field, and a 60-second TimeCount
 * limits how often a new code may be requested.
 */
package ctrip.android.view.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.common.sotp.CtripServerInterfaceNormal;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.R;
import ctrip.android.login.businessBean.LoginByDynamicPasswordResponse;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.cachebean.DynamicPwdCacheBean;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.interfaces.ILoginSenderInterface;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.util.WeChatUtil;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.interfaces.CtripLoginInterface;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.thirdlogin.util.ThirdLoginUtil;
import ctrip.android.view.widget.CtripEditDialogFragment;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.tab.CtripTabGroupButton;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提取登录公用的部分。
 *
 */
public class CopyOfLoginBaseFragment extends CtripBaseFragment implements CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    /**
     * Static hook passed to PatchProxy.proxy at the top of most methods below; whenever that call
     * reports isSupported, the method returns the proxied result and skips its own body, so every
     * body here runs only when no patch claims the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the value is shared by all instances and survives this fragment; onCreate resets
     * it to 0. The tab listener, step2to1 and a successful code request in sendMobileNumRequest
     * are what move it between 0, 1 and 2, and the login button, Enter key, title logo and SMS
     * receiver all branch on it.
     */
    public static int nLoginIndex = 0;
    /**
     * Strings used as dialog tags; onPositiveBtnClick compares the tag of the pressed dialog
     * against them, so each must stay distinct from the others.
     */
    public static final String GETBACK_FAIL_ERROR = "get back fail error";
    public static final String GETBACK_FAIL_SUCCESS = "get back success";
    public static final String GETBACK_FAIL_COUNTOUT = "get dynpsw countout";
    public static final String LOST_PASSWORD = "lost password";
    public static final String NO_MEMBER_ERROR = "no member error";
    public static final String NAME_OR_PASSWORD_ERROR = "name or password error";
    public static final String MOBILEPASSOWORD_CHECK_ERROR = "get password check value error";
    public static final String MOBILEVERIFYCODE_CHECK_ERROR = "get verifycode check value error";
    public static final String SERVER_ERR_DEFAULT = "网络设置错误，请检查网络设置";
    public static final String GETBACK_IN_COUNT = "last count is doing";
    public static final String LOGIN_SECURE = "login_secure";
    public static final String NETWORK_NOTAVAILABLE = "net_notavailable";
    /**
     * Private dialog and fragment tags: the first routes a positive press to the download page in
     * onPositiveBtnClick, the second is the fragment tag removed by hideLoginDialog.
     */
    private static final String CLICK_TAG_FOR_EXCUTE_WEI_XIN = "tag_execute_weixin";
    private static final String TAG_LOGIN_DIALOG = "tag_login_dialog";

    protected TextView mTvMore3rdLogin, mTvMore3rdLogin1;
    protected RelativeLayout mNotMemberOrder, mRlMore3rdLogin, mWeixinLoginLayout;
    protected RelativeLayout mRlnormal, mRlmobile, mthirdLoginLayout1;
    private TextView mOverseasBtn, mRegisterButton1, loginProblemBtn;
    private TextView getPWTX, serviceProtocol, servicePolicy, mPasswdTitle1, tvDynMobileNumLable;
    private ImageView mWeixinLoginButton, mWeiboLoginBtn, mQQLoginBtn, mBaiduLoginBtn, mUnicomLoginBtn, cipherBtn;
    protected ImageView ivArrowUp, ivArrowDown;
    private CtripTabGroupButton tabNormalOrMobile;
    protected Button mForgetPassWordButton1, mBtnLogin;
    private Button mRegisterButton;

    private View celldivider1;

    protected View mPackageTips;
    protected TextView mNotMemberText;
    private String mGiftTip;
    private boolean isShowGiftCardTip = false;
    protected CtripTextView giftCardTipTxt;
    protected CtripTextView mRegistView, mSavePwd, mNoSavePwd, registTxt;
    protected LinearLayout mMiddleLayout;
    private LinearLayout mGiftTipLayout;

    protected CheckBox checkbox;
    protected View view;
    protected RelativeLayout mMeizuLoginBtn;
    private RelativeLayout wxWakeUpLayout;
    protected CtripTitleView mCtripTitleView;
    protected CtripEditableInfoBar mUserEdInfoBar;
    protected CtripEditText mPasswordButton, mPasswordButton1;

    private RelativeLayout titleLayout;
    /**
     * Application context taken at construction time, so initView can read display metrics without
     * depending on whether the fragment is attached yet.
     */
    private Context mContext = FoundationContextHolder.getContext().getApplicationContext();
    private Handler handler = new Handler();

    private LinearLayout mScrolView;

    /**
     * Set in onAttach and cleared in onDetach; read only through isOnAttach().
     */
    private boolean isOnAttach;
    /**
     * Holds the dialog from the most recent showLoading call; hideLoading dismisses only this one,
     * so a second showLoading before hideLoading leaves the first dialog untracked.
     */
    protected CtripBaseDialogFragmentV2 currentProgressFragment;

    /**
     * Factory that only attaches the bundle; onCreate later reads a serialized LoginModelBuilder
     * from it under the key "LoginModelBuilder", and a bundle without that key leaves
     * mLoginModelBuilder null.
     */
    public static CopyOfLoginBaseFragment getNewInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 25078, new Class[]{Bundle.class});
        if (result.isSupported) {
            return (CopyOfLoginBaseFragment) result.result;
        }
        CopyOfLoginBaseFragment fragment = new CopyOfLoginBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True on entering state 1 and in step2to1; the code field's click listener clears it in state
     * 2, after which incoming SMS codes no longer overwrite what the user types.
     */
    private boolean isAutoSMS = true;
    /**
     * Together with flag below, makes onGlobalLayout resize the scroll content at most once: both
     * must still hold their initial values (0 and true) for the resize to run.
     */
    private int nScrollHeight = 0;
    /**
     * Created in initView; the resend button and a successful code request both call start on it,
     * so initView must run before either can fire.
     */
    private TimeCount time;
    private ActionSheet mActionSheet;
    private ImageView wxWakeUpBtn;
    private Button wxWakeUpXXbutton;
    private boolean flag = true;
    /**
     * Mobile number the current code request belongs to. doSendMobileNumber(false) copies it from
     * the field; resend, doDynLogin and the number tab reuse it, and while it is empty doDynLogin
     * sends nothing.
     */
    private String mMobileNum = "";
    /**
     * Count of failed code logins; doDynLogin refuses once it exceeds 5, and a tap on the resend
     * button resets it to 0.
     */
    private int verifycount = 0;
    /**
     * Measured height of the WeChat wake-up banner, used as the slide distance in
     * showWXWakeUpAnim.
     */
    private int wxWakeUpHeight = 0;
    /**
     * Point recorded on ACTION_DOWN in the scroll view so a later move can tell an upward swipe.
     */
    private PointF scrollPrev = new PointF();

    private boolean isMore = false;
    /**
     * True from the first onTick until onFinish; while set, the login button and Enter key in
     * state 1 show a wait dialog instead of requesting another code.
     */
    private boolean isCounting = false;
    /**
     * Static flag raised in onCreateView and lowered in onDestroyView, so it reports whether a
     * view of this fragment currently exists.
     */
    public static boolean bIsVisiable = false;
    /**
     * Consecutive wrong-password count; the login callback raises it only when
     * LoginCacheBean.errorCode is 10001, and at 3 or more the "forgot password" dialog replaces
     * the plain error dialog. onCreate, initView and a successful login reset it.
     */
    private int inputErrorCount = 0;

    /**
     * Defaults to "T" but initView replaces it with the stored session value;
     * loginSuccessVerifyCode and saveLoginChoice write it back.
     */
    private String bIsAutoLogin = "T";
    String username = "";
    /**
     * Tags returned by LoginSender.sendLogin and sendNotMemberLogin; the shared callback
     * loginNormerSenderInterface compares the incoming tag with them to decide which request it is
     * answering.
     */
    private String loginToken = "";
    private String noMemberloginToken = "";

    private CtripBaseDialogFragmentV2 loginLoadingDialig;
    private IntentFilter filter2;
    private BroadcastReceiver smsReceiver;
    /**
     * Last code pulled from an SMS by the receiver; a message with no code leaves the earlier
     * value in place.
     */
    private String strContent = "0000";
    // 匹配短信中第一个前后都不是数字的4位验证码
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
    private DynamicPwdCacheBean cachebean_sm;
    private CtripEditDialogFragment loginSecurityDialog;
    /**
     * Filled in initView: nScreenHeight is the display height minus the status-bar height, and
     * onGlobalLayout compares the content height against it.
     */
    private int nStatusbarHeight, nScreenHeight;

    /**
     * Serialized options from the arguments, or null when none were given; every use below checks
     * for null first.
     */
    private CtripLoginModel.LoginModelBuilder mLoginModelBuilder = null;

    private Boolean gotoInterfaceCalled = null; // 调用回调接口标志
    private LoginUserInfoViewModel loginUserInfoViewModel;
    /**
     * Set from GetMemberTaskEvent and passed on to sendGetUserSummary; completeLogin skips
     * handleLoginSuccessResponse while it is still null.
     */
    private LoginWidgetTypeEnum logWidgetType;

    private TextWatcher mPwdWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void afterTextChanged(Editable arg0) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };
    private TextWatcher mPwdWatcher_uid = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void afterTextChanged(Editable arg0) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };
    private TextWatcher mPwdWatcher_ml = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void afterTextChanged(Editable arg0) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Tag-checked server callback: success counts only when the tag equals loginToken, then
     * reports a member login and resets the password error count; any failure shows a toast and
     * adds to verifycount.
     */
    private CtripServerInterfaceNormal ctripServerInterfaceVerifyCode = new CtripServerInterfaceNormal() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void bussinessSuccess(String tag, ResponseModel response, boolean isHaveCache) {
            if (PatchProxy.proxy(new Object[]{tag, response, new Byte(isHaveCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25133, new Class[]{String.class, ResponseModel.class, boolean.class}).isSupported) {
                return;
            }
            if (tag.equals(loginToken)) {
                loginSuccessVerifyCode();
                inputErrorCount = 0;
            }
        }

        @Override
        public void bussinessFail(String tag, ResponseModel response, boolean isHaveCache) {
            if (PatchProxy.proxy(new Object[]{tag, response, new Byte(isHaveCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25134, new Class[]{String.class, ResponseModel.class, boolean.class}).isSupported) {
                return;
            }
            // The result code is read from the LoginCacheBean singleton rather than from the
            // response: 301 means the code expired, 302 a wrong dynamic password, anything else a
            // generic wrong-code message; every failure counts toward doDynLogin's limit.
            switch (LoginCacheBean.getInstance().result) {
                case 301:
                    CommonUtil.showToast("您输入的验证码已过期，请重新获取");
                    break;
                case 302:
                    CommonUtil.showToast("动态密码错误");
                    break;
                default:
                    CommonUtil.showToast("验证码不正确");
                    break;
            }
            verifycount += 1;
        }
    };

    /**
     * Single click handler shared by most buttons on the screen; it dispatches on the view id, and
     * most branches log a code with LogUtil before acting.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25135, new Class[]{View.class}).isSupported) {
                return;
            }
            int id = v.getId();
            if (id == R.id.registerButton) {
                LogUtil.logCode("c_register");
                getActivity();
                return;
            }
            if (id == R.id.registerButton1) {
                LogUtil.logCode("c_register");
                if (getActivity() == null)
                    return;
                goToRNRegister(getActivity(), "");
            } else if (id == R.id.button_login_update) {
                LogUtil.logCode("c_regular_login");
                // Same three-way dispatch as the Enter-key handler in onKeyListener, so a change
                // to one branch has to be mirrored there.
                switch (nLoginIndex) {
                    case 0:
                        doLogin();
                        break;

                    case 1:
                        // While the 60-second countdown runs, a second code request is replaced by
                        // a dialog saying codes can be requested once every 60 s; otherwise the
                        // number typed in the field is read and sent.
                        if (isCounting) {
                            if (getResources() != null) {
                                CtripDialogExchangeModel exchangeModelSingle = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, GETBACK_IN_COUNT)
                                        .setBackable(true)
                                        .setSpaceable(true)
                                        .setDialogContext("每隔60s才能获取一次动态密码")
                                        .creat();
                                CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModelSingle, CopyOfLoginBaseFragment.this, (CtripBaseActivity) getActivity());
                            }
                        } else {
                            doSendMobileNumber(false);
                        }
                        break;

                    case 2:
                        doDynLogin();
                        break;

                    default:
                        break;
                }
            } else if (id == R.id.weixinLoginButton || id == R.id.wx_wake_up_login_btn) {
                // The wake-up banner button and the regular WeChat button share this path; only
                // the logged code differs. Without the app installed, an EXCUTE dialog tagged
                // CLICK_TAG_FOR_EXCUTE_WEI_XIN offers the download page through
                // onPositiveBtnClick.
                if (ThirdLoginUtil.getInstance().isWXAppInstalled()) {
                    if (id == R.id.wx_wake_up_login_btn) {
                        LogUtil.logCode("c_login_from_weixin_wakeup");
                    } else {
                        LogUtil.logCode("c_wechat_login");
                    }
                    if (getActivity() != null) {
                        ThirdLoginUtil.getInstance().startWeiXin(null, null);
                    }
                } else {
                    showExcute("", "未安装微信\n是否去下载最新版微信？", "去下载", "取消", true, true, CLICK_TAG_FOR_EXCUTE_WEI_XIN);
                }
            } else if (id == R.id.overseas_btn) {
                // Opens the mobile-login fragment with LoginType 0; the login-problem link below
                // opens it with 1.
                goMobileLogin(0);
                LogUtil.logCode("c_regular_login_overseas");
            } else if (id == R.id.not_member_login_layout) {
                // When the options ask to look up orders by mobile, the tap is only logged and
                // nothing else happens.
                if (mLoginModelBuilder != null && mLoginModelBuilder.isLookOrderByMobile) {
                    LogUtil.logCode("c_login_mobile_order");
                    return;
                }
                // Under variant "B" of this experiment, with forced login set and an activity
                // present, the tap is only logged; any other case, including a null experiment
                // result, sends a non-member login.
                CtripABTestingManager.CtripABTestResultModel abTestResult = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("160420_oth_reg", null);
                if (abTestResult != null && abTestResult.expVersion.equalsIgnoreCase("B") && mLoginModelBuilder != null && mLoginModelBuilder.bForceLogin && getActivity() != null) {
                    LogUtil.logCode("c_non_member_order");
                } else {
                    LogUtil.logCode("c_non_member_login");
                    doNotMemberLogin();
                }
            } else if (id == R.id.button_login_order_check_update) {
                LogUtil.logCode("c_non_member_order");
                doNotMemberLogin();
            } else if (id == R.id.forgetPassWordButton1) {
                // Resend path: the timer restarts first so the button disables at once, the
                // failure count clears, and the request reuses the saved mMobileNum rather than
                // the field, which now holds the code.
                LogUtil.logCode("c_get_dynamic_pwd");
                if (mForgetPassWordButton1 != null) {
                    time.start();
                    verifycount = 0;
                    doSendMobileNumber(true);
                }
            } else if (id == R.id.rlMore3rdLogin) {
                LogUtil.logCode("c_more_trdparty_login");
                // Toggles the extra third-party login row: isMore true shows the row, the second
                // caption and the up arrow, false shows the first caption and the down arrow.
                if (isMore) {
                    isMore = false;
                    mthirdLoginLayout1.setVisibility(View.GONE);
                    mTvMore3rdLogin1.setVisibility(View.GONE);
                    mTvMore3rdLogin.setVisibility(View.VISIBLE);
                    ivArrowUp.setVisibility(View.GONE);
                    ivArrowDown.setVisibility(View.VISIBLE);
                } else {
                    isMore = true;
                    mthirdLoginLayout1.setVisibility(View.VISIBLE);
                    mTvMore3rdLogin1.setVisibility(View.VISIBLE);
                    mTvMore3rdLogin.setVisibility(View.GONE);
                    ivArrowUp.setVisibility(View.VISIBLE);
                    ivArrowDown.setVisibility(View.GONE);
                }
            } else if (id == R.id.login_problem_btn) {
                LogUtil.logCode("c_regular_login_mobile");
                goMobileLogin(1);
            } else if (id == R.id.login_cipher_btn) {
                // 切换密码明文/密文显示
                if (!showPsword) {
                    cipherBtn.setImageResource(R.drawable.common_login_cleartext);
                    mPasswordButton.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPsword = true;
                } else {
                    cipherBtn.setImageResource(R.drawable.common_login_cipher);
                    mPasswordButton.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPsword = false;
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character of the password.
                mPasswordButton.getmEditText().setSelection(mPasswordButton.getEditorText().length());
            } else if (id == R.id.login_get_pw) {
                LogUtil.logCode("c_regular_login_reset_pwd");
                getPassword();
            } else if (id == R.id.service_protocol) {
                // Both links open a fixed page inside the app's H5 container instead of an
                // external browser.
                CtripH5Manager.openUrl(getActivity(), "https://pages.travel.example/commerce/promote/201705/other/state/apph5/index1.html", "");
            } else if (id == R.id.service_policy) {
                CtripH5Manager.openUrl(getActivity(), "https://pages.travel.example/commerce/promote/201705/other/state/apph5/index2.html", "");
            }
        }
    };

    /**
     * One-shot stretch of short content to full screen height. Example: usable height 1800 px,
     * title 150 px, content 1200 px; 1800 > 1350, so the content is set to 1800 − 150 = 1650 px
     * and the bottom no longer floats mid-screen. Later layouts are ignored because flag is
     * cleared and nScrollHeight is no longer 0.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onGlobalLayout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25113, new Class[0]).isSupported) {
                return;
            }
            // 仅首次布局时，内容不足一屏则撑满屏幕
            if (flag && nScrollHeight == 0) {
                flag = false;
                nScrollHeight = mScrolView.getMeasuredHeight();
                int titleHeight = mCtripTitleView.getMeasuredHeight();
                if (nScreenHeight > nScrollHeight + titleHeight) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nScreenHeight - titleHeight);
                    mScrolView.setLayoutParams(params);
                }
            }
        }
    };

    /**
     * Enter key on the password or code field: on ACTION_DOWN it closes the soft keyboard and then
     * performs the login-button action for the current nLoginIndex; returning true consumes the
     * key so the field does not insert a newline. Other keys, including Enter's ACTION_UP, fall
     * through.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 25125, new Class[]{View.class, int.class, KeyEvent.class});
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (nLoginIndex == 0) {
                    doLogin();
                }
                if (1 == nLoginIndex) {
                    if (isCounting) {
                        if (getResources() != null) {
                            CtripDialogExchangeModel exchangeModelSingle = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, GETBACK_IN_COUNT)
                                    .setBackable(true)
                                    .setSpaceable(true)
                                    .setDialogContext("每隔60s才能获取一次动态密码")
                                    .creat();
                            CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModelSingle, CopyOfLoginBaseFragment.this, (CtripBaseActivity) getActivity());
                        }
                    } else {
                        doSendMobileNumber(false);
                    }
                }
                if (2 == nLoginIndex) {
                    doDynLogin();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * When the account field gains focus while the WeChat wake-up banner is showing, the banner is
     * hidden at once, without the slide animation, and the normal WeChat row is shown instead. The
     * clear button appears only while the field is focused and not empty.
     */
    private View.OnFocusChangeListener mUserOnFocusChangeListener = new View.OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25126, new Class[]{View.class, boolean.class}).isSupported) {
                return;
            }
            if (hasFocus && wxWakeUpLayout.getVisibility() == View.VISIBLE) {
                wxWakeUpLayout.setVisibility(View.GONE);
                mWeixinLoginLayout.setVisibility(View.VISIBLE);
            }
            v.setSelected(hasFocus);
            mUserEdInfoBar.showClearButton(hasFocus && !StringUtil.emptyOrNull(mUserEdInfoBar.getmEditText().getText().toString()));
        }
    };

    /**
     * Same banner and clear-button rule as the account field, applied to the password field.
     */
    private View.OnFocusChangeListener mPassWordOnFocusChangeListener = new View.OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25127, new Class[]{View.class, boolean.class}).isSupported) {
                return;
            }
            if (hasFocus && wxWakeUpLayout.getVisibility() == View.VISIBLE) {
                wxWakeUpLayout.setVisibility(View.GONE);
                mWeixinLoginLayout.setVisibility(View.VISIBLE);
            }
            v.setSelected(hasFocus);
            mPasswordButton.showClearButton(hasFocus && !StringUtil.emptyOrNull(mPasswordButton.getmEditText().getText().toString()));
        }
    };

    /**
     * Reports a member login to the host, but only when the activity implements
     * CtripLoginInterface; any other host gets no callback.
     */
    private void gotoLoginInterface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25073, new Class[0]).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CtripLoginInterface) {
            CtripLoginInterface interf = (CtripLoginInterface) getActivity();
            if (interf != null)
                interf.onMemberLogin(true);
        }
    }

    /**
     * Hides the keyboard, then adds CopyOfMobileLoginFragment over android.R.id.content with the
     * given LoginType in its arguments (0 from the overseas button, 1 from the login-problem link
     * and the action sheet).
     */
    private void goMobileLogin(int loginType) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 25075, new Class[]{int.class}).isSupported) {
            return;
        }
        CtripInputMethodManager.hideSoftInput(mUserEdInfoBar.getmEditText());
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("LoginType", loginType);
            CopyOfMobileLoginFragment mobileLoginFragment = CopyOfMobileLoginFragment.getInstance(bundle);
            CtripFragmentExchangeController.addFragment(getFragmentManager(), mobileLoginFragment, android.R.id.content, "CopyOfMobileLoginFragment");
        }
    }

    /**
     * Reports a non-member login to the host when the activity implements CtripLoginInterface.
     */
    private void notMemberLoginCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25108, new Class[0]).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CtripLoginInterface) {
            CtripLoginInterface interf = (CtripLoginInterface) getActivity();
            if (interf != null)
                interf.onNotMemberLogin(true);
        }
    }

    /**
     * Builds, but does not register, the SMS receiver and its filter; onCreateView registers them
     * right after this call and onDestroyView unregisters them, so both fields must be set before
     * registration.
     */
    private void initSMSReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25068, new Class[0]).isSupported) {
            return;
        }
        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE asks for the highest priority among receivers of the same broadcast.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 25110, new Class[]{Context.class, Intent.class}).isSupported) {
                    return;
                }

                SmsMessage sms = null;
                Object[] objArray = null;
                // The message arrives as an array of PDUs under "pdus"; an intent without extras
                // or without that array is ignored.
                if (null != intent && null != intent.getExtras()) {
                    objArray = (Object[]) intent.getExtras().get("pdus");
                    if (null == objArray) {
                        return;
                    }
                    for (Object pdu : objArray) {
                        sms = SmsMessage.createFromPdu((byte[]) pdu);
                        String message = sms.getMessageBody();
                        LogUtil.d("logo", "message received");

                        String code = "";
                        String from = sms.getOriginatingAddress();
                        LogUtil.d("logo", "from     " + from);
                        // Messages with an empty sender address are skipped; otherwise the code is
                        // taken from the body by patternCode, and a body without a code is also
                        // skipped.
                        if (TextUtils.isEmpty(from))
                            continue;
                        else
                            code = from;
                        code = patternCode(message);
                        if (TextUtils.isEmpty(code))
                            continue;
                        else
                            strContent = code;
                        // Beyond the existing check, the field is filled only in state 2 and only
                        // until the user taps it; in other states the code is kept in strContent
                        // alone.
                        if (isAutoSMS && nLoginIndex == 2) // 判断登陆方式
                            mPasswordButton1.setEditorText(strContent);
                    }

                }
            }
        };

    }

    /**
     * Returns null for an empty body or a body lacking the fixed marker word; otherwise the first
     * run of exactly four digits. Example: in "use 12345 or 6789" the five-digit run is rejected
     * by the lookarounds and "6789" is returned.
     */
    private String patternCode(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 25069, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String patternStr = patternCoder;

        if (TextUtils.isEmpty(message))
            return null;
        else if (!message.contains("示例"))
            return null;
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            return matcher.group();
        } else
            return null;
    }

    /**
     * Code login in two requests: sendDynamicPwdLogin with the saved number and typed code, then,
     * on result 0, sendGetUserSummary with the new login ticket. The loading dialog stays up
     * across both and is hidden in the second callback.
     */
    private void sendVerifyCodeLoginRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25093, new Class[0]).isSupported) {
            return;
        }
        if (getActivity() != null) {
            showLoading("", "sendDynamicPwdLogin");

            LoginSender.getInstance().sendDynamicPwdLogin(mMobileNum, mPasswordButton1.getEditorText(), LoginEntranceEnum.Login, new ILoginSenderInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void sendCallback(String tag, BusinessResponseEntity response, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{tag, response, error}, this, changeQuickRedirect, false, 25123, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                        return;
                    }
                    if (error == null) {
                        LoginByDynamicPasswordResponse bean = (LoginByDynamicPasswordResponse) response.getResponseBean();
                        // A null bean or non-zero result is treated as a wrong or expired code
                        // below.
                        if (bean != null && bean.result == 0) {
                            LoginSender.getInstance().sendGetUserSummary(false, LoginManager.getLoginTicket(), SceneType.DY_LOGIN, logWidgetType, new ILoginSenderInterface() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void sendCallback(String tag, BusinessResponseEntity response, SOTPClient.SOTPError error) {
                                    if (PatchProxy.proxy(new Object[]{tag, response, error}, this, changeQuickRedirect, false, 25124, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                                        return;
                                    }
                                    // Hidden before inspecting the result, so a failed summary
                                    // request still clears the dialog; a summary error shows no
                                    // message.
                                    hideLoading();
                                    if (error == null) {
                                        UserSummaryInfoResponse bean = (UserSummaryInfoResponse) response.getResponseBean();
                                        if (bean != null && bean.result == 0) {
                                            loginSuccessVerifyCode();
                                            inputErrorCount = 0;// 成功后错误次数清零
                                        } else if (bean != null) {
                                            CommonUtil.showToast(bean.resultMessage);
                                        }

                                    }
                                }
                            });
                        } else {
                            hideLoading();
                            // Maps the cached result code to a toast (301 expired, 302 wrong
                            // password, else wrong code) and counts the failure toward the limit
                            // in doDynLogin.
                            switch (LoginCacheBean.getInstance().result) {
                                case 301:
                                    CommonUtil.showToast("您输入的验证码已过期，请重新获取");
                                    break;
                                case 302:
                                    CommonUtil.showToast("动态密码错误");
                                    break;
                                default:
                                    CommonUtil.showToast("验证码不正确");
                                    break;
                            }
                            verifycount += 1;
                        }
                    } else {
                        // Transport errors only clear the dialog; they are not counted in
                        // verifycount.
                        hideLoading();
                    }
                }
            });

        }
    }

    /**
     * Persists the auto-login flag, then reports a member login to the host when it implements
     * CtripLoginInterface.
     */
    private void loginSuccessVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25094, new Class[0]).isSupported) {
            return;
        }
        CtripLoginManager.updateLoginSession("IS_AUTO_LOGIN", bIsAutoLogin);

        // 继续事件处理
        if (getActivity() != null && getActivity() instanceof CtripLoginInterface) {
            CtripLoginInterface interf = (CtripLoginInterface) getActivity();
            if (interf != null)
                interf.onMemberLogin(true);
        }
    }

    /**
     * Code-login entry for state 2. It refuses after too many failures, shows a dialog for an
     * empty code, and sends only when a number was saved earlier.
     */
    public void doDynLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25092, new Class[0]).isSupported) {
            return;
        }
        // verifycount starts at 0 and rises once per failed attempt, so attempts are allowed up to
        // the sixth failure; at verifycount 6 this check blocks until a resend resets it.
        if (verifycount > 5) {
            CommonUtil.showToast("该手机验证次数已达上限，请稍候再试");
            return;
        }
        if (StringUtil.emptyOrNull(mPasswordButton1.getEditorText())) {
            if (getResources() != null) {
                CtripDialogExchangeModel exchangeModelSingle = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, MOBILEVERIFYCODE_CHECK_ERROR)
                        .setBackable(true)
                        .setSpaceable(true)
                        .setDialogContext(getResources().getString(R.string.error_no_verifycode))
                        .creat();
                CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModelSingle, this, (CtripBaseActivity) getActivity());
            }
            return;
        } else {
            // With no saved number the tap does nothing at all.
            if (!mMobileNum.equals("")) {
                sendVerifyCodeLoginRequest();
            }

        }

    }

    /**
     * Password login: validates the account then the password with a toast each, hides the
     * keyboard, and sends the request either directly or after a slide check.
     */
    public void doLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25086, new Class[0]).isSupported) {
            return;
        }
        final String uid = mUserEdInfoBar.getEditorText();
        if (StringUtil.emptyOrNull(uid)) {
            CommonUtil.showToast("请输入登录名");
            return;
        }
        final String passwd = mPasswordButton.getEditorText();
        if (StringUtil.emptyOrNull(passwd)) {
            CommonUtil.showToast("请输入密码");
            return;
        }
        // 收起键盘
        CtripInputMethodManager.hideSoftInput(mUserEdInfoBar.getmEditText());
        // Outside the FAT environment a non-cancellable progress dialog is shown and the
        // slide-check API is asked for a token; in FAT the request goes out at once with an empty
        // token.
        if (!Env.isFAT()){
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder progressBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "");
            progressBuilder.setBackable(false).setSpaceable(false);
            progressBuilder.setBussinessCancleable(false);
            progressBuilder.setDialogContext("登录中...");
            CtripBaseDialogFragmentV2 dialog = CtripDialogManager.showDialogFragment(getFragmentManager(), progressBuilder.creat(), this, null);
            ISlideCheckAPI api = LoginUtil.getInstance().getISlideCheckAPI("YOUR_SLIDE_CHECK_APP_ID", "crm_login_app");
            // The login is sent only after the slide check succeeds, with its token; a failure
            // shows the returned message and a cancel does nothing. Without device configuration
            // the dialog is dismissed and no login is sent.
            if (api.isSetDeviceConfig()) {
                api.sendRequest(new SlideUtil.CheckLoginListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String token, String sign) {
                        if (PatchProxy.proxy(new Object[]{token, sign}, this, changeQuickRedirect, false, 25120, new Class[]{String.class, String.class}).isSupported) {
                            return;
                        }
                        sendLogin(uid, passwd, token);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail(String sign) {
                        if (PatchProxy.proxy(new Object[]{sign}, this, changeQuickRedirect, false, 25121, new Class[]{String.class}).isSupported) {
                            return;
                        }
                        CommonUtil.showToast(sign);
                    }
                }, dialog, Env.isTestEnv());
            } else if (dialog != null) {
                dialog.dismissSelf();
            }
        }else {
            sendLogin(uid, passwd, "");
        }
    }

    /**
     * Sends a non-member login and keeps the returned tag, so the shared callback can tell this
     * reply from a password-login reply.
     */
    public void doNotMemberLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25083, new Class[0]).isSupported) {
            return;
        }
        CtripInputMethodManager.hideSoftInput(mUserEdInfoBar.getmEditText());
        showLoading("登录中...", "sendNotMemberLogin");
        noMemberloginToken = LoginSender.getInstance().sendNotMemberLogin(loginNormerSenderInterface);
    }

    private void loginSuccess(String account, String pwd) {
    }

    /**
     * Fills the screen state after the views are found: status-bar and screen heights, stored
     * auto-login flag, default account name, the mode tabs and the 60-second timer.
     */
    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25084, new Class[0]).isSupported) {
            return;
        }
        // Reads the framework's internal status-bar dimension id by reflection; if any step
        // throws, the height stays 0 and the screen height below is the full display height.
        nStatusbarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimens = c.newInstance();
            int x = StringUtil.toInt(c.getField("status_bar_height").get(dimens).toString());
            if (getResources() != null)
                nStatusbarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (getResources() != null)
            nScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels - nStatusbarHeight;

        // Default account name: the stored account name, then the stored user id; an empty value
        // or the literal "<null>" counts as absent, leaving the field empty unless the arguments
        // supplied a username.
        bIsAutoLogin = CtripLoginManager.getLoginSessionForKey("IS_AUTO_LOGIN");

        String mEtUserName = CtripLoginManager.getLoginSessionForKey("USER_ACCOUNT_NAME");
        if (StringUtil.emptyOrNull(mEtUserName) || "<null>".equals(mEtUserName)) {
            mEtUserName = CtripLoginManager.getLoginSessionForKey("USER_ID");
        }
        if (StringUtil.emptyOrNull(mEtUserName) || "<null>".equals(mEtUserName)) {
            mEtUserName = "";
        }

        if (mLoginModelBuilder != null)
            mLoginModelBuilder.creat();

        //判断用户名是否为空，为空调用默认填充
        if (!StringUtil.emptyOrNull(username))
            mUserEdInfoBar.setEditorText(username);
        else
            mUserEdInfoBar.setEditorText(mEtUserName);

        // 登录按钮状态
        mBtnLogin.setClickable(true);
        // 记住密码错误数清0
        inputErrorCount = 0;

        // Tab labels come from a string array; position 0 is the password mode, position 1 the
        // mobile-number mode.
        String[] itemArray = FoundationContextHolder.getApplication().getResources().getStringArray(R.array.login_normallogin_mobilelogin);
        List<String> itemList = Arrays.asList(itemArray);
        tabNormalOrMobile.setTabItemArrayText(itemList);
        tabNormalOrMobile.setOnTabItemSelectedListener(new CtripTabGroupButton.OnTabItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabItemClicked(int position) {

                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25119, new Class[]{int.class}).isSupported) {
                    return;
                }
                // Back to state 0: shows the account and password rows and the overseas and resend
                // controls, and hides the keyboard of the number field.
                if (position == 0) { // 普通登陆
                    nLoginIndex = 0;
                    mUserEdInfoBar.setVisibility(View.VISIBLE);
                    mRlnormal.setVisibility(View.VISIBLE);
                    mRlmobile.setVisibility(View.GONE);
                    celldivider1.setVisibility(View.VISIBLE);
                    tvDynMobileNumLable.setVisibility(View.GONE);
                    mOverseasBtn.setVisibility(View.VISIBLE);
                    mForgetPassWordButton1.setVisibility(View.VISIBLE);
                    mBtnLogin.setText("登录");
                    mBtnLogin.setEnabled(true); // enable Login button always
                    CtripInputMethodManager.hideSoftInput(mPasswordButton1.getmEditText());
                } else if (position == 1) { // 动态密码登陆
                    // Enter state 1: turns the shared field into a numeric phone-number input,
                    // shows its keyboard, and restores the last saved number so the user need not
                    // retype it.
                    nLoginIndex = 1;
                    isAutoSMS = true;
                    CtripInputMethodManager.hideSoftInput(mUserEdInfoBar.getmEditText());
                    mUserEdInfoBar.setVisibility(View.GONE);
                    mRlnormal.setVisibility(View.GONE);
                    mRlmobile.setVisibility(View.VISIBLE);
                    celldivider1.setVisibility(View.GONE);
                    tvDynMobileNumLable.setVisibility(View.GONE);
                    mPasswdTitle1.setText("手机号");
                    mPasswordButton1.setEditorHint("请输入已绑定的手机号");
                    mBtnLogin.setText("获取动态密码");
                    mOverseasBtn.setVisibility(View.GONE);
                    mForgetPassWordButton1.setVisibility(View.GONE);
                    checkbox.setVisibility(View.GONE);
                    mBtnLogin.setEnabled(true); // enable Login button always
                    mPasswordButton1.getmEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    CtripInputMethodManager.showSoftInput(mPasswordButton1.getmEditText());
                    if (!mMobileNum.equals("")) {
                        mPasswordButton1.setEditorText(mMobileNum);
                    }

                }
            }
        });
        // 60 000 ms total with a tick each 1 000 ms, driving the resend button and isCounting.
        time = new TimeCount(60000L, 1000L);
    }

    /**
     * Countdown for the resend button: onTick disables it and shows the seconds left, onFinish
     * re-enables it and clears isCounting.
     */
    public class TimeCount extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25136, new Class[0]).isSupported) {
                return;
            }
            isCounting = false;
            mForgetPassWordButton1.setEnabled(true);
            mForgetPassWordButton1.setText("  重新获取密码  ");
            mForgetPassWordButton1.setTextColor(Color.parseColor("#1491c5"));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 25137, new Class[]{long.class}).isSupported) {
                return;
            }
            isCounting = true;
            mForgetPassWordButton1.setText("  " + millisUntilFinished / 1000L + "s后可重新获取  ");
            mForgetPassWordButton1.setTextColor(Color.parseColor("#cccccc"));
            mForgetPassWordButton1.setEnabled(false);

        }
    }

    /**
     * Title-bar handler: the logo acts as back, the right button opens registration.
     */
    private CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLogoClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25111, new Class[]{View.class}).isSupported) {
                return;
            }
            CtripInputMethodManager.hideSoftInput(mUserEdInfoBar.getmEditText());
            CtripInputMethodManager.hideSoftInput(mPasswordButton1.getmEditText());
            // In states 0 and 1 the logo sends a back key to the activity; in state 2 it returns
            // to number entry instead of leaving the screen.
            switch (nLoginIndex) {
                case 0:
                    sendKeyBackEvent();
                    break;

                case 1:
                    sendKeyBackEvent();
                    break;

                case 2:
                    step2to1();
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onButtonClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25112, new Class[]{View.class}).isSupported) {
                return;
            }
            LogUtil.logCode("c_register");
            if (getActivity() == null)
                return;
            goToRNRegister(getActivity(), "");
        }
    };

    /**
     * Replays a back-key press on the host through onKeyDown, only when it is a CtripBaseActivity;
     * other hosts ignore the call.
     */
    private void sendKeyBackEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25077, new Class[0]).isSupported) {
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof CtripBaseActivity) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            CtripBaseActivity baseActivity = (CtripBaseActivity) activity;
            baseActivity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
        }
    }

    /**
     * Returns from code entry to number entry and clears the field. Unlike the tab switch, it does
     * not restore the saved number, and the countdown keeps running, so a new code request stays
     * blocked until onFinish.
     */
    private void step2to1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25076, new Class[0]).isSupported) {
            return;
        }

        nLoginIndex = 1;
        isAutoSMS = true;
        mUserEdInfoBar.setVisibility(View.GONE);
        mRlnormal.setVisibility(View.GONE);
        mRlmobile.setVisibility(View.VISIBLE);
        celldivider1.setVisibility(View.GONE);
        tvDynMobileNumLable.setVisibility(View.GONE);
        mPasswdTitle1.setText("手机号");
        mPasswordButton1.setEditorHint("请输入已绑定的手机号");
        mBtnLogin.setText("获取动态密码");
        mOverseasBtn.setVisibility(View.GONE);
        mForgetPassWordButton1.setVisibility(View.GONE);
        checkbox.setVisibility(View.GONE);
        mPasswordButton1.setEditorText("");
    }

    private void getPassword() {
    }

    /**
     * Slides the scroll content by the banner height over 800 ms: showing moves it from −height to
     * its place; hiding moves it up by the height and, when the animation ends, hides the banner
     * and shows the normal WeChat row.
     */
    private void showWXWakeUpAnim(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25104, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (show) {
            Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -wxWakeUpHeight, Animation.ABSOLUTE, 0.0f);
            animation.setDuration(800L);
            animation.setFillAfter(false);
            mScrolView.startAnimation(animation);
        } else {
            Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -wxWakeUpHeight);
            animation.setDuration(800L);
            animation.setFillEnabled(true);
            mScrolView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 25128, new Class[]{Animation.class}).isSupported) {
                        return;
                    }
                    wxWakeUpLayout.setVisibility(View.GONE);
                    mWeixinLoginLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25097, new Class[]{Activity.class}).isSupported) {
            return;
        }
        super.onAttach(activity);
        isOnAttach = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25079, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        PageCode = "regular_login";
        // The static mode index may still hold a previous instance's value, so it is reset here.
        nLoginIndex = 0;
        inputErrorCount = 0;
        if (getArguments() != null) {
            // The builder is read from the arguments and built once, only to take the username
            // used to prefill the account field.
            mLoginModelBuilder = (CtripLoginModel.LoginModelBuilder) getArguments().getSerializable("LoginModelBuilder");

            if (mLoginModelBuilder != null) {
                CtripLoginModel loginModel = mLoginModelBuilder.creat();
                username = loginModel.getUsername();
            }

        }
    }

    @Override
    @TargetApi(11)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 25081, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        view = inflater.inflate(R.layout.common_base_login_layout, null);
        mCtripTitleView = (CtripTitleView) view.findViewById(R.id.login_title_view);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.login_scroll_layout);
        // Devices whose model name contains "950" draw the scroll view in a software layer.
        if (Build.MODEL.contains("950")) {
            scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Any drag closes the keyboard; an upward drag while the wake-up banner shows also slides
        // the banner away and consumes the event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 25114, new Class[]{View.class, MotionEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    scrollPrev.set(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    CtripInputMethodManager.hideSoftInput(mUserEdInfoBar.getmEditText());
                    // 上滑时收起微信唤醒提示
                    if (scrollPrev.y - event.getY() > 8.0f && wxWakeUpLayout.getVisibility() == View.VISIBLE) {
                        showWXWakeUpAnim(false);
                        return true;
                    }
                }
                return false;
            }
        });
        mCtripTitleView.setOnTitleClickListener(titleClickListener);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        titleLayout = (RelativeLayout) view.findViewById(R.id.login_title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        mUserEdInfoBar = (CtripEditableInfoBar) view.findViewById(R.id.login_account_infoBar);
        mUserEdInfoBar.setLabelWidth(0);
        // Visible-password variation keeps suggestions off for the account field while leaving its
        // text readable.
        mUserEdInfoBar.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mOverseasBtn = (TextView) view.findViewById(R.id.overseas_btn);
        mOverseasBtn.setOnClickListener(mClickListener);
        celldivider1 = view.findViewById(R.id.celldivider1);
        getPWTX = (TextView) view.findViewById(R.id.login_get_pw);
        getPWTX.setOnClickListener(mClickListener);
        mForgetPassWordButton1 = (Button) view.findViewById(R.id.forgetPassWordButton1);
        mForgetPassWordButton1.setOnClickListener(mClickListener);
        mPasswdTitle1 = (TextView) view.findViewById(R.id.passwdTitle1);
        mWeixinLoginButton = (ImageView) view.findViewById(R.id.weixinLoginButton);
        mWeixinLoginButton.setOnClickListener(mClickListener);
        mWeixinLoginButton.setVisibility(View.GONE);
        mRlnormal = (RelativeLayout) view.findViewById(R.id.rl_normallogin);
        mRlmobile = (RelativeLayout) view.findViewById(R.id.rl_mobilelogin);
        mRlMore3rdLogin = (RelativeLayout) view.findViewById(R.id.rlMore3rdLogin);
        mRlMore3rdLogin.setOnClickListener(mClickListener);
        mRlMore3rdLogin.setVisibility(View.GONE);
        mthirdLoginLayout1 = (RelativeLayout) view.findViewById(R.id.thirdLoginLayout1);
        mTvMore3rdLogin = (TextView) view.findViewById(R.id.tvMore3rdLogin);
        mTvMore3rdLogin1 = (TextView) view.findViewById(R.id.tvMore3rdLogin1);
        ivArrowUp = (ImageView) view.findViewById(R.id.ivArrowUp);
        ivArrowDown = (ImageView) view.findViewById(R.id.ivArrowDown);
        mWeiboLoginBtn = (ImageView) view.findViewById(R.id.weiboLoginButton);
        mWeiboLoginBtn.setOnClickListener(mClickListener);
        mQQLoginBtn = (ImageView) view.findViewById(R.id.qqLoginButton);
        mQQLoginBtn.setOnClickListener(mClickListener);
        mBaiduLoginBtn = (ImageView) view.findViewById(R.id.baiduLoginButton);
        mBaiduLoginBtn.setOnClickListener(mClickListener);
        mUnicomLoginBtn = (ImageView) view.findViewById(R.id.unicomLoginButton);
        mUnicomLoginBtn.setOnClickListener(mClickListener);
        mMeizuLoginBtn = (RelativeLayout) view.findViewById(R.id.mzLoginLayout);
        mMeizuLoginBtn.setOnClickListener(mClickListener);
        mMeizuLoginBtn.setVisibility(View.GONE);
        mScrolView = (LinearLayout) view.findViewById(R.id.scroll_layout);
        mScrolView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        mPackageTips = view.findViewById(R.id.login_flight_package_tips);
        mRegisterButton = (Button) view.findViewById(R.id.registerButton);
        mRegisterButton.setOnClickListener(mClickListener);
        mRegisterButton.setVisibility(View.GONE);
        mRegisterButton1 = (TextView) view.findViewById(R.id.registerButton1);
        mRegisterButton1.setOnClickListener(mClickListener);
        mRegisterButton1.setVisibility(View.GONE);
        mBtnLogin = (Button) view.findViewById(R.id.button_login_update);
        mBtnLogin.setOnClickListener(mClickListener);
        cipherBtn = (ImageView) view.findViewById(R.id.login_cipher_btn);
        cipherBtn.setOnClickListener(mClickListener);
        mPasswordButton = (CtripEditText) view.findViewById(R.id.login_password_infoBar);
        // The password starts masked, matching showPsword set to false just below.
        mPasswordButton.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordButton.getmEditText().setOnKeyListener(onKeyListener);
        showPsword = false;
        mPasswordButton1 = (CtripEditText) view.findViewById(R.id.passwordButton1);
        mPasswordButton1.setEditorWatchListener(mPwdWatcher_ml);
        mPasswordButton1.getmEditText().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // 用户手动输入动态密码时不再自动填充短信验证码
                if (2 == nLoginIndex) {
                    isAutoSMS = false;
                }
            }
        });
        mPasswordButton1.getmEditText().setOnKeyListener(onKeyListener);
        loginProblemBtn = (TextView) view.findViewById(R.id.login_problem_btn);
        loginProblemBtn.setOnClickListener(mClickListener);
        checkbox = (CheckBox) view.findViewById(R.id.change_checkbox);
        // The checkbox switches the password between visible and masked; it does not update
        // showPsword or the cipher icon.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25115, new Class[]{CompoundButton.class, boolean.class}).isSupported) {
                    return;
                }
                if (isChecked) {
                    mPasswordButton.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mPasswordButton.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        tabNormalOrMobile = (CtripTabGroupButton) view.findViewById(R.id.login_group_normallogin_mobilelogin_switch);
        tvDynMobileNumLable = (TextView) view.findViewById(R.id.tvDynMobileNumLable);
        mWeixinLoginLayout = (RelativeLayout) view.findViewById(R.id.weixinLoginLayout);
        serviceProtocol = (TextView) view.findViewById(R.id.service_protocol);
        servicePolicy = (TextView) view.findViewById(R.id.service_policy);
        serviceProtocol.setOnClickListener(mClickListener);
        servicePolicy.setOnClickListener(mClickListener);
        mNotMemberOrder = (RelativeLayout) view.findViewById(R.id.not_member_login_layout);
        mNotMemberOrder.setOnClickListener(mClickListener);
        mNotMemberText = (TextView) view.findViewById(R.id.not_member_login_text);
        registTxt = (CtripTextView) view.findViewById(R.id.regist_tip_text);
        mGiftTipLayout = (LinearLayout) view.findViewById(R.id.gift_card_tip_view);
        giftCardTipTxt = (CtripTextView) view.findViewById(R.id.gift_card_tip_text);
        // Both calls use views found above (registTxt, the gift-tip layout, the tab group, the
        // login button and others), so they must stay after the lookups.
        formatString();
        initView();
        if (getActivity() != null) {
            // Keeps the soft keyboard closed when the screen opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        mUserEdInfoBar.getEditText().setmActionCode("MY16C01");
        bIsVisiable = true;
        // The receiver built here is registered on the activity and must be unregistered in
        // onDestroyView.
        initSMSReceiver();
        getActivity().registerReceiver(smsReceiver, filter2);
        wxWakeUpLayout = (RelativeLayout) view.findViewById(R.id.wx_wake_up_layout);
        wxWakeUpBtn = (ImageView) view.findViewById(R.id.wx_wake_up_login_btn);
        wxWakeUpBtn.setOnClickListener(mClickListener);
        mUserEdInfoBar.getmEditText().setOnFocusChangeListener(mUserOnFocusChangeListener);
        mPasswordButton.getmEditText().setOnFocusChangeListener(mPassWordOnFocusChangeListener);
        wxWakeUpXXbutton = (Button) view.findViewById(R.id.wx_wake_up_xx_btn);
        wxWakeUpXXbutton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25116, new Class[]{View.class}).isSupported) {
                    return;
                }
                showWXWakeUpAnim(false);
            }
        });
        // Measured with unspecified specs before layout so its height is known for the first slide
        // animation.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        wxWakeUpLayout.measure(widthMeasureSpec, heightMeasureSpec);
        wxWakeUpHeight = wxWakeUpLayout.getMeasuredHeight();
        mCtripTitleView.setTitleText("");
        // With the login WeChat mark set, the normal WeChat row is made invisible, the title
        // layout is hidden, and after 500 ms the banner appears with the slide-in animation.
        if (WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Login)) {
            mWeixinLoginLayout.setVisibility(View.INVISIBLE);
            mCtripTitleView.setTitleText("登录/预订");
            titleLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25117, new Class[0]).isSupported) {
                        return;
                    }
                    wxWakeUpLayout.setVisibility(View.VISIBLE);
                    showWXWakeUpAnim(true);
                }
            }, 500L);
        }
        return view;
    }

    /**
     * Password-login request: widget type is ThirdPartType when the options' loginType is 5,
     * NormalType otherwise. The returned tag is kept in loginToken for the callback.
     */
    public void sendLogin(String uid, String pwd, String token) {
        if (PatchProxy.proxy(new Object[]{uid, pwd, token}, this, changeQuickRedirect, false, 25087, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        LoginWidgetTypeEnum logType = LoginWidgetTypeEnum.NormalType;
        if (mLoginModelBuilder !=null && mLoginModelBuilder.loginType == 5){
            logType = LoginWidgetTypeEnum.ThirdPartType;
        }
        showLoading("登录中...", "sendLogin"); // 登录状态
        loginToken = LoginSender.getInstance().sendLogin(uid, pwd, token, logType, true, loginNormerSenderInterface);
    }

    /**
     * Shared callback for password and non-member logins. It hides the loading dialog, then treats
     * an error, a missing bean or a non-zero result as failure and routes it by tag.
     */
    private ILoginSenderInterface loginNormerSenderInterface = new ILoginSenderInterface() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void sendCallback(String tag, BusinessResponseEntity response, SOTPClient.SOTPError error) {
            if (PatchProxy.proxy(new Object[]{tag, response, error}, this, changeQuickRedirect, false, 25118, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                return;
            }
            hideLoading();
            OtherUserLoginResponse bean = (OtherUserLoginResponse) response.getResponseBean();
            if (error != null || bean == null || bean.result != 0) {
                if (!StringUtil.emptyOrNull(loginToken) && tag.contains(loginToken)) {// 普通登陆
                    // Only errorCode 10001 counts toward the three-strike dialog; other failures
                    // show the server message without adding to the count.
                    int addTimes = LoginCacheBean.getInstance().errorCode;
                    if (addTimes == 10001)
                        inputErrorCount += 1;

                    if (inputErrorCount >= 3) { // 三次密码错误，提示是否忘记密码
                        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder excuteBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, LOST_PASSWORD);
                        CtripDialogExchangeModel exchangeModel = excuteBuilder
                                .setBackable(true)
                                .setSpaceable(false)
                                .setDialogContext("是不是忘记密码了？可以试试重置密码")
                                .setPostiveText("好的")
                                .setNegativeText("取消")
                                .creat();
                        CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModel, CopyOfLoginBaseFragment.this, (CtripBaseActivity) getActivity());
                    } else {
                        // Below three strikes, a single-button dialog shows the bean's message, or
                        // the response's error text when there is no bean.
                        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder excuteBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, NAME_OR_PASSWORD_ERROR);
                        CtripDialogExchangeModel exchangeModelSingle = excuteBuilder
                                .setBackable(false)
                                .setSpaceable(false)
                                .setDialogContext(bean != null ? bean.resultMessage : response.getErrorInfo())
                                .creat();
                        FragmentManager fragManager = getFragmentManager();
                        if (fragManager != null) {
                            CtripDialogManager.showDialogFragment(fragManager, exchangeModelSingle,
                                    CopyOfLoginBaseFragment.this,
                                    (CtripBaseActivity) getActivity());
                        }
                    }
                    // On a 10001 reply the password is shown in clear text with the cursor at the
                    // end, so the user can see what was typed.
                    if (response.getErrorCode() == 10001) { // 密码错误
                        cipherBtn.setImageResource(R.drawable.common_login_cleartext);
                        mPasswordButton.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mPasswordButton.setSelection(mPasswordButton.getEditorText().length());
                        showPsword = true;
                    }

                } else if (tag.contains(noMemberloginToken)) {// 非会员登录
                    // Non-member failure shows the response's error text in a single-button
                    // dialog.
                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder excuteBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, NO_MEMBER_ERROR);
                    CtripDialogExchangeModel exchangeModelSingle = excuteBuilder
                            .setBackable(false)
                            .setSpaceable(false)
                            .setDialogContext(response.getErrorInfo())
                            .creat();
                    CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModelSingle,
                            CopyOfLoginBaseFragment.this,
                            (CtripBaseActivity) getActivity());
                }
            } else if (tag.equals(loginToken)) {
                // Success counts only when the tag equals loginToken exactly; it then clears the
                // wrong-password count.
                loginSuccess(mUserEdInfoBar.getEditorText(), mPasswordButton.getEditorText());
                inputErrorCount = 0;
            }
        }

    };

    /**
     * Pairs with onCreateView: lowers the visibility flag, hides the keyboard and unregisters the
     * SMS receiver before the view goes.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25096, new Class[0]).isSupported) {
            return;
        }
        bIsVisiable = false;

        CtripInputMethodManager.hideSoftInput(mUserEdInfoBar.getmEditText());
        getActivity().unregisterReceiver(smsReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25098, new Class[0]).isSupported) {
            return;
        }
        super.onDetach();
        isOnAttach = false;
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 25099, new Class[]{String.class}).isSupported) {
            return;
        }
        // Dialog tags route the positive button. The network dialog dials the channel number, the
        // WeChat dialog opens the download page and the mobile number check continues the
        // request; other tags do nothing.
        if (NETWORK_NOTAVAILABLE.equals(tag)) {
            // 当前网络不可用，点击拨打提示
            if (getActivity() != null && getActivity() instanceof CtripBaseActivity)
                Bus.callData((CtripBaseActivity) getActivity(), "call/goCall", ((CtripBaseActivity) getActivity()), (String) Bus
                        .callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
        } else if (CLICK_TAG_FOR_EXCUTE_WEI_XIN.equalsIgnoreCase(tag)) {
            // Any exception from starting the viewer is swallowed, so the tap simply does nothing.
            try {
                Uri uri = Uri.parse("http://weixin.qq.com/m");
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(in);
            } catch (Exception e) {
            }

        } else if (MOBILEPASSOWORD_CHECK_ERROR.equals(tag)) {
            // The user confirmed a number not starting with 1, so the code request goes ahead with
            // mMobileNum.
            sendMobileNumRequest();
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    @Override
    public void onSingleBtnClick(String tag) {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25100, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Event-bus subscription lives between onStart and onStop, so the onEvent handlers get nothing
     * while the fragment is stopped.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25080, new Class[0]).isSupported) {
            return;
        }
        super.onStart();
        CtripEventBus.register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25070, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        CtripEventBus.unregister(this);
    }

    /**
     * A hidden fragment also stops receiving events and starts again when shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25109, new Class[]{boolean.class}).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (hidden) {
            CtripEventBus.unregister(this);
        } else {
            CtripEventBus.register(this);
        }
    }

    /**
     * Builds an EXCUTE dialog tagged eventTag and shows it with this fragment as handler, so a
     * positive press returns to onPositiveBtnClick with that tag.
     */
    private void showExcute(String title, String content, String postive, String negtive, boolean backable, boolean spaceable, String eventTag) {
        if (PatchProxy.proxy(new Object[]{title, content, postive, negtive, new Byte(backable ? (byte) 1 : (byte) 0), new Byte(spaceable ? (byte) 1 : (byte) 0), eventTag}, this, changeQuickRedirect, false, 25101, new Class[]{String.class, String.class, String.class, String.class, boolean.class, boolean.class, String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, eventTag);
        builder.setTag(eventTag);
        builder.setDialogContext(content);
        builder.setBackable(spaceable);
        builder.setDialogTitle(title);
        builder.setPostiveText(postive);
        builder.setNegativeText(negtive);
        builder.setSpaceable(backable);
        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), model, this, null);
    }

    /**
     * Non-cancellable progress dialog shown on the activity's fragment manager; the dialog is kept
     * in loginLoadingDialig.
     */
    private void showLoginDialog(String content, String tag) {
        if (PatchProxy.proxy(new Object[]{content, tag}, this, changeQuickRedirect, false, 25088, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder progressBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag);
        progressBuilder.setBackable(false).setSpaceable(false).setDialogContext(content);
        loginLoadingDialig = CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), progressBuilder.setBussinessCancleable(false).creat(), this, null);
    }

    /**
     * Password-change result: on success the security dialog, if any, is dismissed and login
     * completes; a failure is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.ChangePasswordEvent changePasswordEvent) {
        if (PatchProxy.proxy(new Object[]{changePasswordEvent}, this, changeQuickRedirect, false, 25102, new Class[]{LoginEvents.ChangePasswordEvent.class}).isSupported) {
            return;
        }
        if (changePasswordEvent.success) {
            if (loginSecurityDialog != null)
                loginSecurityDialog.dismiss();
            completeLogin();

        }
    }

    /**
     * Reacts only to the NORMAL_LOGIN scene. It removes the login dialog, keeps the user view
     * model and widget type for completeLogin, and completes login on failure too; only a success
     * with a null response stops here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.GetMemberTaskEvent getMemberTaskEvent) {
        if (PatchProxy.proxy(new Object[]{getMemberTaskEvent}, this, changeQuickRedirect, false, 25103, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }
        if (SceneType.NORMAL_LOGIN != getMemberTaskEvent.getSceneType())
            return;
        hideLoginDialog();
        loginUserInfoViewModel = getMemberTaskEvent.getLoginUserInfoViewModel();
        logWidgetType = getMemberTaskEvent.getLogWidgetType();
        if (getMemberTaskEvent.success) {
            if (getMemberTaskEvent.response != null) {
                completeLogin();
            }

        } else {
            completeLogin();
        }
    }

    /**
     * Finishes a login: another module may take over through the bus, otherwise the account name
     * is saved and the host is notified.
     */
    private void completeLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25072, new Class[0]).isSupported) {
            return;
        }
        boolean isNeedBLogin = false;
        // A null bus reply counts as false; when true, the ticket authentication (empty without a
        // view model) is handed over and the activity is closed.
        Boolean isNeedBLoginVul = (Boolean) Bus.callData(getActivity(), "tour/isNeedBLogin");
        if (isNeedBLoginVul != null) isNeedBLogin = isNeedBLoginVul.booleanValue();
        if (isNeedBLogin) {
            Bus.callData(getActivity(), "tour/doBLoginByCTicket", loginUserInfoViewModel != null ? loginUserInfoViewModel.authentication : "");
            getActivity().finish();
        } else {
            // The typed account is stored both as account name and as user id, so initView's
            // fallback chain finds it next time.
            String newUserName = mUserEdInfoBar.getEditorText();
            String newPwd = mPasswordButton.getEditorText();
            CtripLoginManager.updateLoginSession("USER_ACCOUNT_NAME", newUserName);
            CtripLoginManager.updateLoginSession("USER_ID", newUserName);
            if ("T".equals(bIsAutoLogin)) {
            }
            saveLoginChoice();
            if (loginUserInfoViewModel != null) {
                // Success handling runs only when both the view model and the widget type came
                // from a GetMemberTaskEvent.
                if (logWidgetType != null)
                    LoginSender.getInstance().handleLoginSuccessResponse(loginUserInfoViewModel, true);
            }
            gotoLoginInterface();
        }
    }

    /**
     * Removes whatever fragment is registered under TAG_LOGIN_DIALOG.
     */
    private void hideLoginDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25089, new Class[0]).isSupported) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), TAG_LOGIN_DIALOG);
    }

    /**
     * Edit dialog asking for a new 8–20 character password. In modify mode the title changes and
     * the negative text is empty; otherwise the negative button is labelled "later".
     */
    private void showLoginSecurityDialog(String mobile, final boolean isModify) {
        if (PatchProxy.proxy(new Object[]{mobile, new Byte(isModify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25071, new Class[]{String.class, boolean.class}).isSupported) {
            return;
        }
        loginSecurityDialog = new CtripEditDialogFragment.EditDialogBuilder().setTag(LOGIN_SECURE).setTitle(isModify ? ("设定密码") : ("登录安全提醒")).setPositiveBtnTxt("确认修改").setNegativeBtnTxt(isModify ? "" : "稍后修改")
                .setMessage(mobile == null ? "" : mobile).setEditHint("8-20 位字母、数字或符号").setBackable(true).setSpacable(false).createEditDialog();
        loginSecurityDialog.showEditeDialog(getFragmentManager(), (CtripBaseActivity) getActivity(), LOGIN_SECURE);
        loginSecurityDialog.setPositiveListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25130, new Class[]{View.class}).isSupported) {
                    return;
                }
                LogUtil.logTrace("o_login_tasktip_modify", null);
                // Sends the current password, the typed one and the bound mobile number through
                // the bus; the outcome arrives later as ChangePasswordEvent.
                Bus.callData(getContext(), "myctrip/changePassword", mPasswordButton.getEditorText(), loginSecurityDialog.getEditContent(),
                        CopyOfLoginBaseFragment.this, CopyOfLoginBaseFragment.this.getActivity(),
                        loginUserInfoViewModel.bindedMobilePhone);
            }
        });
        loginSecurityDialog.setNegativeListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25131, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Outside modify mode "later" still completes the login; in modify mode it resets
                // the stored user model to a new empty one. Either way the dialog closes.
                if (!isModify) {
                    LogUtil.logTrace("o_login_tasktip_later", null);
                    completeLogin();
                } else {
                    CtripLoginManager.updateUserModel(new LoginUserInfoViewModel());
                }
                loginSecurityDialog.dismiss();

            }
        });
        loginSecurityDialog.setOnTouchOutsideListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25132, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Touching outside only hides the dialog's keyboard; the dialog stays open.
                if (loginSecurityDialog != null)
                    loginSecurityDialog.hideInputSoft();
            }
        });
    }

    /**
     * Dismisses only the dialog tracked in currentProgressFragment; with none shown it does
     * nothing.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25107, new Class[0]).isSupported) {
            return;
        }
        if (currentProgressFragment != null) {
            currentProgressFragment.dismissSelf();
        }
    }

    /**
     * Refills the account field from the arguments' username, but only when the field is empty and
     * a username exists.
     */
    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25095, new Class[0]).isSupported) {
            return;
        }
        if (StringUtil.emptyOrNull(mUserEdInfoBar.getEditorText()) && !StringUtil.emptyOrNull(username)) {
            mUserEdInfoBar.setEditorText(username);
        }
    }

    /**
     * Non-cancellable progress dialog whose fragment replaces currentProgressFragment for
     * hideLoading.
     */
    public void showLoading(String content, String tag) {
        if (PatchProxy.proxy(new Object[]{content, tag}, this, changeQuickRedirect, false, 25106, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder progressBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag);
        progressBuilder.setBackable(false).setSpaceable(false).setDialogContext(content);
        currentProgressFragment = CtripDialogManager.showDialogFragment(getFragmentManager(), progressBuilder.creat(), this, null);
    }

    /**
     * Auto-login and save-password both take the same flag, while saving the user id is always on.
     */
    public void saveLoginChoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25085, new Class[0]).isSupported) {
            return;
        }
        LoginManager.updateLoginSession("IS_AUTO_LOGIN", bIsAutoLogin);

        LoginManager.updateLoginSession("IS_SAVE_USER_PWD", bIsAutoLogin);

        LoginManager.updateLoginSession("IS_SAVE_USER_ID", "T");

    }

    /**
     * Whether the password is shown in clear text; the cipher button toggles it, onCreateView sets
     * it false and a 10001 login error sets it true.
     */
    private boolean showPsword;

    /**
     * Asks for a dynamic code for mMobileNum after clearing the shared cache bean, whose result
     * code drives the callback.
     */
    private void sendMobileNumRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25091, new Class[0]).isSupported) {
            return;
        }
        if (getActivity() != null) {
            cachebean_sm = DynamicPwdCacheBean.getInstance();
            cachebean_sm.clean();
            showLoading("", "sendGetDynamicPassword");
            LoginSender.getInstance().sendGetDynamicPassword(mMobileNum, cachebean_sm, false, new ILoginSenderInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void sendCallback(String tag, BusinessResponseEntity response, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{tag, response, error}, this, changeQuickRedirect, false, 25122, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                        return;
                    }
                    hideLoading();
                    if (error == null) {
                        // On success the screen moves to state 2: the field is emptied for the
                        // code, the button becomes "login", the target number is shown and the
                        // 60-second countdown starts. A reply without error but with a non-zero
                        // result changes nothing.
                        if (cachebean_sm.result == 0) { // 成功
                            nLoginIndex = 2;
                            mPasswordButton1.setEditorText("");
                            mPasswordButton1.setEditorHint("");
                            mPasswdTitle1.setText("动态密码");
                            mBtnLogin.setText("登录");
                            mForgetPassWordButton1.setVisibility(View.VISIBLE);
                            tvDynMobileNumLable.setVisibility(View.VISIBLE);
                            tvDynMobileNumLable.setText("动态密码将发送至" + mMobileNum);
                            time.start();// 倒计时1分钟
                        }
                    } else {
                        // Transport error mapped by cached result: 303 still in the waiting
                        // period, 301 too many requests, 302 number not bound, anything else a
                        // network dialog.
                        switch (cachebean_sm.result) {
                            case 303: {
                                if (getActivity() != null && getResources() != null) {
                                    CtripDialogExchangeModel exchangeModelSingle = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, GETBACK_IN_COUNT)
                                            .setBackable(true)
                                            .setSpaceable(true)
                                            .setDialogContext("每隔60s才能获取一次动态密码")
                                            .creat();
                                    CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModelSingle, CopyOfLoginBaseFragment.this, (CtripBaseActivity) getActivity());
                                }
                                break;
                            }

                            case 301: {
                                if (getActivity() != null && getResources() != null) {
                                    CtripDialogExchangeModel exchangeModelSingle = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, GETBACK_FAIL_COUNTOUT)
                                            .setBackable(true)
                                            .setSpaceable(true)
                                            .setDialogContext(getResources().getString(R.string.login_get_dynpassword_countout))
                                            .creat();
                                    CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModelSingle, CopyOfLoginBaseFragment.this, (CtripBaseActivity) getActivity());
                                }
                                break;
                            }

                            case 302: {
                                CommonUtil.showToast("该手机号未绑定，不可用于手机动态密码登录");
                                break;
                            }

                            default:
                                CtripDialogExchangeModel exchangeModelSingle = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, GETBACK_FAIL_ERROR)
                                        .setBackable(true)
                                        .setSpaceable(true)
                                        .setDialogContext("网络设置错误，请检查网络设置")
                                        .creat();
                                CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModelSingle, CopyOfLoginBaseFragment.this, (CtripBaseActivity) getActivity());
                                break;
                        }
                    }
                }

            });
        }

    }

    /**
     * With isSaved the stored number is reused (resend); otherwise the field's text is read and
     * saved first. An empty number shows a toast.
     */
    public void doSendMobileNumber(boolean isSaved) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSaved ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25090, new Class[]{boolean.class}).isSupported) {
            return;
        }
        String num;
        if (isSaved)
            num = mMobileNum;
        else {
            num = mPasswordButton1.getEditorText();
            mMobileNum = num;
        }
        if (StringUtil.emptyOrNull(num)) {
            CommonUtil.showToast("请输入手机号");
            return;
        }
        // A number not starting with "1", for example one starting with "8", gets a
        // continue/cancel dialog whose positive press calls sendMobileNumRequest; numbers starting
        // with "1" are sent at once.
        if (!num.startsWith("1")) {
            CtripDialogExchangeModel exchangeModelSingle = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, MOBILEPASSOWORD_CHECK_ERROR)
                    .setBackable(true)
                    .setSpaceable(true)
                    .setPostiveText("继续")
                    .setNegativeText("取消")
                    .setDialogContext("该手机号码不是大陆手机，请确认你输入的手机号码正确")
                    .creat();
            CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModelSingle, CopyOfLoginBaseFragment.this, (CtripBaseActivity) getActivity());
        } else {
            sendMobileNumRequest();
        }

    }

    /**
     * Created on first call and reused afterwards. Item 0 opens mobile login with LoginType 1,
     * item 1 calls getPassword.
     */
    public void showActionSheet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25105, new Class[0]).isSupported) {
            return;
        }
        if (mActionSheet == null) {
            // 创建
            mActionSheet = new ActionSheet(getActivity());
            // 添加要显示的内容
            mActionSheet.addMenuItem("手机动态密码登录").addMenuItem("找回密码");
            // 设置监听
            mActionSheet.setMenuListener(new ActionSheet.MenuListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onItemSelected(int id, String item) {

                    if (PatchProxy.proxy(new Object[]{new Integer(id), item}, this, changeQuickRedirect, false, 25129, new Class[]{int.class, String.class}).isSupported) {
                        return;
                    }
                    switch (id) {
                        case 0: // 手机动态密码登录
                            LogUtil.logCode("c_regular_login_mobile");
                            goMobileLogin(1);


                            break;

                        case 1: // 找回密码
                            LogUtil.logCode("c_regular_login_reset_pwd");

                            getPassword();

                            break;

                        default:
                            break;
                    }
                }

                public void onCancel() {

                }

            });

            // 设置可点击取消
            mActionSheet.setCancelable(true);
            // 设置在点击actionSheet范围外时是否取消actionSheet的显示（即相当于按actionSheet内的取消按钮）
            mActionSheet.setCanceledOnTouchOutside(true);
        }

        mActionSheet.show();
    }

    /**
     * Shows the gift tip when isShowGiftCardTip is set, then styles the registration text.
     */
    public void formatString() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25082, new Class[0]).isSupported) {
            return;
        }
        int style1 = R.style.text_13_515c68;
        int style2 = R.style.text_13_ff6500;
        if (isShowGiftCardTip) {
            mGiftTipLayout.setVisibility(View.VISIBLE);
            giftCardTipTxt.setText(mGiftTip);
        } else {
            mGiftTipLayout.setVisibility(View.GONE);
        }

        // The sentence is 24 characters; spans 8–12 and 15–18 cover the two numbers ("1000" and
        // "800") with style2, and the text around them gets style1. Changing the wording or
        // amounts means recounting these offsets.
        String gfitTip = "现在注册即可获得" + "1000" + "积分和" + "800" + "元示例消费券";

        SpannableStringBuilder builder = new SpannableStringBuilder(gfitTip);
        // Without an activity the text is set unstyled.
        if (getActivity() != null) {
            builder.setSpan(new TextAppearanceSpan(getActivity(), style1), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体样式
            builder.setSpan(new TextAppearanceSpan(getActivity(), style2), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体样式
            builder.setSpan(new TextAppearanceSpan(getActivity(), style1), 12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体样式
            builder.setSpan(new TextAppearanceSpan(getActivity(), style2), 15, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体样式
            builder.setSpan(new TextAppearanceSpan(getActivity(), style1), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体样式
        }
        registTxt.setText(builder);
    }

    /**
     * Opens the registration module by path; a non-empty phone number is added as the phone query
     * parameter so the form can be prefilled.
     */
    public void goToRNRegister(Context context, String phoneNumber) {

        if (PatchProxy.proxy(new Object[]{context, phoneNumber}, this, changeQuickRedirect, false, 25074, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        String url = "";
        if (!StringUtil.emptyOrNull(phoneNumber)) {
            url = "/rn_register" + "/_crn_config?CRNModuleName=RegisterRN&CRNType=1&phone=" + phoneNumber;
        } else {
            url = "/rn_register" + "/_crn_config?CRNModuleName=RegisterRN&CRNType=1";
        }
        CtripH5Manager.openUrl(context, url, null);
    }

    /**
     * Reports whether the fragment is attached, as tracked by onAttach and onDetach.
     */
    public boolean isOnAttach() {
        return isOnAttach;
    }

}
