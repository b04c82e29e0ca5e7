/*
 * Runs the login screen's flows for a CtripLoginFragment: SMS-code login, account-and-password
 * login, third-party sign-in, phone-code password reset, forced or suggested password change, and
 * a second verification step. The fragment writes input (mobile, country code, account name,
 * password, login type, security code) through the setters into one CtripLoginDataSource, and the
 * request methods read it back. The SMS, account and non-member flows pass a slide check first;
 * then LoginSender is called with a callback that hides the shared progress dialog, turns server
 * return codes into toasts or dialogs, and records login metrics. Some steps continue in the event
 * handlers (onUserLoginEvent, onGetUidByMobileTokenEvent, onGetMemberTaskEvent), and on those
 * paths the loading dialog stays up until the handler calls hideLoading. A finished login goes
 * through completeLogin, which saves the user data and calls the fragment's loginCallback.
 */
package ctrip.android.view.baselogin;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.enums.LoginAccountSystemEnum;
import ctrip.android.login.enums.LoginType;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.manager.ThirdBindManager;
import ctrip.android.login.network.BindThirdType;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi;
import ctrip.android.login.network.serverapi.SimQuickLogin;
import ctrip.android.login.network.serverapi.manager.LoginHttpServiceManager;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.network.serverapi.model.LoginSecurityCheckResult;
import ctrip.android.login.lib.m.LoginSecurityInfo;
import ctrip.android.login.lib.m.LoginSecurityResult;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.view.baselogin.data.CtripLoginDataSource;
import ctrip.android.view.baselogin.fragment.CtripLoginFragment;
import ctrip.android.view.baselogin.manager.LoginJumpManager;
import ctrip.android.ctblogin.widget.LoginPrivacyPolicyDialogFragment;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.manager.SubTaskType;
import ctrip.android.view.manager.TaskType;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.thirdlogin.util.ThirdLoginUtil;
import ctrip.android.view.widget.CtripEditDialogFragment;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One controller belongs to one fragment. Its error counter, dialogs and data source are per
 * instance, while changeQuickRedirect and isNeedDownLoadVideo are static and so shared by every
 * instance in the process.
 */
public class CtripLoginController {
    /**
     * Passed to every PatchProxy.proxy call below. Whenever the returned result has isSupported
     * set, the calling method returns at once (with result.result where it returns a value) and
     * its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so initLoginBGVideo on any controller clears it for all of them.
     */
    private static boolean isNeedDownLoadVideo = true;

    private int verifycount = 0;
    /**
     * Raised only on return code 405 in sendLogin's callback, and reset to 0 on code 0 in
     * sendLogin, doMobileLogin and sendSecurityTokenLoginRequest. At 3 or more, the
     * forgot-password dialog replaces the wrong-password toast.
     */
    protected int inputErrorCount = 0; // 账号密码登录输入错误次数

    /**
     * These strings tag dialogs so each one can be told apart. Here TAG_LOST_PASSWORD is used by
     * the forgot-password dialog in sendLogin, TAG_NETWORK_NOTAVAILABLE by its no-network dialog,
     * and TAG_LOGIN_SECURE by the password-change dialog.
     */
    public static final String TAG_SIM_LOGIN = "sim_login";
    public static final String TAG_LOST_PASSWORD = "lost_password";
    public static final String TAG_NETWORK_NOTAVAILABLE = "net_notavailable";
    public static final String TAG_LOGIN_SECURE = "login_secure";
    public static final String TAG_NAME_OR_PASSWORD_ERROR = "name_or_password_error";

    public static final String TAG_NO_MEMBER_ERROR = "no_member_error";

    public static final String SEND_VERIFY_COUNTOUT = "send verify code count out";
    public static final String GETBACK_FAIL_ERROR = "get back fail error";

    /**
     * GETBACK_FAIL_COUNTOUT and GETBACK_IN_COUNT tag the single-button dialogs that
     * sendMobileLoginRequest shows for return codes 402 and 401.
     */
    public static final String GETBACK_FAIL_COUNTOUT = "get dynpsw countout";
    public static final String GETBACK_IN_COUNT = "last count is doing";
    public static final String SERVER_ERR_DEFAULT = "验证码发送失败";
    /**
     * Tags the "not registered, go register?" dialog built in onGetUidByMobileTokenEvent when no
     * uid comes back.
     */
    public static final String GETVERIFYCODE_CHECK_ISREG = "get verifycode check reg";

    /**
     * Host fragment. It supplies the FragmentManager and Activity for every dialog, holds the
     * phone-code input, and receives the final loginCallback.
     */
    private CtripLoginFragment mLoginFragment;
    /**
     * Created in the constructor and never reassigned here. It holds all login input and the user
     * info model that completeLogin hands to saveLoginSuccessData.
     */
    private CtripLoginDataSource mLoginDataSource;
    /**
     * Only the most recent dialog from showLoading. A second showLoading overwrites it, so
     * hideLoading can dismiss only the latest one. It is also passed to the slide-check API as
     * that request's progress host.
     */
    private CtripBaseDialogFragmentV2 currentProgressFragment;
    /**
     * Set by showLoginSecurityDialog. sendModifyUserPassword reads its edit text, so it must not
     * run before the dialog has been built.
     */
    private CtripEditDialogFragment loginSecurityDialog;

    /**
     * Records the scene type of the last GetMemberTaskEvent handled by onGetMemberTaskEvent.
     */
    private SceneType sceneType;
    private boolean statusBarIsDark = false;

    public boolean isStatusBarIsDark() {
        return statusBarIsDark;
    }

    public void setStatusBarIsDark(boolean statusBarIsDark) {
        this.statusBarIsDark = statusBarIsDark;
    }

    /**
     * Each controller gets a fresh, empty data source, so input typed into one fragment's
     * controller is not visible to another.
     */
    public CtripLoginController(CtripLoginFragment loginFragment) {
        this.mLoginFragment = loginFragment;
        mLoginDataSource = new CtripLoginDataSource();
    }

