/*
 * Drives the login screens of a host AccountPwdFragment by keeping the user's inputs and server
 * results in one CtripBLoginDataSource, starting network requests, and reacting to their results
 * in EventBus handlers that run on the main thread. Account login goes doLogin, then a slide
 * check, then sendLogin, then onLoginEvent. Mobile login goes doSendMobile, a slide check and an
 * SMS code request to onSendMobileEvent, then doMobileLogin, onCheckPhoneCodeEvent, a token login
 * and onSMTokenLoginEvent. A third-party authorization code goes from onThirdPartyEvent to
 * onThirdPartyLoginEvent. Requests show a loading dialog under a string tag that the matching
 * handler removes by the same tag, so each pair of tags must stay identical.
 */
package ctrip.android.ctblogin.widget;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.ctblogin.config.BLoginConfig;
import ctrip.android.ctblogin.data.CtripBLoginDataSource;
import ctrip.android.ctblogin.fragment.AccountPwdFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginBindMobileFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginGetPasswordFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginSimFragment;
import ctrip.android.ctblogin.fragment.CtripBThirdPartyBindFragment;
import ctrip.android.ctblogin.manager.ThirdPartyAuthManager;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.android.ctbloginlib.enums.LoginType;
import ctrip.android.ctbloginlib.enums.ThirdLoginType;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.event.ThirdPartyEventMessage;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.ctbloginlib.network.ThirdPartLogin;
import ctrip.android.ctbloginlib.thirdparty.WxAuth;
import ctrip.android.login.lib.manager.SimLoginManager;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CtripBLoginTempController {
    public final static String TAG_LOGIN_SECURE = "login_secure";
    public final static String TAG_NO_MEMBER_ERROR = "no_member_error";
    public final static String TAG_NAME_OR_PASSWORD_ERROR = "name_or_password_error";
    public final static String TAG_SIM_LOGIN = "sim_login";
    public final static String TAG_LOST_PASSWORD = "lost_password";
    public final static String TAG_NETWORK_NOTAVAILABLE = "net_notavailable";

    public static final String SEND_VERIFY_COUNTOUT = "send verify code count out";
    public static final String GETVERIFYCODE_CHECK_ISREG = "get verifycode check reg";

    public static final String GETBACK_IN_COUNT = "last count is doing";
    public static final String GETBACK_FAIL_COUNTOUT = "get dynpsw countout";
    public static final String GETBACK_FAIL_ERROR = "get back fail error";

    public static final String SERVER_ERR_DEFAULT = "验证码发送失败";
    /**
     * Host fragment: its fragment manager carries every dialog and pushed fragment, and its
     * loginCallback is called on each successful login path.
     */
    private AccountPwdFragment mLoginFragment;
    /**
     * Shared state between the request methods and the event handlers: the typed inputs (account,
     * password, mobile, country code) and the last server results that saveLoginStatus and
     * saveLoginStatusV2 read back.
     */
    private CtripBLoginDataSource mLoginDataSource;
    /**
     * Only stored and returned by the two accessors below; nothing else in this class reads it.
     */
    private boolean statusBarIsDark = false;

    public CtripBLoginTempController(AccountPwdFragment mLoginFragment) {
        this.mLoginFragment = mLoginFragment;
        mLoginDataSource = new CtripBLoginDataSource();
    }

    /**
     * Adds a LoadingProgressDialogFragment to the host's fragment manager under TAG with an empty
     * message; hideLoading with the same TAG removes it again.
     */
    public LoadingProgressDialogFragment showLoading(String TAG) {
        return LoadingProgressDialogFragment.showLoading(mLoginFragment.getFragmentManager(), TAG, "");
    }

    public void hideLoading(String TAG) {
        CtripFragmentExchangeController.removeFragment(mLoginFragment.getFragmentManager(), TAG);
    }

    /**
     * Maps the host's tab index to a page name: 0 gives "mobilephone", 1 gives "account", and any
     * other index, such as 2 or -1, gives an empty string.
     */
    public String getCurrentPageName(int currPosition) {
        switch (currPosition) {
            case 0:
                return "mobilephone";
            case 1:
                return "account";
            default:
                return "";
        }
    }

    public boolean isStatusBarIsDark() {
        return statusBarIsDark;
    }

    public void setStatusBarIsDark(boolean statusBarIsDark) {
        this.statusBarIsDark = statusBarIsDark;
    }

    public void jumpGetPwdFragment(boolean isLost) {
        jumpGetPwdFragment(isLost, null);
    }
    /**
     * Builds the arguments for the password screen: the isLost flag goes under the key
     * "isFirstLogin", the stored account name is added only when isLost is true, and inputAccount
     * is added only when it is non-empty. The fragment is added only if the factory returns one.
     */
    public void jumpGetPwdFragment(boolean isLost, String inputAccount) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstLogin", isLost);
        if (isLost) {
            bundle.putString("accountName", getAccountName());
        }
        if (!StringUtil.emptyOrNull(inputAccount)) {
            bundle.putString("inputAccount", inputAccount);
        }
        Fragment fragment = CtripBLoginGetPasswordFragment.getNewInstance(bundle);
        if (fragment != null) {
            CtripFragmentExchangeController.addFragment(mLoginFragment.getFragmentManager(), fragment, fragment.getTag());
        }
    }

    /**
     * Opened by onLoginEvent for return code 501, after the B ticket and ids have already been
     * stored; passes the current account name on.
     */
    public void jumpMobileBindFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("accountName", getAccountName());
        Fragment fragment = CtripBLoginBindMobileFragment.getNewInstance(bundle);
        if (fragment != null) {
            CtripFragmentExchangeController.addFragment(mLoginFragment.getFragmentManager(), fragment, fragment.getTag());
        }
    }

    /**
     * Opened by onThirdPartyLoginEvent for return code 30005 with the token taken from the
     * result's context map.
     */
    public void jumpThirdPartyBindFragment(String token) {
        Bundle bundle = new Bundle();
        bundle.putString("thirdToken", token);
        Fragment fragment = CtripBThirdPartyBindFragment.getNewInstance(bundle);
        if (fragment != null) {
            CtripFragmentExchangeController.addFragment(mLoginFragment.getFragmentManager(), fragment, fragment.getTag());
        }
    }

    public void configLoginBG(ImageView imageView) {
        imageView.setImageResource(BLoginConfig.getBLoginInfoProvider().configLoginBGResource());
    }

    public void configLoginLogo(ImageView imageView) {
        imageView.setImageResource(BLoginConfig.getBLoginInfoProvider().configLoginLogoResource());
    }

    /**
     * The accessors below delegate to the data source; when it is null, setters do nothing and
     * getters fall back to null, an empty string or ThirdLoginType.None.
     */
    public void setLoginType(LoginType type) {
        if (mLoginDataSource != null) {
            mLoginDataSource.setLoginType(type);
        }
    }

    public LoginType getLoginType() {
        if (mLoginDataSource != null) {
            return mLoginDataSource.getLoginType();
        }
        return null;
    }



    public void setAccountName(String name) {
        if (mLoginDataSource != null) {
            mLoginDataSource.setAccountName(name);
        }
    }

    public String getAccountName() {
        if (mLoginDataSource != null) {
            return mLoginDataSource.getAccountName();
        }
        return "";
    }



    public void setPassword(String password) {
        if (mLoginDataSource != null) {
            mLoginDataSource.setPassword(password);
        }
    }

    public String getPassword() {
        if (mLoginDataSource != null) {
            return mLoginDataSource.getPassword();
        }
        return "";
    }

    public void setCountryCode(String countryCode) {
        if (mLoginDataSource != null) {
            mLoginDataSource.setCountryCode(countryCode);
        }
    }

    public String getCountryCode() {
        if (mLoginDataSource != null) {
            return mLoginDataSource.getCountryCode();
        }
        return "";
    }

    public void setMobile(String mobile) {
        if (mLoginDataSource != null) {
            mLoginDataSource.setMobile(mobile);
        }
    }

    public String getMobile() {
        if (mLoginDataSource != null) {
            return mLoginDataSource.getMobile();
        }
        return "";
    }

    public void setThirdType(ThirdLoginType thirdType) {
        if (mLoginDataSource != null) {
            mLoginDataSource.setThirdType(thirdType);
        }
    }

    public ThirdLoginType getThirdType() {
        if (mLoginDataSource != null) {
            return mLoginDataSource.getThirdType();
        }
        return ThirdLoginType.None;
    }

    /**
     * Validates the stored inputs before any request: an empty account name or an empty password
     * each show a toast and stop, so the slide check only starts when both are present.
     */
    public void doLogin() {
        if (StringUtil.emptyOrNull(getAccountName())) {
            CommonUtil.showToast("请输入登录名");
            return;
        }
        if (StringUtil.emptyOrNull(getPassword())) {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_ACCOUNT_SIGNIN_DEC2, "请输入密码"));
            return;
        }
        slideCheckByAccount();
    }

    /**
     * The slide check must pass before the account login is sent; its session id becomes the
     * argument of sendLogin.
     */
    public void slideCheckByAccount() {
        ISlideCheckAPI slideCheckAPI = CtripBLoginManager.getInstance().getISlideCheckAPI("100008493", "bbz_supplylogin_m");
        // The API is given the device info first; if isSetDeviceConfig then reports false, the
        // method returns with no request and no toast.
        CtripBLoginManager.getInstance().setDeviceInfoConfig(slideCheckAPI);
        if (slideCheckAPI.isSetDeviceConfig()) {
            // The optional loading dialog is handed to the slide check request; it stays null when
            // the login model has isShowLoading off.
            LoadingProgressDialogFragment fragment = null;
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                fragment = showLoading("");
            }
            slideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                @Override
                public void onSuccess(String sessionId, String validateKey) {
                    // Only sessionId is forwarded; validateKey is not used by this flow.
                    sendLogin(sessionId);
                }

                @Override
                public void onFail(String errorMessage) {
                    CommonUtil.showToast(errorMessage);
                }

                // Cancelling the slide check ends the flow silently.
                @Override
                public void onCancel() {
                }
            }, fragment, Env.isTestEnv());
        }
    }

    /**
     * Shows the loading dialog under "TAG_DIALOG_LOADING_SMLOGIN", the tag onLoginEvent removes,
     * then sends the stored account name and password with the slide session id.
     */
    public void sendLogin(String sildeSessionID) {
        if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
            showLoading("TAG_DIALOG_LOADING_SMLOGIN");
        }
        CtripBLoginHttpManager.getInstance().sendSMLogin(sildeSessionID, getAccountName(), getPassword());
    }

    /**
     * Handles the account-login response. The result is saved into the data source before the
     * return code is checked, so saveLoginStatus reads this response. Code 0 logs in, 401 opens
     * the password screen with isLost true, 501 stores the B ticket and ids and opens the mobile
     * binding screen, and any other code is turned into a toast by generateErrorMessageWithCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(BLoginEvents.SMLoginEvent event) {
        hideLoading("TAG_DIALOG_LOADING_SMLOGIN");
        if (event.success) {

            ResultModel result = event.result;
            if (result != null) {
                mLoginDataSource.saveUserResult(result);
                int returnCode = event.result.returnCode;
                if (returnCode == 0) {
                    //登录成功
                    saveLoginStatus();
                    mLoginFragment.loginCallback();
                } else if (returnCode == 401) {
                    jumpGetPwdFragment(true);
                } else if (returnCode == 501) {
                    // For 501 only the B ticket, B uid and B duid are written, with null mapped to
                    // an empty string; the login status itself is not set here.
                    CtripBLoginManager.getInstance().updateLoginBTicket(event.result.bticket == null ? "" : event.result.bticket);
                    CtripBLoginManager.getInstance().updateLoginBUID(event.result.buid == null ? "" : event.result.buid);
                    CtripBLoginManager.getInstance().updateLoginBDUID(event.result.bduid == null ? "" : event.result.bduid);
                    jumpMobileBindFragment();
                } else {
                    CommonUtil.showToast(generateErrorMessageWithCode(returnCode));
                }
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }

    /**
     * Final step of mobile login: the dialog tag matches the one shown in onCheckPhoneCodeEvent.
     * Only return code 0 logs in; every non-zero code gets the same generic failure toast rather
     * than a per-code message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSMTokenLoginEvent(BLoginEvents.SMTokenLoginEvent event) {
        hideLoading("TAG_DIALOG_LOADING_SMTOKENLOGIN");
        if (event.success) {

            ResultModel result = event.result;
            if (result != null) {
                mLoginDataSource.saveUserResult(result);
                int returnCode = event.result.returnCode;
                if (returnCode == 0) {
                    //登录成功
                    saveLoginStatus();
                    mLoginFragment.loginCallback();
                } else {
                    CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
                }
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }

    /**
     * Writes a third-party login result to CtripBLoginManager. Nothing is written unless uid and
     * ticket are both non-empty; duid may be missing and is then stored as an empty string. The
     * status is set to STATUS_LOGIN last, after the credentials.
     */
    public void updateLoginStatus(BLoginResultModel loginResultModel) {
        if (loginResultModel == null || StringUtil.emptyOrNull(loginResultModel.uid) || StringUtil.emptyOrNull(loginResultModel.ticket)) {
            return;
        }
        CtripBLoginManager.getInstance().updateLoginBTicket(loginResultModel.ticket == null ? "" : loginResultModel.ticket);
        CtripBLoginManager.getInstance().updateLoginBUID(loginResultModel.uid == null ? "" : loginResultModel.uid);
        CtripBLoginManager.getInstance().updateLoginBDUID(loginResultModel.duid == null ? "" : loginResultModel.duid);
        CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
    }

    /**
     * Same rule for account and token login results: requires non-empty buid and bticket, then
     * also stores the C ticket and C uid before setting STATUS_LOGIN. For example, a result with
     * buid "u1", bticket "t1" and a null cticket stores an empty C ticket and still marks the user
     * as logged in.
     */
    public void updateLoginStatus(ResultModel resultModel) {
        if (resultModel == null || StringUtil.emptyOrNull(resultModel.buid) || StringUtil.emptyOrNull(resultModel.bticket)) {
            return;
        }
        CtripBLoginManager.getInstance().updateLoginBTicket(resultModel.bticket == null ? "" : resultModel.bticket);
        CtripBLoginManager.getInstance().updateLoginBUID(resultModel.buid == null ? "" : resultModel.buid);
        CtripBLoginManager.getInstance().updateLoginBDUID(resultModel.bduid == null ? "" : resultModel.bduid);
        CtripBLoginManager.getInstance().updateLoginCTicket(resultModel.cticket == null ? "" : resultModel.cticket);
        CtripBLoginManager.getInstance().updateLoginCUID(resultModel.cuid == null ? "" : resultModel.cuid);
        CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
    }

    /**
     * Reads the result saved by saveUserResult in onLoginEvent or onSMTokenLoginEvent.
     */
    public void saveLoginStatus() {
        updateLoginStatus(mLoginDataSource.getUserResultModel());
    }

    /**
     * Reads the result set by setLoginResultModel in onThirdPartyLoginEvent, so that call must
     * come first.
     */
    public void saveLoginStatusV2() {
        updateLoginStatus(mLoginDataSource.getLoginResultModel());
    }

    /**
     * Logs a trace, builds the privacy dialog for the given view id, keeps it in the host's
     * privacyPolicyDialog field, and makes the host its click listener before showing it in a new
     * transaction.
     */
    public void showWithoutPermissionDialog(int type) {
        UBTLogUtil.logTrace("c_login_conditions_show", null);
        mLoginFragment.privacyPolicyDialog = new LoginPrivacyPolicyDialogFragment.PrivacyPolicyDialogBuilder()
                .setViewId(type)
                .createPrivacyPolicyDialog();
        mLoginFragment.privacyPolicyDialog.setOnClickListener(mLoginFragment);
        FragmentTransaction fragmentTransaction = mLoginFragment.getFragmentManager().beginTransaction();
        mLoginFragment.privacyPolicyDialog.show(fragmentTransaction, "LoginPrivacyPolicyDialogFragment");
    }


    /**
     * Opens the SIM login screen over android.R.id.content only when SimLoginManager reports a
     * phone number; the number is passed under "bLoginSimMobile". Otherwise a toast says the
     * feature is unavailable.
     */
    public void doSimLogin() {
        //sim登录
        if (!StringUtil.emptyOrNull(SimLoginManager.instance().getSimPhone())) {
            Bundle bundle = new Bundle();
            bundle.putString("bLoginSimMobile", SimLoginManager.instance().getSimPhone());
            CtripBLoginSimFragment simFragment = CtripBLoginSimFragment.getNewInstance(bundle);
            CtripFragmentExchangeController.addFragment(mLoginFragment.getFragmentManager(), simFragment, android.R.id.content, "CtripBLoginSimFragment");

        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIM_ERROR, "当前功能不可用，请使用其他登录方式。"));
        }
    }

    /**
     * Starts WeChat authorization only when WeChat is installed and the host is attached to an
     * activity; when the host is detached nothing happens and no toast is shown.
     */
    public void doWechatLogin() {
        if (WxAuth.getInstance().isWXAppInstalled()) {
            if (mLoginFragment.getActivity() != null) {
                ThirdPartyAuthManager.getInstance().authThirdParty(ThirdLoginType.LoginWechat);
            }
        } else {
            CommonUtil.showToast("您未安装微信，请先安装微信客户端");
        }
    }

    public void doSendMobile() {
        slideCheckAndLogin();
    }

    /**
     * Same slide check pattern as slideCheckByAccount but with a different scene string; on
     * success it requests an SMS code for the stored country code and mobile.
     */
    private void slideCheckAndLogin() {
        ISlideCheckAPI slideCheckAPI = CtripBLoginManager.getInstance().getISlideCheckAPI("100008493", "bbz_supplysms_m");
        CtripBLoginManager.getInstance().setDeviceInfoConfig(slideCheckAPI);
        if (slideCheckAPI.isSetDeviceConfig()) {
            LoadingProgressDialogFragment fragment = null;
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                fragment = showLoading("");
            }
            slideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                @Override
                public void onSuccess(String sessionId, String validateKey) {
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        // This dialog tag is the one onSendMobileEvent removes.
                        showLoading("TAG_DIALOG_LOADING_SMMOBILELOGIN");
                    }
                    CtripBLoginHttpManager.getInstance().sendDynLoginPhoneCode("bbz_supplysms_m",
                            sessionId, "S200093",getCountryCode(),
                            getMobile());
                }

                @Override
                public void onFail(String errorMessage) {
                    CommonUtil.showToast(errorMessage);
                }

                @Override
                public void onCancel() {
                }
            }, fragment, Env.isTestEnv());
        }
    }

    /**
     * Checks the stored mobile before a code is sent: it must be non-empty, must not get 0 from
     * StringUtil.isNumString, and must be 6 to 15 characters long, then the country code must be
     * non-empty. For example, "12345" fails on length, while an 11-digit number with a chosen
     * country code passes.
     */
    public boolean checkMobile() {
        if (StringUtil.emptyOrNull(getMobile())) {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC2, "请输入手机号"));
            return false;
        } else if (StringUtil.isNumString(getMobile()) == 0 || getMobile().length() < 6 || getMobile().length() > 15) {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_ERROR, "手机号格式不正确"));
            return false;
        }
        if (StringUtil.emptyOrNull(getCountryCode())) {
            CommonUtil.showToast("请选择区号");
            return false;
        }
        return true;
    }

    /**
     * Sends the typed verification code for the stored country code and mobile, under the same
     * "S200093" string as the SMS request; the dialog tag matches the one onCheckPhoneCodeEvent
     * removes.
     */
    public void doMobileLogin(String verifyCode) {
        if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
            LoadingProgressDialogFragment.showLoading(mLoginFragment.getFragmentManager(), "TAG_DIALOG_LOADING_CHECKPHONECODE", "");
        }
        CtripBLoginHttpManager.getInstance().checkPhoneCode("", "" + getCountryCode(), getMobile(), verifyCode, "S200093");
    }


    /**
     * A response with a non-empty token starts the token login, whose result arrives in
     * onSMTokenLoginEvent. A response without a token clears the entered code on the host and
     * shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPhoneCodeEvent(BLoginEvents.CheckPhoneCodeEvent event) {
        hideLoading("TAG_DIALOG_LOADING_CHECKPHONECODE");
        if (event.success) {
            ResultModel resultModel = event.result;
            if (resultModel != null) {
                if (!StringUtil.emptyOrNull(resultModel.token)) {
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        LoadingProgressDialogFragment.showLoading(mLoginFragment.getFragmentManager(), "TAG_DIALOG_LOADING_SMTOKENLOGIN", "");
                    }
                    CtripBLoginHttpManager.getInstance().sMTokenLogin(event.result.token);
                } else {
                    mLoginFragment.clearPhoneCode();
                    CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
                }
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }


    /**
     * Return code 0 tells the host that the SMS code was sent by calling showSendPhoneCode(false).
     * Any other code gets the generic system error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMobileEvent(BLoginEvents.SMSendDynLoginPhoneCodeEvent event) {
        hideLoading("TAG_DIALOG_LOADING_SMMOBILELOGIN");
        if (event.success) {
            ResultModel resultModel = event.result;

            if (resultModel != null) {
                switch (resultModel.returnCode) {
                    case 0:
                        mLoginFragment.showSendPhoneCode(false);
                        break;
                    default:
                        CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
                        break;
                }
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }

    /**
     * Only the status "authSuccess" with a non-empty code continues; any other status shows the
     * system error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPartyEvent(ThirdPartyEventMessage message) {
        if ("authSuccess".equals(message.getStatus())) {
            if (!StringUtil.emptyOrNull(message.getCode())) {
                // This dialog is shown whatever isShowLoading says, and onThirdPartyLoginEvent
                // removes it by the same tag.
                showLoading("TAG_DIALOG_LOADING_THIRDPARTLOGIN");
                ThirdPartLogin.AuthenticateInfo authenticateInfo = new ThirdPartLogin.AuthenticateInfo();
                authenticateInfo.code = message.getCode();
                // The authorization code is the only field filled in the request object.
                CtripBLoginHttpManager.getInstance().thirdPartLogin(authenticateInfo, "MINIAPPTHIRDLOGIN");
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPartyLoginEvent(BLoginEvents.ThirdPartLoginEvent event) {
        hideLoading("TAG_DIALOG_LOADING_THIRDPARTLOGIN");
        if (event.success) {
            BLoginResultModel result = event.result;
            // 30005: the third-party account still has to be bound
            if (result == null) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            } else if (result.returnCode == 30005) {
                Map<String, String> context = result.context;
                // When the context map is null or has no "token" key, the handler ends with no
                // toast and no navigation.
                if (context != null && context.containsKey("token")) {
                    jumpThirdPartyBindFragment(event.result.context.get("token"));
                }
            } else if (!StringUtil.emptyOrNull(result.uid) && !StringUtil.emptyOrNull(result.ticket)) {
                mLoginDataSource.setLoginResultModel(result);
                saveLoginStatusV2();
                mLoginFragment.loginCallback();
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }

    /**
     * Turns an account-login return code into a toast text. Codes 101, 102, 201 and 301 get the
     * wrong-credentials text. Codes 103, 104, 202, 303, 304, 305 and 900 get the system error text
     * with the code appended, so 304 becomes that text followed by "(304)". Code 306 gets the
     * wrong-credentials text followed by "(306)", and any other code, such as 999, gets the
     * generic failure text.
     */
    private String generateErrorMessageWithCode(int code) {
        String defaultPredefineCodeStr = LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试");
        if (code == 0) {//success
            return "登录成功";
        } else if (code == 101 || code == 102 || code == 201 || code == 301) {
            return LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_ERROR, "用户名或密码不正确");
        } else if (code == 103 || code == 104 || code == 202 || code == 303 || code == 304 || code == 305 || code == 900) {
            return String.format(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误") + "(%d)", code);
        } else if (code == 306) {
            return String.format(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_ERROR, "用户名或密码不正确") + "(%d)", code);
        } else {
            return defaultPredefineCodeStr;
        }
    }


}