    //region getter and setter
    public LoginAccountSystemEnum getAccountSystem() {
        // Like every accessor in this region, this one checks PatchProxy first and stops early if
        // isSupported is set. Otherwise it reads from or writes to mLoginDataSource. The null
        // checks supply fixed fallbacks (null, an empty string, false or BindThirdType.None).
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24826, new Class[0]);
        if (result.isSupported) {
            return (LoginAccountSystemEnum) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getAccountSystemEnum();
        }
        return null;
    }

    public void setAccountSystem(LoginAccountSystemEnum accountSystem) {
        if (PatchProxy.proxy(new Object[]{accountSystem}, this, changeQuickRedirect, false, 24825, new Class[]{LoginAccountSystemEnum.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setAccountSystemEnum(accountSystem);
        }
    }

    /**
     * A null result here would break doSendMobile, doLogin, the third-party starters and
     * completeLogin, which all call getName() or switch on the value directly. So the login type
     * must be set before those run.
     */
    public LoginType getLoginType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24831, new Class[0]);
        if (result.isSupported) {
            return (LoginType) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getLoginType();
        }
        return null;
    }

    public void setLoginType(LoginType loginType) {
        if (PatchProxy.proxy(new Object[]{loginType}, this, changeQuickRedirect, false, 24832, new Class[]{LoginType.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setLoginType(loginType);
        }
    }

    /**
     * The stored value is the mobile number without its country code. doMobileLogin and
     * completeLogin add the code themselves where needed.
     */
    public String getMobile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24827, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getMobile();
        }
        return "";
    }

    public void setMobile(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 24828, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setMobile(mobile);
        }
    }

    public String getCountryCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24829, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getCountryCode();
        }
        return "";
    }

    public void setCountryCode(String countryCode) {
        if (PatchProxy.proxy(new Object[]{countryCode}, this, changeQuickRedirect, false, 24830, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setCountryCode(countryCode);
        }
    }

    public String getAccountName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24833, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getAccountName();
        }
        return "";
    }

    public void setAccountName(String accountName) {
        if (PatchProxy.proxy(new Object[]{accountName}, this, changeQuickRedirect, false, 24834, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setAccountName(accountName);
        }
    }

    /**
     * The fallback is false, so without a data source no non-member option is reported.
     */
    public boolean isNeedNonmember() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24824, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.isNeedNonmember();
        }
        return false;
    }

    public void setNonmember(boolean isNeedNonmember) {
        // The proxy takes Object arguments, so the boolean is boxed as a Byte of 1 for true or 0
        // for false, declared as Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedNonmember ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 24823, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setNeedNonmember(isNeedNonmember);
        }
    }

    public String getLastLoginType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24821, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getLastLoginType();
        }
        return "";
    }

    public void setLastLoginType(String lastLoginType) {
        if (PatchProxy.proxy(new Object[]{lastLoginType}, this, changeQuickRedirect, false, 24822, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setLastLoginType(lastLoginType);
        }
    }

    public String getLastLoginName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24819, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getLastLoginName();
        }
        return "";
    }

    public void setLastLoginName(String lastLoginName) {
        if (PatchProxy.proxy(new Object[]{lastLoginName}, this, changeQuickRedirect, false, 24820, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setLastLoginName(lastLoginName);
        }
    }

    public String getPassword() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24835, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getPassword();
        }
        return "";
    }

    public void setPassword(String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 24836, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setPassword(password);
        }
    }

    /**
     * Falls back to BindThirdType.None rather than null, so the identity comparison in
     * onGetAccessTokenEvent stays well defined.
     */
    public BindThirdType getThirdType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24837, new Class[0]);
        if (result.isSupported) {
            return (BindThirdType) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getThirdType();
        }
        return BindThirdType.None;
    }

    public void setThirdType(BindThirdType thirdType) {
        if (PatchProxy.proxy(new Object[]{thirdType}, this, changeQuickRedirect, false, 24838, new Class[]{BindThirdType.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setThirdType(thirdType);
        }
    }

    /**
     * May be null. sendSecuritySendVCodeRequest and sendSecurityCheckRequest check it and send an
     * empty mode code in that case.
     */
    public LoginSecurityInfo getLoginSecurityInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24839, new Class[0]);
        if (result.isSupported) {
            return (LoginSecurityInfo) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getLoginSecurityInfo();
        }
        return null;
    }

    public void setLoginSecurityInfo(LoginSecurityInfo loginSecurityInfo) {
        if (PatchProxy.proxy(new Object[]{loginSecurityInfo}, this, changeQuickRedirect, false, 24840, new Class[]{LoginSecurityInfo.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setLoginSecurityInfo(loginSecurityInfo);
        }
    }

    /**
     * The security code comes from a login response that needs a second check. It is sent back
     * with both the send-code and check-code requests of that flow.
     */
    public String getSecurityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24841, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getSecurityCode();
        }
        return "";
    }

    public void setSecurityCode(String securityCode) {
        if (PatchProxy.proxy(new Object[]{securityCode}, this, changeQuickRedirect, false, 24842, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setSecurityCode(securityCode);
        }
    }
    //endregion

    public void doSendMobile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24799, new Class[0]).isSupported) {
            return;
        }
        // The start time and login type are stored before the slide check, so the success or
        // failure metrics logged later in sendMobileLoginRequest carry them. getLoginType() must
        // not be null here.
        LoginManager.updateLoginMetrics("loginStarttime", System.currentTimeMillis() + "");
        LoginManager.updateLoginMetrics("loginType", getLoginType().getName());
        slideCheckBySendMobile();
    }

    /**
     * Logs in with a phone plus SMS code. The account is sent as country code, a dash and the
     * mobile number; for example country code 86 and mobile 13800000000 give "86-13800000000".
     * newPassword is forwarded unchanged as the first argument of sendMobileQuickLogin.
     */
    public void doMobileLogin(String newPassword) {
        if (PatchProxy.proxy(new Object[]{newPassword}, this, changeQuickRedirect, false, 24806, new Class[]{String.class}).isSupported) {
            return;
        }
        // actionType fills the builder's second argument, the same slot showExcute fills with its
        // tag. The tip text is left empty.
        showLoading("", "sendMobileQuickLogin");
        LoginSender.getInstance().sendMobileQuickLogin(newPassword, getCountryCode() + "-" + getMobile(), new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24890, new Class[]{Object.class}).isSupported) {
                    return;
                }
                // The generic callback entry casts the response and hands it to the typed overload
                // below. A response of another type would throw ClassCastException here.
                onSuccess((LoginUserInfoModel) o);
            }

            public void onSuccess(LoginUserInfoModel responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24888, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                hideLoading();
                LoginResultStatus resultStatus;
                // errorCode stays at -1 and errorMsg stays empty when the model or its
                // resultStatus is null, so the metrics below still get a value.
                int errorCode = -1;
                String errorMsg = "";
                if (responseModel != null && responseModel.resultStatus != null) {
                    resultStatus = responseModel.resultStatus;
                    errorCode = resultStatus.returnCode;
                    errorMsg = resultStatus.message;
                    // Code 0 completes the login straight away and resets inputErrorCount. Every
                    // other known code only shows a toast: 301 retry, 401 set a password, 402 no
                    // such account, 403 cancelled account, 404 business-travel account, 405 wrong
                    // code, 407 unverified email, 429 too frequent, 430 limit reached.
                    if (resultStatus.returnCode == 0) {
                        //登录成功
                        completeLogin();
                        inputErrorCount = 0;
                    } else if (resultStatus.returnCode == 301) {
                        CommonUtil.showToast("登录失败，请重试");
                    } else if (resultStatus.returnCode == 401) {
                        CommonUtil.showToast("请设置你的登录密码");
                    } else if (resultStatus.returnCode == 402) {
                        CommonUtil.showToast("账号不存在，请先注册悦途账号");
                    } else if (resultStatus.returnCode == 403) {
                        CommonUtil.showToast("账号已注销");
                    } else if (resultStatus.returnCode == 404) {
                        CommonUtil.showToast("该账号是商旅账号，请前往商旅APP登录");
                    } else if (resultStatus.returnCode == 405) {
                        CommonUtil.showToast("验证码错误");
                        // Only a wrong verification code clears the code field, so the user can
                        // type the new code into an empty field.
                        mLoginFragment.clearPhoneCode();
                    } else if (resultStatus.returnCode == 429) {
                        CommonUtil.showToast("请求过于频繁，请稍后重试");
                    } else if (resultStatus.returnCode == 430) {
                        CommonUtil.showToast("请求次数超过上限，请稍后重试");
                    } else if (resultStatus.returnCode == 407) {
                        CommonUtil.showToast("该账号注册来源为voyago.example，账号中的邮箱暂未验证，请先前往voyago.example APP验证邮箱后再登录悦途");
                    } else {
                        CommonUtil.showToast("系统或网络错误，请稍后重试");
                    }
                } else {
                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                }
                // Runs for every typed response. The success event is logged only when errorCode
                // is 0; for example a 405 reply logs errorCode "405" and the fail event.
                LoginManager.updateLoginMetrics("errorService", "12559/mobileQuickLogin");
                LoginManager.updateLoginMetrics("errorCode", errorCode + "");
                LoginManager.updateLoginMetrics("errorMsg", errorMsg);
                if (errorCode == 0) {
                    LoginManager.logLoginMerics("o_bbz_login_success", true);
                } else {
                    LoginManager.logLoginMerics("o_bbz_login_fail", true);
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24889, new Class[0]).isSupported) {
                    return;
                }
                // A transport failure has no return code, so -1 is recorded before the fail event,
                // matching the null-response case above.
                hideLoading();
                CommonUtil.showToast("系统或网络错误，请稍后重试");
                LoginManager.updateLoginMetrics("errorCode", -1 + "");
                LoginManager.logLoginMerics("o_bbz_login_fail", true);
            }
        });
    }

    /**
     * All third-party starters share one pattern. They act only while the fragment is attached
     * (getActivity() is not null), record start time, login type and provider name, then hand off
     * to ThirdLoginUtil. The result is not handled in this method.
     */
    public void doSinaLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24850, new Class[0]).isSupported) {
            return;
        }
        if (mLoginFragment.getActivity() != null) {
            LoginManager.updateLoginMetrics("loginStarttime", System.currentTimeMillis() + "");
            LoginManager.updateLoginMetrics("loginType", getLoginType().getName());
            LoginManager.updateLoginMetrics("thirdPartyType", BindThirdType.BindSina.getName());
            //微博登录
            ThirdLoginUtil.getInstance().startWeibo(null);
        }
    }

    /**
     * Same pattern as doSinaLogin, with BindBaidu as the provider recorded in the metrics.
     */
    public void doBaiduLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24851, new Class[0]).isSupported) {
            return;
        }
        if (mLoginFragment.getActivity() != null) {
            LoginManager.updateLoginMetrics("loginStarttime", System.currentTimeMillis() + "");
            LoginManager.updateLoginMetrics("loginType", getLoginType().getName());
            LoginManager.updateLoginMetrics("thirdPartyType", BindThirdType.BindBaidu.getName());
            //百度登录
            ThirdLoginUtil.getInstance().startBaidu(null);
        }
    }

    /**
     * Same pattern as doSinaLogin, but it starts ThirdLoginUtil's Meizu authorization without any
     * argument.
     */
    public void doMeizuLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24852, new Class[0]).isSupported) {
            return;
        }
        if (mLoginFragment.getActivity() != null) {
            LoginManager.updateLoginMetrics("loginStarttime", System.currentTimeMillis() + "");
            LoginManager.updateLoginMetrics("loginType", getLoginType().getName());
            LoginManager.updateLoginMetrics("thirdPartyType", BindThirdType.BindMeizu.getName());
            //魅族登录
            ThirdLoginUtil.getInstance().startMeizuAuth();
        }
    }

    /**
     * Non-member login: shows a loading dialog, runs the slide check under the scene
     * "crm_nonmemberlogin_m", and on success passes the returned token to sendNonmemberLogin as
     * its csrf argument.
     */
    public void doNotMemberLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24812, new Class[0]).isSupported) {
            return;
        }
        LoginManager.updateLoginMetrics("loginStarttime", System.currentTimeMillis() + "");
        LoginManager.updateLoginMetrics("loginType", getLoginType().getName());
        showLoading("登录中...", "");
        ISlideCheckAPI api = LoginUtil.getInstance().getISlideCheckAPI("YOUR_SLIDE_APP_ID", "crm_nonmemberlogin_m");
        // Without a device configuration for the slide API there is nothing to request. The
        // loading dialog is hidden and the method returns with no message.
        if (!api.isSetDeviceConfig()) {
            hideLoading();
            return;
        }
        api.sendRequest(new SlideUtil.CheckLoginListener() {
            @Override
            public void onSuccess(String token, String sign) {
                if (PatchProxy.proxy(new Object[]{token, sign}, this, changeQuickRedirect, false, 24866, new Class[]{String.class, String.class}).isSupported) {
                    return;
                }
                // Only the token is used; the sign from the slide check is dropped.
                sendNonmemberLogin(token);
            }

            @Override
            public void onFail(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24867, new Class[]{String.class}).isSupported) {
                    return;
                }
                // The slide API's own failure message is shown as given. onCancel is left empty.
                CommonUtil.showToast(message);
            }

            @Override
            public void onCancel() {
            }
        }, currentProgressFragment, Env.isTestEnv());
    }


    public void doAlipayLogin() {
    }

    /**
     * The install check comes before the attachment check. A missing app always gives the install
     * toast, while a detached fragment with the app installed does nothing.
     */
    public void doWechatLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24848, new Class[0]).isSupported) {
            return;
        }
        if (ThirdLoginUtil.getInstance().isWXAppInstalled()) {
            if (mLoginFragment.getActivity() != null) {
                LoginManager.updateLoginMetrics("loginStarttime", System.currentTimeMillis() + "");
                LoginManager.updateLoginMetrics("loginType", getLoginType().getName());
                LoginManager.updateLoginMetrics("thirdPartyType", BindThirdType.BindWechat.getName());
                //微信登录
                ThirdLoginUtil.getInstance().startWeiXin(null, "");
            }
        } else {
            CommonUtil.showToast("您未安装微信，请先安装微信客户端");
        }

    }

    public void doQQLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24849, new Class[0]).isSupported) {
            return;
        }
        // Attachment and the package check for "com.tencent.mobileqq" share one condition. So a
        // detached fragment also falls into the else branch and shows the not-installed toast.
        if (mLoginFragment.getActivity() != null && ThirdLoginUtil.getInstance().isPkgInstalled("com.tencent.mobileqq")) {
            LoginManager.updateLoginMetrics("loginStarttime", System.currentTimeMillis() + "");
            LoginManager.updateLoginMetrics("loginType", getLoginType().getName());
            LoginManager.updateLoginMetrics("thirdPartyType", BindThirdType.BindQQ.getName());
            //QQ登录
            ThirdLoginUtil.getInstance().startQQ(null);
        } else {
            CommonUtil.showToast("您未安装QQ，请先安装QQ客户端");
        }
    }

    /**
     * Checks account and password locally before any network work. An empty or null name stops
     * with "please enter login name"; an empty password stops with "please enter password".
     */
    public void doLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24809, new Class[0]).isSupported) {
            return;
        }
        if (StringUtil.emptyOrNull(getAccountName())) {
            CommonUtil.showToast("请输入登录名");
            return;
        }

        if (StringUtil.emptyOrNull(getPassword())) {
            CommonUtil.showToast("请输入密码");
            return;
        }

        // Metrics are recorded only after both fields pass, so a rejected empty form leaves no
        // start time behind.
        LoginManager.updateLoginMetrics("loginStarttime", System.currentTimeMillis() + "");
        LoginManager.updateLoginMetrics("loginType", getLoginType().getName());
        slideCheckByAccount();
    }

    /**
     * Passes an empty string to the fragment's restartLoginBG.
     */
    public void restartLoginBG() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24797, new Class[0]).isSupported) {
            return;
        }
        mLoginFragment.restartLoginBG("");
    }

    /**
     * Second step of the reset-password flow. It sends the fragment's message code, the typed
     * phone code, country code and mobile. A returned token starts the uid lookup, which
     * onGetUidByMobileTokenEvent picks up.
     */
    public void sendCheckPhoneCodeRequest(final String phoneCode) {
        if (PatchProxy.proxy(new Object[]{phoneCode}, this, changeQuickRedirect, false, 24807, new Class[]{String.class}).isSupported) {
            return;
        }
        showLoading("验证中", "sendCheckPhoneCodeRequest");
        // The loading dialog shown above stays up on the token path. It is hidden only on error
        // branches here, or by the hideLoading call that starts onGetUidByMobileTokenEvent.
        LoginSender.getInstance().sendCheckPhoneCode(mLoginFragment.getMessageCode(), phoneCode, getCountryCode(), getMobile(), new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24893, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) o);
            }

            public void onSuccess(LoginResultStatus responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24891, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                if (responseModel != null) {
                    // A non-empty token is the only success signal. returnCode is not looked at on
                    // this branch.
                    if (!StringUtil.emptyOrNull(responseModel.token)) {
                        //验证码确认成功且返回Token
                        //通过Token获取uid
                        ThirdBindManager.instance().getUidByMobileToken(responseModel.token);
                    } else {
                        //验证码确认失败
                        hideLoading();
                        // Codes 302 and 303 both mean a wrong code ("please enter the correct
                        // code"). Any other code without a token gets the generic network-error
                        // toast.
                        if (responseModel.returnCode == 302 || responseModel.returnCode == 303) {
                            CommonUtil.showToast("请输入正确的验证码");
                        } else {
                            CommonUtil.showToast("系统或网络错误，请稍后重试");
                        }
                    }
                } else {
                    hideLoading();
                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24892, new Class[0]).isSupported) {
                    return;
                }
                hideLoading();
                CommonUtil.showToast("系统或网络错误，请稍后重试");
            }
        });
    }

    /**
     * Last step of the reset-password flow. It sends the new password with the login token held by
     * ThirdBindManager. On code 0 it logs in with ThirdBindManager.userLogin, and the result
     * arrives in onUserLoginEvent.
     */
    public void sendNewPSWRequest(String newPassword) {
        if (PatchProxy.proxy(new Object[]{newPassword}, this, changeQuickRedirect, false, 24808, new Class[]{String.class}).isSupported) {
            return;
        }
        showLoading("登录中...", "sendNewPSWRequest");
        // newPassword is sent as given. checkNewPSWValid is the method that enforces the 8 to 20
        // character rule, so callers are expected to run it before this.
        LoginSender.getInstance().sendResetUserPassword("YOUR_RESET_PASSWORD_ACCESS_CODE", ThirdBindManager.instance().getLoginToken(), newPassword, new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24896, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) o);
            }

            public void onSuccess(LoginResultStatus responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24894, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                if (responseModel != null) {
                    // Code 0 keeps the loading dialog up for the follow-up login, since
                    // onUserLoginEvent hides it first. Codes 202 (bad format), 204 (no account)
                    // and 302 (change failed) hide it and show a toast.
                    if (responseModel.returnCode == 0) {
                        //使用新密码登录
                        ThirdBindManager.instance().userLogin("", "YOUR_USER_LOGIN_ACCESS_CODE");
                    } else if (responseModel.returnCode == 202) {
                        hideLoading();
                        CommonUtil.showToast("新密码格式错误");
                    } else if (responseModel.returnCode == 204) {
                        hideLoading();
                        CommonUtil.showToast("账号不存在");
                    } else if (responseModel.returnCode == 302) {
                        hideLoading();
                        CommonUtil.showToast("密码修改失败，请重试");
                    } else {
                        hideLoading();
                        CommonUtil.showToast("系统或网络错误，请稍后重试");
                    }
                } else {
                    hideLoading();
                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24895, new Class[0]).isSupported) {
                    return;
                }
                hideLoading();
                CommonUtil.showToast("系统或网络错误，请稍后重试");
            }
        });
    }

    /**
     * Maps a tab index to a page name for tracking: 0 is "mobilephone", 1 is "account", 2 is
     * "overseasmobilephone", and any other index, negative ones included, gives an empty string.
     * It has no PatchProxy check.
     */
    public String getCurrentPageName(int index) {
        return index == 0 ? "mobilephone" : (index == 1 ? "account" : (index == 2 ? "overseasmobilephone" : ""));
    }

    public void goToRNRegister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24814, new Class[0]).isSupported) {
            return;
        }
        if (mLoginFragment.getActivity() == null) {
            return;
        }
        // Fills in the register page only when the last login name is an 11-character mobile
        // number starting with "1". For example "13912345678" is passed on, while "98765432101" or
        // an email address gives an empty prefill. The emptyOrNull check runs first, so
        // isMobileNumber never receives null here.
        if (StringUtil.emptyOrNull(getLastLoginName()) || isMobileNumber(getLastLoginName()) != 1 || !getLastLoginName().startsWith("1")) {
            LoginJumpManager.getInstance().goToRNRegister(mLoginFragment.getActivity(), "");
        } else {
            LoginJumpManager.getInstance().goToRNRegister(mLoginFragment.getActivity(), getLastLoginName());
        }

    }

    /**
     * Builds a two-button EXCUTE dialog. The tag is given both to the builder and to setTag, and
     * the fragment is passed as the third argument of showDialogFragment. isTouchOutSide sets
     * whether tapping outside may close it, and isBackCanClose sets whether the back key may.
     */
    public void showExcute(String title, String dialogContext, String positiveText, String negetiveText, boolean isTouchOutSide, boolean isBackCanClose, String tag) {
        if (PatchProxy.proxy(new Object[]{title, dialogContext, positiveText, negetiveText, new Byte(isTouchOutSide ? (byte) 1 : 0), new Byte(isBackCanClose ? (byte) 1 : 0), tag}, this, changeQuickRedirect, false, 24843, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel fragmentModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, tag)
                .setTag(tag).setDialogContext(dialogContext).setBackable(isBackCanClose).setDialogTitle(title).setPostiveText(positiveText).setNegativeText(negetiveText).setSpaceable(isTouchOutSide).creat();
        CtripDialogManager.showDialogFragment(mLoginFragment.getFragmentManager(), fragmentModel, mLoginFragment, null);
    }

    /**
     * The progress dialog can't be closed with back or by tapping outside, so it stays until
     * hideLoading or a network callback dismisses it.
     */
    public void showLoading(String tip, String actionType) {
        if (PatchProxy.proxy(new Object[]{tip, actionType}, this, changeQuickRedirect, false, 24844, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel fragmentModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, actionType)
                .setBackable(false).setSpaceable(false).setDialogContext(tip).creat();
        // The returned fragment replaces any earlier one in currentProgressFragment. An older
        // dialog that was not yet hidden can no longer be reached through hideLoading.
        currentProgressFragment = CtripDialogManager.showDialogFragment(mLoginFragment.getFragmentManager(), fragmentModel, mLoginFragment, null);
    }

    /**
     * Calling this with no dialog is harmless because of the null check. The field is not cleared
     * afterwards, so a later call targets the same fragment again.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24845, new Class[0]).isSupported) {
            return;
        }
        if (currentProgressFragment != null) {
            currentProgressFragment.dismissSelf();
        }
    }

    /**
     * Handles the result of ThirdBindManager.userLogin, which sendNewPSWRequest triggers after a
     * password reset. The loading dialog is hidden before the success flag is checked, so a failed
     * event still clears it.
     */
    public void onUserLoginEvent(LoginEvents.UserLoginEvent userLoginEvent) {
        if (PatchProxy.proxy(new Object[]{userLoginEvent}, this, changeQuickRedirect, false, 24857, new Class[]{LoginEvents.UserLoginEvent.class}).isSupported) {
            return;
        }
        hideLoading();
        // An unsuccessful event returns quietly; no toast is shown on this path.
        if (!userLoginEvent.success) {
            return;
        }
        SimQuickLogin.UserLoginResponse logginResponse = userLoginEvent.response;
        // Both a zero return code and a non-empty ticket are needed. User info is converted from
        // ThirdBindManager's login info model and saved before completeLogin, because
        // completeLogin saves only when a user info model is present.
        if (logginResponse.returnCode == 0 && !StringUtil.emptyOrNull(logginResponse.ticket)) {
            //准备完成登录
            mLoginDataSource.saveUserInfo(LoginSender.getInstance().transUserInfoViewModel(ThirdBindManager.instance().getLoginInfoModel()));
            completeLogin();
        } else {
            //否则，登录失败
            CommonUtil.showToast(logginResponse.message);
        }
    }


    public void onGetUidByThirdToken(LoginEvents.GetUidByThirdTokenEvent thirdTokenEvent) {
    }

    public void onThirdPartyLoginEvent(LoginEvents.ThirdPartyLoginEvent thirdPartyLoginEvent) {
    }

    /**
     * Handles the uid lookup started by sendCheckPhoneCodeRequest. If a uid exists, the
     * reset-password view opens. An empty uid means an unregistered number and gets a go-register
     * dialog.
     */
    public void onGetUidByMobileTokenEvent(LoginEvents.GetUidByMobileTokenEvent uidByMobileTokenEvent) {
        if (PatchProxy.proxy(new Object[]{uidByMobileTokenEvent}, this, changeQuickRedirect, false, 24856, new Class[]{LoginEvents.GetUidByMobileTokenEvent.class}).isSupported) {
            return;
        }
        // The loading dialog left up by sendCheckPhoneCodeRequest is hidden before any branching,
        // so every outcome below clears it.
        hideLoading();
        if (uidByMobileTokenEvent.success) {
            SimQuickLogin.GetUidByMobileTokenResponse getMobileTokenResponse = uidByMobileTokenEvent.response;

            if (getMobileTokenResponse != null && getMobileTokenResponse.resultStatus != null) {
                if (getMobileTokenResponse.resultStatus.returnCode == 0) {
                    if (!StringUtil.emptyOrNull(getMobileTokenResponse.uid)) {//获取到uid
                        mLoginFragment.showResetPassword();
                    } else {//没有uid，则说明手机号没注册过
                        // Tagged with GETVERIFYCODE_CHECK_ISREG and given "go register" and
                        // "cancel" buttons. Unlike showExcute, it also passes the Activity as the
                        // last argument.
                        CtripDialogExchangeModel fragmentModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, GETVERIFYCODE_CHECK_ISREG)
                                .setBackable(true).setSpaceable(true).setPostiveText("去注册").setNegativeText("取消").setDialogContext("该手机号未注册，是否前往注册？").creat();
                        CtripDialogManager.showDialogFragment(mLoginFragment.getFragmentManager(), fragmentModel, mLoginFragment, mLoginFragment.getActivity());
                    }
                } else {
                    // Among non-zero codes, only 550001 shows a message ("mobile number not
                    // registered"). Any other code ends here with no feedback.
                    if (getMobileTokenResponse.resultStatus.returnCode == 550001) {
                        CommonUtil.showToast("手机号未注册");
                    }

                }
            } else {
                CommonUtil.showToast("系统或网络错误，请稍后重试");
            }

        } else {
            CommonUtil.showToast("系统或网络错误，请稍后重试");
        }
    }

    /**
     * Handles the authorization token event only while the third-party type is BindAlipay. Events
     * arriving during any other login type are ignored.
     */
    public void onGetAccessTokenEvent(LoginEvents.GetAccessTokenEvent accessTokenEvent) {
        if (PatchProxy.proxy(new Object[]{accessTokenEvent}, this, changeQuickRedirect, false, 24855, new Class[]{LoginEvents.GetAccessTokenEvent.class}).isSupported) {
            return;
        }
        //支付宝授权信息
        if (getThirdType() != BindThirdType.BindAlipay) {
            return;
        }
        LogUtil.e("CtripEventBus_", "unregister_" + getClass().getName());
        // Checks run left to right, so response is read only after success is true. A non-zero
        // code or an empty token also closes ThirdLoginUtil's login dialog and shows "login
        // failed".
        if (!accessTokenEvent.success || accessTokenEvent.response.resultStatus.returnCode != 0 || StringUtil.emptyOrNull(accessTokenEvent.response.token)) {
            ThirdLoginUtil.getInstance().hideLoginDialog();
            CommonUtil.showToast("登录失败");
            return;
        }
        LogUtil.e("CtripEventBus_", "register_" + getClass().getName());
        // The token is handed to ThirdBindManager.getUidByThirdToken with a null second argument,
        // and this method goes no further.
        ThirdBindManager.instance().getUidByThirdToken(accessTokenEvent.response.token, null);
    }


    /**
     * Handles the member-task lookup after login. A change-password task opens the security
     * dialog, marked forced when subTaskType equals SubTaskType.FORCE's code. Any other task type,
     * or a failed event, goes straight to completeLogin.
     */
    public void onGetMemberTaskEvent(LoginEvents.GetMemberTaskEvent memberTaskEvent) {
        if (PatchProxy.proxy(new Object[]{memberTaskEvent}, this, changeQuickRedirect, false, 24854, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }
        hideLoading();
        sceneType = memberTaskEvent.getSceneType();
        // User info is saved before the success check, so completeLogin on the failure path still
        // has a model to persist.
        mLoginDataSource.saveUserInfo(memberTaskEvent.getLoginUserInfoViewModel());
        LogUtil.d("GetMemberTaskEvent_event:", memberTaskEvent.success + "");
        LogUtil.d("GetMemberTaskEvent_response:", memberTaskEvent.response != null ? "true" : "false");
        // A failed task lookup does not block the login; the user is logged in without a task
        // prompt.
        if (!memberTaskEvent.success){
            completeLogin();
            return;
        }
        // If the event succeeded but has no response, neither branch below runs and completeLogin
        // is not called from here.
        if (memberTaskEvent.response != null) {
            GetMemberTaskByIdApi.GetMemberTaskByIdResponse memberTaskResponse = memberTaskEvent.response;
            if (StringUtil.equals(memberTaskResponse.taskType, TaskType.CHANGE_PASSWORD.getCode())) {
                Map<String, String> param = new HashMap<>();
                param.put("taskType", memberTaskResponse.taskType);
                param.put("subTaskType", memberTaskResponse.subTaskType);
                UBTLogUtil.logDevTrace("o_login_tasktip_show", param);
                // taskDesc becomes the dialog message. Task and subtask types are logged first as
                // the tip-shown trace.
                showLoginSecurityDialog(memberTaskResponse.taskDesc, StringUtil.equals(memberTaskResponse.subTaskType, SubTaskType.FORCE.getCode()));
            } else {
                completeLogin();
            }
        }

    }

    /**
     * Submits the new password typed into loginSecurityDialog, with the current password as the
     * old one. Local checks reject empty input, fewer than 8 characters, or a value equal to the
     * stored password, each with its own toast.
     */
    private void sendModifyUserPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24813, new Class[0]).isSupported) {
            return;
        }
        final String newPassword = loginSecurityDialog.getEditContent();
        if (StringUtil.emptyOrNull(newPassword)) {
            CommonUtil.showToast("请填写新密码");
            return;
        }
        // Only the minimum is checked here; the 20-character limit and the character set of
        // checkNewPSWValid are not applied. For example a 7-character entry is rejected and a
        // 25-character one is sent.
        if (newPassword.length() < 8) {
            CommonUtil.showToast("为了您的账号安全，密码需至少8位字符");
            return;
        }
        // Compares with getPassword(), the password the user typed to log in, so the dialog can't
        // resubmit the same value.
        if (newPassword.equals(getPassword())) {
            CommonUtil.showToast("新密码不能与旧密码相同");
            return;
        }

        showLoading("提交修改中...", "sendModifyUserPassword");

        // The edit content is read again here rather than taking newPassword, so both reads must
        // see the same dialog text.
        LoginSender.getInstance().sendModifyUserPassword("YOUR_MODIFY_PASSWORD_ACCESS_CODE", getPassword(), loginSecurityDialog.getEditContent(), new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24870, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) o);
            }

            public void onSuccess(LoginResultStatus responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24868, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                hideLoading();
                if (responseModel != null) {
                    // Code 0 dismisses the security dialog and finishes the login. Codes 202, 204
                    // and 302 keep the dialog open, so the user can try another password.
                    if (responseModel.returnCode == 0) {
                        CommonUtil.showToast("密码修改成功");
                        if (loginSecurityDialog != null) loginSecurityDialog.dismiss();
                        completeLogin();
                    } else if (responseModel.returnCode == 202) {
                        CommonUtil.showToast("新密码格式错误");
                    } else if (responseModel.returnCode == 204) {
                        CommonUtil.showToast("账号不存在");
                    } else if (responseModel.returnCode == 302) {
                        CommonUtil.showToast("密码修改失败，请重试");
                    } else {
                        CommonUtil.showToast("系统或网络错误，请稍后重试");
                    }
                } else {
                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                }

            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24869, new Class[0]).isSupported) {
                    return;
                }
                hideLoading();
                CommonUtil.showToast("系统或网络错误，请稍后重试");

            }
        });
    }


    /**
     * Builds the password-change dialog. Forced mode uses the title "set password" and an empty
     * negative label; otherwise the title is a login-security reminder with a "change later"
     * button. A null desc becomes an empty message. Back and tapping outside can't close it.
     */
    private void showLoginSecurityDialog(String desc, final boolean isForce) {
        if (PatchProxy.proxy(new Object[]{desc, new Byte(isForce ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 24847, new Class[]{String.class, Boolean.TYPE}).isSupported) {
            return;
        }
        CtripEditDialogFragment.EditDialogBuilder builder = new CtripEditDialogFragment.EditDialogBuilder();
        loginSecurityDialog = builder.setTag(TAG_LOGIN_SECURE).setTitle(isForce ? "设定密码" : "登录安全提醒").setPositiveBtnTxt("确认修改").setNegativeBtnTxt(isForce ? "" : "稍后修改").setMessage(desc == null ? "" : desc)
                .setEditHint("8-20 位字母、数字或符号").setBackable(false).setSpacable(false).createEditDialog();
        // The dialog is shown before its listeners are attached, all on the same call, so no click
        // can come in between.
        loginSecurityDialog.showEditeDialog(mLoginFragment.getFragmentManager(), mLoginFragment.getActivity(), TAG_LOGIN_SECURE);
        // Confirming logs the modify trace and runs sendModifyUserPassword, which validates the
        // input and keeps the dialog open on failure.
        loginSecurityDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24871, new Class[]{View.class}).isSupported) {
                    return;
                }
                UBTLogUtil.logDevTrace("o_login_tasktip_modify", null);
                sendModifyUserPassword();
            }
        });
        loginSecurityDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24872, new Class[]{View.class}).isSupported) {
                    return;
                }
                // In optional mode, "later" finishes the login as is. In forced mode it passes a
                // new, empty LoginUserInfoViewModel to CtripLoginManager.updateUserModel and does
                // not complete the login. The dialog is dismissed in both cases.
                if (!isForce) {
                    UBTLogUtil.logDevTrace("o_login_tasktip_later", null);
                    completeLogin();
                } else {
                    CtripLoginManager.updateUserModel(new LoginUserInfoViewModel());
                }
                loginSecurityDialog.dismiss();
            }
        });
        // A tap outside only hides the soft keyboard, since setSpacable(false) keeps the dialog
        // open.
        loginSecurityDialog.setOnTouchOutsideListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24873, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (loginSecurityDialog != null) {
                    loginSecurityDialog.hideInputSoft();
                }
            }
        });
    }

    /**
     * Returns 1 for exactly 11 characters that StringUtil.isNumString accepts with 1, else 0. For
     * example "1391234567" (10 characters) gives 0 before isNumString is consulted.
     * number.length() is called directly, so callers must not pass null.
     */
    public static int isMobileNumber(String number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 24817, new Class[]{String.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (number.length() != 11 || StringUtil.isNumString(number) != 1) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns 1 only if the whole string is 6 to 20 characters, each an ASCII letter, digit or one
     * of the listed symbols, else 0. For example "abc123!x" gives 1, while "abc 1234" gives 0
     * because of the space, and "abc12" gives 0 for length.
     */
    public static int isPassword(String number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 24818, new Class[]{String.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (Pattern.compile("[A-Za-z0-9\\!\\#\\@\\$\\%\\^\\&\\*\\.\\~\\`\\(\\)\\-\\_\\+\\=\\[\\]\\{\\}\\|\\;\\:\\'\\,\\.\\<\\>\\?\\/]{6,20}$").matcher(number).matches()) {
            return 1;
        }
        return 0;
    }

    /**
     * Validates the entered mobile before an SMS step and shows a toast for the first rule that
     * fails. Empty comes first, then not numeric or outside 6 to 15 characters, then a missing
     * country code. For example "12345" fails on length with "please enter a correct mobile
     * number".
     */
    public boolean checkMobile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24798, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (StringUtil.emptyOrNull(getMobile())) {
            CommonUtil.showToast("请输入手机号");
            return false;
        } else if (StringUtil.isNumString(getMobile()) == 0 || getMobile().length() < 6 || getMobile().length() > 15) {
            CommonUtil.showToast("请输入正确的手机号");
            return false;
        } else if (!StringUtil.emptyOrNull(getCountryCode())) {
            return true;
        } else {
            CommonUtil.showToast("请选择区号");
            return false;
        }
    }

    /**
     * Validates a reset password in this order: non-empty, at most 20 bytes, at least 8
     * characters, then isPassword's character set. The byte check counts the platform default
     * encoding, so under UTF-8 ten Chinese characters (30 bytes) fail the first size test.
     */
    public boolean checkNewPSWValid(String newPassword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newPassword}, this, changeQuickRedirect, false, 24801, new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (StringUtil.emptyOrNull(newPassword)) {
            CommonUtil.showToast("请输入新密码");
            return false;
        } else if (newPassword.getBytes().length > 20) {
            CommonUtil.showToast("密码需为8-20位字母、数字和符号");
            return false;
        } else if (newPassword.length() < 8) {
            CommonUtil.showToast("为了您的账号安全，密码需至少8位字符");
            return false;
        } else if (isPassword(newPassword) == 0) {
            CommonUtil.showToast("密码需为8-20位字母、数字和符号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks the server to send an SMS code, using the slide-check token as rawToken with the
     * "crm_sms_m" scene, the fragment's message code, country code and mobile.
     * slideCheckBySendMobile calls it after the slide check passes.
     */
    private void sendMobileLoginRequest(String rawToken) {
        if (PatchProxy.proxy(new Object[]{rawToken}, this, changeQuickRedirect, false, 24805, new Class[]{String.class}).isSupported) {
            return;
        }
        showLoading("", "sendMobileLoginRequest");
        LoginSender.getInstance().sendMessageByPhone("crm_sms_m", this.mLoginFragment.getMessageCode(), rawToken, getCountryCode(), getMobile(), new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24887, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) o);
            }

            public void onSuccess(LoginResultStatus responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24885, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                hideLoading();
                int errorCode = -1;
                String errorMsg = "";
                if (responseModel != null) {
                    errorCode = responseModel.returnCode;
                    errorMsg = responseModel.message;
                    // Code 0 confirms the SMS was sent and moves the fragment to code entry with
                    // showSendPhoneCode(false).
                    if (errorCode == 0) {
                        CommonUtil.showToast("验证码已发送");
                        mLoginFragment.showSendPhoneCode(false);
                    } else if (errorCode == 401) {
                        if (mLoginFragment.getActivity() != null && mLoginFragment.getResources() != null) {
                            CtripDialogExchangeModel fragmentModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, GETBACK_IN_COUNT)
                                    .setBackable(true).setSpaceable(true).setDialogContext("消息发送过于频繁，请一分钟后重试").creat();
                            CtripDialogManager.showDialogFragment(mLoginFragment.getFragmentManager(), fragmentModel, mLoginFragment, mLoginFragment.getActivity());
                        }

                    } else if (errorCode == 402) {
                        if (mLoginFragment.getActivity() != null && mLoginFragment.getResources() != null) {
                            CtripDialogExchangeModel fragmentModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, GETBACK_FAIL_COUNTOUT)
                                    .setBackable(true).setSpaceable(true).setDialogContext("请求次数超过上限，请稍后重试").creat();
                            // Unlike the 401 dialog, this one passes null instead of the fragment
                            // as the third argument of showDialogFragment.
                            CtripDialogManager.showDialogFragment(mLoginFragment.getFragmentManager(), fragmentModel, null, mLoginFragment.getActivity());
                        }

                    } else if (errorCode == 403) {
                        CommonUtil.showToast("验证码发送失败，请重试");
                    } else if (errorCode == 201 || errorCode == 202) {
                        CommonUtil.showToast("手机号格式不正确");
                    } else {
                        CommonUtil.showToast("系统或网络错误，请稍后重试");
                    }
                    // Runs for every non-null response, code 0 included, and always logs the fail
                    // event with the service name, code and message.
                    LoginManager.updateLoginMetrics("errorService", "11448/sendMessageByPhone");
                    LoginManager.updateLoginMetrics("errorCode", errorCode + "");
                    LoginManager.updateLoginMetrics("errorMsg", errorMsg);
                    LoginManager.logLoginMerics("o_bbz_login_fail", true);
                } else {
                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                    LoginManager.updateLoginMetrics("errorService", "11448/sendMessageByPhone");
                    LoginManager.updateLoginMetrics("errorCode", -1 + "");
                    LoginManager.updateLoginMetrics("errorMsg", "");
                    LoginManager.logLoginMerics("o_bbz_login_fail", true);
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24886, new Class[0]).isSupported) {
                    return;
                }
                hideLoading();
                CommonUtil.showToast("系统或网络错误，请稍后重试");
                LoginManager.updateLoginMetrics("errorCode", -1 + "");
                LoginManager.logLoginMerics("o_bbz_login_fail", true);
            }
        });
    }

    /**
     * Runs the slide check for sending an SMS code under scene "crm_sms_m" and, on success, passes
     * the token to sendMobileLoginRequest. The loading dialog shown first is the one handed to the
     * slide API.
     */
    private void slideCheckBySendMobile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24800, new Class[0]).isSupported) {
            return;
        }
        showLoading("", "slideCheckBySendMobile");
        ISlideCheckAPI api = LoginUtil.getInstance().getISlideCheckAPI("YOUR_SLIDE_APP_ID", "crm_sms_m");
        // Without a slide-check device configuration, the loading dialog is closed and nothing is
        // sent, with no message to the user.
        if (!api.isSetDeviceConfig()) {
            hideLoading();
            return;
        }
        // The last argument chooses test-environment behaviour for the slide API, based on
        // Env.isTestEnv().
        api.sendRequest(new SlideUtil.CheckLoginListener() {
            @Override
            public void onSuccess(String token, String sign) {
                if (PatchProxy.proxy(new Object[]{token, sign}, this, changeQuickRedirect, false, 24874, new Class[]{String.class, String.class}).isSupported) {
                    return;
                }
                sendMobileLoginRequest(token);
            }

            @Override
            public void onFail(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24875, new Class[]{String.class}).isSupported) {
                    return;
                }
                CommonUtil.showToast(message);
            }

            @Override
            public void onCancel() {
            }
        }, currentProgressFragment, Env.isTestEnv());
    }

    public void sendNonmemberLogin(final String csrf) {
    }

    /**
     * Password login with a slide-check token as csrf. It builds the login name and the OCM id and
     * action, sends them through sendMemberLogin, and maps the return codes. Code 406 hands off to
     * gotoSecondVerify, and every reply updates the login metrics.
     */
    public void sendLogin(final String csrf) {
        if (PatchProxy.proxy(new Object[]{csrf}, this, changeQuickRedirect, false, 24811, new Class[]{String.class}).isSupported) {
            return;
        }
        showLoading("登录中...", "sendLogin");
        String name = getAccountName();
        LoginWidgetTypeEnum widgetTypeEnum = LoginWidgetTypeEnum.NormalType;
        // Overseas login switches the widget type and adds the country code to the name; for
        // example code 852 and account 91234567 give "852-91234567".
        if (getLoginType() == LoginType.LoginTypeOverseas) {
            widgetTypeEnum = LoginWidgetTypeEnum.OverseasLogin;
            name = getCountryCode() + "-" + getAccountName();
        }
        boolean isAllowOcmAccountLogin = true;
        String OCMID = "YOUR_MEMBER_LOGIN_OCM_ID";
        String OCMAction = "2CTD98D_APP_PWD_LOGIN";
        // The Planet account system uses a different OCM id and an action name for password login
        // without second validation. Any other account system, null included, keeps the defaults.
        if (LoginAccountSystemEnum.AccountSystemPlanet == getAccountSystem()) {
            OCMID = "YOUR_PLANET_LOGIN_OCM_ID";
            OCMAction = "LOGIN_PASSWORD_WITHOUT_SECONDVALIDATE";
        }
        LoginSender.getInstance().sendMemberLogin(name, getPassword(), csrf, OCMAction, OCMID, widgetTypeEnum, isAllowOcmAccountLogin, new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24865, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginUserInfoModel) o);
            }

            public void onSuccess(LoginUserInfoModel responseModel) {
                LoginResultStatus resultStatus;
                int errorCode = -1;
                String errorMsg = "";
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24863, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                if (responseModel == null || (resultStatus = responseModel.resultStatus) == null) {
                    hideLoading();
                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                } else {
                    errorCode = resultStatus.returnCode;
                    errorMsg = resultStatus.message;
                    // On code 0 the only step in this callback is resetting inputErrorCount.
                    if (errorCode == 0) {
                        //登录成功
                        inputErrorCount = 0;
                    } else if (errorCode == 301) {
                        hideLoading();
                        CommonUtil.showToast("登录失败，请重试");
                    } else if (errorCode == 402) {
                        hideLoading();
                        CommonUtil.showToast("账号不存在，请先注册悦途账号");
                    } else if (errorCode == 403) {
                        hideLoading();
                        CommonUtil.showToast("账号已注销");
                    } else if (errorCode == 404) {
                        hideLoading();
                        CommonUtil.showToast("该账号是商旅账号，请前往商旅APP登录");
                    } else if (errorCode == 405) {
                        hideLoading();
                        // Each 405 raises the counter and calls openEyes on the fragment's
                        // loginOperationView. Starting from 0, the first two wrong passwords show
                        // a toast, and the third and every later one show the forgot-password
                        // dialog tagged TAG_LOST_PASSWORD, until a code 0 resets it.
                        inputErrorCount++;
                        mLoginFragment.loginOperationView.openEyes();
                        if (inputErrorCount >= 3) {
                            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, TAG_LOST_PASSWORD);
                            builder.setBackable(true).setSpaceable(false).setHasTitle(true).setDialogTitle("忘记密码").setDialogContext("是不是忘记密码了？可以试试重置密码").setPostiveText("好的").setNegativeText("取消");
                            CtripDialogExchangeModel model = builder.creat();
                            CtripDialogManager.showDialogFragment(mLoginFragment.getFragmentManager(), model, mLoginFragment, mLoginFragment.getActivity());
                        } else {
                            CommonUtil.showToast("用户名或密码不正确");
                        }
                    } else if (errorCode == 406) {
                        // 406 means a second check is needed. The model's modeInfoList is cast to
                        // ArrayList, and the securityCode goes along with the chosen mode info.
                        hideLoading();
                        ArrayList<LoginSecurityInfo> modelInfoList = (ArrayList<LoginSecurityInfo>) responseModel.modeInfoList;
                        String secCode = responseModel.securityCode;

                        LoginSecurityInfo securityInfo = null;
                        if (modelInfoList != null) {
                            // The loop has no break, so with several "mobile" entries (matched
                            // without regard to case) the last one wins.
                            for (LoginSecurityInfo info : modelInfoList) {
                                if ("mobile".equalsIgnoreCase(info.modeCode)) {
                                    securityInfo = info;
                                }
                            }
                        }

                        // Both a non-empty security code and a mobile mode must be present;
                        // otherwise the user sees the generic error instead of the second check.
                        if (!StringUtil.emptyOrNull(secCode) && securityInfo != null) {
                            gotoSecondVerify(secCode, securityInfo);
                        } else {
                            CommonUtil.showToast("系统或网络错误，请稍后重试");
                        }
                    } else if (errorCode == 407) {
                        hideLoading();
                        CommonUtil.showToast("该账号注册来源为voyago.example，账号中的邮箱暂未验证，请先前往voyago.example APP验证邮箱后再登录悦途");
                    } else if (errorCode == 430013) {
                        hideLoading();
                        CommonUtil.showToast("用户名或密码错误次数超过限制，请重置密码或使用其他方式登录");
                    } else {
                        hideLoading();
                        CommonUtil.showToast("系统或网络错误，请稍后重试");
                    }
                }
                // Runs after every typed response. errorCode stays at -1 for a null model or
                // status, so those cases log the fail event with code "-1".
                LoginManager.updateLoginMetrics("errorService", "12559/newLoginCtrip");
                LoginManager.updateLoginMetrics("errorCode", errorCode + "");
                LoginManager.updateLoginMetrics("errorMsg", errorMsg);
                if (errorCode == 0) {
                    LoginManager.logLoginMerics("o_bbz_login_success", true);
                } else {
                    LoginManager.logLoginMerics("o_bbz_login_fail", true);
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24864, new Class[0]).isSupported) {
                    return;
                }
                hideLoading();
                // With no response model, the metrics take errorCode and regMsgString from the
                // LoginCacheBean singleton instead.
                LoginCacheBean bean = LoginCacheBean.getInstance();
                LoginManager.updateLoginMetrics("errorService", "12559/newLoginCtrip");
                LoginManager.updateLoginMetrics("errorCode", bean.errorCode + "");
                LoginManager.updateLoginMetrics("errorMsg", bean.regMsgString);
                LoginManager.logLoginMerics("o_bbz_login_fail", true);
                // Shows a no-network dialog tagged TAG_NETWORK_NOTAVAILABLE, with "call" and "got
                // it" buttons. Back and tapping outside can close it.
                showExcute("无网络连接", "未连接到互联网，请检查网络配置。\n您也可以拨打悦途客服电话咨询。", "拨打电话", "我知道了", true, true, TAG_NETWORK_NOTAVAILABLE);
            }
        });
    }

    /**
     * Runs the slide check for password login under scene "crm_login_app" and feeds its token into
     * sendLogin as csrf.
     */
    public void slideCheckByAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24810, new Class[0]).isSupported) {
            return;
        }

        // In the FAT environment the slide check is skipped and sendLogin gets an empty csrf.
        // sendLogin then shows its own loading dialog.
        if (Env.isFAT()) {
            sendLogin("");
            return;
        }
        showLoading("登录中...", "");
        ISlideCheckAPI api = LoginUtil.getInstance().getISlideCheckAPI("YOUR_SLIDE_APP_ID", "crm_login_app");
        if (!api.isSetDeviceConfig()) {
            hideLoading();
            return;
        }

        // On success sendLogin opens a second loading dialog, which replaces this one in
        // currentProgressFragment.
        api.sendRequest(new SlideUtil.CheckLoginListener() {
            @Override
            public void onSuccess(String csriToken, String sign) {
                if (PatchProxy.proxy(new Object[]{csriToken, sign}, this, changeQuickRedirect, false, 24861, new Class[]{String.class, String.class}).isSupported) {
                    return;
                }
                sendLogin(csriToken);
            }

            @Override
            public void onFail(String failMsg) {
                if (PatchProxy.proxy(new Object[]{failMsg}, this, changeQuickRedirect, false, 24862, new Class[]{String.class}).isSupported) {
                    return;
                }
                CommonUtil.showToast(failMsg);
            }

            @Override
            public void onCancel() {
            }
        }, currentProgressFragment, Env.isTestEnv());
    }

    /**
     * Final step of the second check: logs in with the security token that
     * sendSecurityCheckRequest got. No loading dialog is opened here; this relies on the one
     * sendSecurityCheckRequest left showing, and hides it first in both callbacks.
     */
    public void sendSecurityTokenLoginRequest(String paramString) {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 24804, new Class[]{String.class}).isSupported) {
            return;
        }
        LoginWidgetTypeEnum loginWidgetTypeEnum = LoginWidgetTypeEnum.NormalType;
        if (getLoginType() == LoginType.LoginTypeOverseas) {
            loginWidgetTypeEnum = LoginWidgetTypeEnum.OverseasLogin;
        }
        // The map is captured by the callback and filled only after the reply. checkSuccess is
        // always "YES" because a token here means the code check already passed.
        Map<String, String> map = new HashMap<>();
        LoginSender.getInstance().sendSecurityTokenLogin(paramString, loginWidgetTypeEnum, new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24884, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginUserInfoModel) o);
            }

            public void onSuccess(LoginUserInfoModel responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24882, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                hideLoading();
                int errorCode;
                String errorMsg = "";
                if (responseModel != null) {
                    if (responseModel.resultStatus != null) {
                        errorCode = responseModel.resultStatus.returnCode;
                        errorMsg = responseModel.resultStatus.message;
                        if (errorCode == 0) {
                            //登录成功
                            inputErrorCount = 0;
                        } else {
                            // Any non-zero code clears the typed phone code. 500001 is a
                            // business-travel account, 500011 a plain failure, 530020 and 530023 a
                            // retry prompt, and all others the generic error.
                            mLoginFragment.clearPhoneCode();
                            if (errorCode == 500001) {
                                CommonUtil.showToast("该账号是商旅账号，请前往商旅APP登录");
                            } else if (errorCode == 500011) {
                                CommonUtil.showToast("登录失败");
                            } else if (errorCode == 530020 || errorCode == 530023) {
                                CommonUtil.showToast("登录失败，请重试");
                            } else {

                                CommonUtil.showToast("系统或网络错误，请稍后重试");
                            }
                        }
                    } else {
                        errorCode = -1;
                        CommonUtil.showToast("系统或网络错误，请稍后重试");
                    }
                } else {
                    errorCode = -1;
                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                }
                // A null model or status forces errorCode to -1 above, so loginSuccess is "NO" in
                // those cases too.
                if (errorCode == 0) {
                    map.put("checkSuccess", "YES");
                    map.put("loginSuccess", "YES");
                } else {
                    map.put("checkSuccess", "YES");
                    map.put("loginSuccess", "NO");
                }
                UBTLogUtil.logTrace("c_account_secondverify_verifyresult", map);
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24883, new Class[0]).isSupported) {
                    return;
                }
                hideLoading();
                CommonUtil.showToast("系统或网络错误，请稍后重试");
                map.put("checkSuccess", "YES");
                map.put("loginSuccess", "NO");
                UBTLogUtil.logTrace("c_account_secondverify_verifyresult", map);
            }
        });
    }


    /**
     * Asks the server to send a code for the second check, using the stored security code and the
     * mode code of getLoginSecurityInfo (empty if none). Every outcome calls the fragment's
     * restartPhoneCode, with true only for code 0.
     */
    public void sendSecuritySendVCodeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24802, new Class[0]).isSupported) {
            return;
        }
        UBTLogUtil.logTrace("c_account_secondverify_sendcode", null);
        showLoading("", "sendSecuritySendVCodeRequest");
        LoginSender.getInstance().sendSecuritySendVCode(getSecurityCode(), getLoginSecurityInfo() != null ? getLoginSecurityInfo().modeCode : "", new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24878, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginSecurityResult) o);
            }

            public void onSuccess(LoginSecurityResult responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24876, new Class[]{LoginSecurityResult.class}).isSupported) {
                    return;
                }
                hideLoading();
                if (responseModel != null && responseModel.resultStatus != null) {
                    int errorCode = responseModel.resultStatus.returnCode;
                    String errorMsg = responseModel.resultStatus.message;
                    // Code 0 returns early, like every non-null response, so the fallback below
                    // runs only for a null model or a null resultStatus.
                    if (errorCode == 0) {
                        CommonUtil.showToast("验证码已发送");
                        mLoginFragment.restartPhoneCode(true);
                    } else {
                        mLoginFragment.restartPhoneCode(false);
                        if (errorCode == 429) {
                            CommonUtil.showToast("验证码获取过于频繁，请稍后重新获取");
                        } else if (errorCode == 430) {
                            CommonUtil.showToast("验证码获取次数超过上限，请24小时候后再试");
                        } else {
                            // 429 and 430 get fixed messages (too frequent, daily limit reached).
                            // Any other code shows the server's own message text.
                            CommonUtil.showToast(responseModel.resultStatus.message);
                        }
                    }
                    return;
                }
                mLoginFragment.restartPhoneCode(false);
                CommonUtil.showToast("系统或网络错误，请稍后重试");
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24877, new Class[0]).isSupported) {
                    return;
                }
                hideLoading();
                mLoginFragment.restartPhoneCode(false);
                CommonUtil.showToast("系统或网络错误，请稍后重试");
            }
        });
    }

    /**
     * Checks the second-step code the user typed. A returned security token leads straight into
     * sendSecurityTokenLoginRequest, with this loading dialog still up.
     */
    public void sendSecurityCheckRequest(final String verifyCode) {
        if (PatchProxy.proxy(new Object[]{verifyCode}, this, changeQuickRedirect, false, 24803, new Class[]{String.class}).isSupported) {
            return;
        }
        showLoading("登录中...", "sendSecurityCheckRequest");
        // Holds only checkSuccess. If the check passes, the verify-result trace is logged here and
        // again by sendSecurityTokenLoginRequest with the login outcome added.
        final Map<String, String> map = new HashMap<>();
        LoginSender.getInstance().sendSecurityCheck(getSecurityCode(), getLoginSecurityInfo() != null ? getLoginSecurityInfo().modeCode : "", verifyCode, new LoginHttpServiceManager.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24881, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginSecurityCheckResult) o);
            }

            public void onSuccess(LoginSecurityCheckResult responseModel) {
                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 24879, new Class[]{LoginSecurityCheckResult.class}).isSupported) {
                    return;
                }
                if (responseModel != null) {
                    // The token path does not call hideLoading; sendSecurityTokenLoginRequest
                    // closes the dialog when its own reply arrives.
                    if (!StringUtil.emptyOrNull(responseModel.securityToken)) {
                        sendSecurityTokenLoginRequest(responseModel.securityToken);
                    } else {
                        hideLoading();
                        // Without a token the dialog is hidden. A null resultStatus then ends with
                        // no toast; otherwise 530031 wrong code, 530001 rejected, 520059 expired
                        // code, 500022 failed and 430 too many attempts each get a message.
                        if (responseModel.resultStatus != null) {
                            int errorCode = responseModel.resultStatus.returnCode;
                            if (errorCode == 530031) {
                                CommonUtil.showToast("验证码错误");
                            } else if (errorCode == 530001) {
                                CommonUtil.showToast("登录验证不通过，如果疑问请联系悦途客服");
                            } else if (errorCode == 520059) {
                                CommonUtil.showToast("验证码失效，请重新获取验证码");
                            } else if (errorCode == 500022) {
                                CommonUtil.showToast("验证失败，请重试");
                            } else if (errorCode == 430) {
                                CommonUtil.showToast("验证次数过多，请24小时后重试");
                            } else {
                                CommonUtil.showToast("系统或网络错误，请稍后重试");
                            }
                        }
                    }
                } else {
                    hideLoading();
                    CommonUtil.showToast("系统或网络错误，请稍后重试");

                }
                // Success for tracking means a non-empty security token, the same test as the
                // branch above.
                if (responseModel != null && !StringUtil.emptyOrNull(responseModel.securityToken)) {
                    map.put("checkSuccess", "YES");
                } else {
                    map.put("checkSuccess", "NO");
                }
                UBTLogUtil.logTrace("c_account_secondverify_verifyresult", map);
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24880, new Class[0]).isSupported) {
                    return;
                }
                hideLoading();
                CommonUtil.showToast("系统或网络错误，请稍后重试");
                map.put("checkSuccess", "NO");
                UBTLogUtil.logTrace("c_account_secondverify_verifyresult", map);
            }
        });
    }

    /**
     * Finishes a login. It picks the identifier to save from the login type, saves login success
     * data if a user info model exists, then calls the fragment's loginCallback(false). For
     * example an account login stores getAccountName(), and an overseas one stores "852-" plus the
     * account name for country code 852.
     */
    public void completeLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24846, new Class[0]).isSupported) {
            return;
        }
        String bindAction = "";
        // Login types not listed leave bindAction as an empty string. A null login type would
        // throw at this switch.
        switch (getLoginType()) {
            case LoginTypeMobile:
            case LoginTypeGetPassword:
                bindAction = getMobile();
                break;
            case LoginTypeAccount:
                bindAction = getAccountName();
                break;
            case LoginTypeOverseas:
                bindAction = getCountryCode() + "-" + getAccountName();
                break;
        }

        // Nothing is saved when no user info model has been stored, but the fragment callback
        // below still runs.
        if (mLoginDataSource != null && mLoginDataSource.getUserInfoViewModel() != null)
            LoginSender.getInstance().saveLoginSuccessData(bindAction, getLoginType(), mLoginDataSource.getUserInfoViewModel());
        mLoginFragment.loginCallback(false);

    }

    public void gotoSecondVerify(final String securityCode, final LoginSecurityInfo info) {
    }

    /**
     * Creates the privacy-policy dialog for the given view id and stores it in the fragment's
     * privacyPolicyDialog field, with the fragment as its click listener. It is shown in a new
     * transaction under the tag "LoginPrivacyPolicyDialogFragment".
     */
    public void showWithoutPermissionDialog(int countryTypeViewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(countryTypeViewId)}, this, changeQuickRedirect, false, 24853, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        UBTLogUtil.logTrace("c_login_conditions_show", null);
        mLoginFragment.privacyPolicyDialog = new LoginPrivacyPolicyDialogFragment.PrivacyPolicyDialogBuilder().setViewId(countryTypeViewId).createPrivacyPolicyDialog();
        mLoginFragment.privacyPolicyDialog.setOnClickListener(mLoginFragment);
        FragmentTransaction transaction = mLoginFragment.getFragmentManager().beginTransaction();
        mLoginFragment.privacyPolicyDialog.show(transaction, "LoginPrivacyPolicyDialogFragment");
    }

    /**
     * Opens the privacy-policy page in the H5 container. The ishuawei=true query parameter is
     * added when DeviceInfoUtil.isHuaweiDevice() is true, and the test and production branches
     * choose between the same two URLs.
     */
    public void goToPrivacyPolicy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24816, new Class[0]).isSupported) {
            return;
        }
        String url;
        if (Env.isTestEnv()) {
            url = "https://m.vendor.example/webapp/vbk/privacyandcontract?pagetype=2";
            if (DeviceInfoUtil.isHuaweiDevice()) {
                url = "https://m.vendor.example/webapp/vbk/privacyandcontract?pagetype=2&ishuawei=true";
            }
        } else {
            url = "https://m.vendor.example/webapp/vbk/privacyandcontract?pagetype=2";
            if (DeviceInfoUtil.isHuaweiDevice()) {
                url = "https://m.vendor.example/webapp/vbk/privacyandcontract?pagetype=2&ishuawei=true";
            }
        }
        CtripH5Manager.openUrl(mLoginFragment.getActivity(), url, "");

    }

    /**
     * Opens the user agreement. The Planet account system gets its own agreement page; any other
     * system, null included, gets the general privacy-and-contract page.
     */
    public void goToProtocol() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24815, new Class[0]).isSupported) {
            return;
        }
        String url;
        if (LoginAccountSystemEnum.AccountSystemPlanet == getAccountSystem()) {
            url = "https://we.vendor.example/enter/planetEnterAgreement";
        } else {
            Env.isTestEnv();
            url = "https://m.vendor.example/webapp/vbk/privacyandcontract";

        }
        CtripH5Manager.openUrl(mLoginFragment.getActivity(), url, "");
    }

    /**
     * Only clears the static download flag, so the change is seen by every controller in the
     * process.
     */
    public void initLoginBGVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24796, new Class[0]).isSupported) {
            return;
        }
        isNeedDownLoadVideo = false;
    }
}
