/*
 * Drives a business-account login screen for the CtripBLoginFragment it is built with. The
 * fragment's input goes into a CtripBLoginDataSource through the setters. The do* methods check
 * that input and start a slide check, a WeChat authorization or an HTTP request through the
 * CtripBLoginHttpManager singleton, and the @Subscribe handlers take the replies as EventBus
 * events on the main thread while this controller is registered. A request that shows a loading
 * dialog does so under a tag, and the handler for its reply removes the dialog by that same tag,
 * so the two tags must change together. Successful replies are stored in the data source, passed
 * to the fragment through updateLoginStatus and finished with loginCallback, while certain return
 * codes open the password, mobile-binding or third-party-binding fragments instead. Most methods
 * first offer the call to PatchProxy and return the patch's result when it reports isSupported.
 */
package ctrip.android.ctblogin;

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
import ctrip.android.ctblogin.fragment.CtripBLoginBindMobileFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginGetPasswordFragment;
import ctrip.android.ctblogin.fragment.CtripBLoginSimFragment;
import ctrip.android.ctblogin.fragment.CtripBThirdPartyBindFragment;
import ctrip.android.ctblogin.manager.ThirdPartyAuthManager;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctblogin.widget.LoginPrivacyPolicyDialogFragment;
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

public class CtripBLoginController {

    /**
     * Host fragment, dereferenced without checks: its FragmentManager carries every loading dialog
     * and pushed fragment, and it receives updateLoginStatus, loginCallback, clearPhoneCode and
     * showSendPhoneCode calls.
     */
    private CtripBLoginFragment mLoginFragment;

    /**
     * Holds the entered account, password, mobile, country code, login types and the last login
     * results; it is created in the constructor and not reassigned in this class.
     */
    private CtripBLoginDataSource mLoginDataSource;

    public static final String SEND_VERIFY_COUNTOUT = "send verify code count out";//验证码发送频率过快

    public static final String GETBACK_FAIL_ERROR = "get back fail error";//忘记密码发送错误

    public static final String GETBACK_FAIL_COUNTOUT = "get dynpsw countout";

    public static final String GETVERIFYCODE_CHECK_ISREG = "get verifycode check reg";

    public static final String GETBACK_IN_COUNT = "last count is doing";

    public static final String TAG_LOGIN_SECURE = "login_secure";

    public static final String TAG_SIM_LOGIN = "sim_login";

    public static final String TAG_LOST_PASSWORD = "lost_password";
    public static final String SERVER_ERR_DEFAULT = "验证码发送失败";

    public static final String TAG_NETWORK_NOTAVAILABLE = "net_notavailable";
    public static final String TAG_NAME_OR_PASSWORD_ERROR = "name_or_password_error";
    public static final String TAG_NO_MEMBER_ERROR = "no_member_error";

    /**
     * Static redirect handed to every PatchProxy.proxy call below; inside the anonymous listeners
     * of the slide-check methods the same name resolves to this outer field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean statusBarIsDark = false;

    /**
     * Binds to the given fragment and starts with a fresh data source, so no input or result
     * carries over from another controller.
     */
    public CtripBLoginController(CtripBLoginFragment bLoginFragment) {
        this.mLoginFragment = bLoginFragment;
        mLoginDataSource = new CtripBLoginDataSource();
    }

    public void setThirdType(ThirdLoginType thirdType) {
        // Patch guard used throughout: when PatchProxy reports the call as supported, the original
        // body is skipped, and getters return the patch's result cast to their type instead.
        if (PatchProxy.proxy(new Object[]{thirdType}, this, changeQuickRedirect, false, 11895, new Class[]{ThirdLoginType.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setThirdType(thirdType);
        }
    }

    /**
     * Falls back to ThirdLoginType.None rather than null when there is no data source.
     */
    public ThirdLoginType getThirdType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11894, new Class[0]);
        if (proxy.isSupported) {
            return (ThirdLoginType) proxy.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getThirdType();
        }
        return ThirdLoginType.None;
    }

    public void setPassword(String mPassword) {
        if (PatchProxy.proxy(new Object[]{mPassword}, this, changeQuickRedirect, false, 11893, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setPassword(mPassword);
        }
    }

    public String getPassword() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11892, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getPassword();
        }
        return "";
    }

    public void setAccountName(String mAccountName) {
        if (PatchProxy.proxy(new Object[]{mAccountName}, this, changeQuickRedirect, false, 11891, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setAccountName(mAccountName);
        }
    }

    public String getAccountName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11890, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getAccountName();
        }
        return "";
    }

    public void setLoginType(LoginType loginType) {
        if (PatchProxy.proxy(new Object[]{loginType}, this, changeQuickRedirect, false, 11889, new Class[]{LoginType.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setLoginType(loginType);
        }
    }

    /**
     * Unlike the String getters, which fall back to an empty string, this one falls back to null,
     * so a caller can receive null here.
     */
    public LoginType getLoginType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11888, new Class[0]);
        if (proxy.isSupported) {
            return (LoginType) proxy.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getLoginType();
        }
        return null;
    }

    public void setCountryCode(String mCountryCode) {
        if (PatchProxy.proxy(new Object[]{mCountryCode}, this, changeQuickRedirect, false, 11887, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setCountryCode(mCountryCode);
        }
    }

    public String getCountryCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11886, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        if (mLoginDataSource != null) {
            return mLoginDataSource.getCountryCode();
        }
        return "";
    }


    public void setMobile(String mMobile) {
        if (PatchProxy.proxy(new Object[]{mMobile}, this, changeQuickRedirect, false, 11885, new Class[]{String.class}).isSupported) {
            return;
        }
        if (mLoginDataSource != null) {
            mLoginDataSource.setMobile(mMobile);
        }
    }

    public String getMobile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11884, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (mLoginDataSource != null) {
            return mLoginDataSource.getMobile();
        }
        return "";
    }

    /**
     * Second step of account login: code is the token from the account slide check, sent together
     * with the stored account name and password. The SMLOGIN dialog appears only when the login
     * model enables loading, and onLoginEvent removes it by that tag.
     */
    public void sendLogin(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 11883, new Class[]{String.class}).isSupported) {
            return;
        }
        if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
            showLoading("TAG_DIALOG_LOADING_SMLOGIN");
        }
        CtripBLoginHttpManager.getInstance().sendSMLogin(code, getAccountName(), getPassword());

    }

    /**
     * Runs the slide check for the SMS path and, once it passes, asks the server to send a login
     * code to the stored country code and mobile.
     */
    private void slideCheckAndLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11879, new Class[0]).isSupported) {
            return;
        }
        // The second literal is passed again to sendDynLoginPhoneCode in onSuccess, so the two
        // occurrences are kept identical.
        ISlideCheckAPI slideCheckAuth = CtripBLoginManager.getInstance().getISlideCheckAPI("100008493","bbz_supplysms_m");
        // Runs before the isSetDeviceConfig test below, so the test sees whatever configuration
        // this call applies.
        CtripBLoginManager.getInstance().setDeviceInfoConfig(
                slideCheckAuth);
        // Without device configuration the method ends with no request, dialog or toast.
        if (slideCheckAuth.isSetDeviceConfig()) {
            LoadingProgressDialogFragment loadingProgressDialogFragment = null;
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                // This untagged dialog is handed to sendRequest with the listener; it is not one
                // of the tagged dialogs the event handlers remove.
                loadingProgressDialogFragment = showLoading("");
            }
            slideCheckAuth.sendRequest(new SlideUtil.CheckLoginListener() {
                // A passed check yields checkLoginToken, which goes into the SMS request;
                // extendData is ignored. onSendMobileEvent handles the reply and removes the
                // SMMOBILELOGIN dialog shown here.
                @Override
                public void onSuccess(String checkLoginToken, String extendData) {
                    if (PatchProxy.proxy(new Object[]{checkLoginToken, extendData}, this, changeQuickRedirect, false, 11914, new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        showLoading("TAG_DIALOG_LOADING_SMMOBILELOGIN");
                    }
                    CtripBLoginHttpManager.getInstance()
                            .sendDynLoginPhoneCode("bbz_supplysms_m", checkLoginToken, "S200093", getCountryCode(), getMobile());
                }

                // A failed check only shows the message it carries; no request is sent.
                @Override
                public void onFail(String message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11915, new Class[]{String.class}).isSupported) {
                        return;
                    }
                    CommonUtil.showToast(message);
                }

                // Cancelling leaves the screen as it is, with no toast and no request.
                @Override
                public void onCancel() {
                }
            }, loadingProgressDialogFragment, Env.isTestEnv());
        }
    }

    /**
     * Account counterpart of slideCheckAndLogin, using its own literal. A passed check hands its
     * token to sendLogin, so doLogin reaches the server only through this check.
     */
    public void slideCheckByAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11882, new Class[0]).isSupported) {
            return;
        }
        ISlideCheckAPI slideCheckAuth = CtripBLoginManager.getInstance().getISlideCheckAPI("100008493","bbz_supplylogin_m");
        CtripBLoginManager.getInstance().setDeviceInfoConfig(
                slideCheckAuth);
        if (slideCheckAuth.isSetDeviceConfig()) {
            LoadingProgressDialogFragment loadingProgressDialogFragment = null;
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                loadingProgressDialogFragment = showLoading("");
            }
            slideCheckAuth.sendRequest(new SlideUtil.CheckLoginListener() {
                @Override
                public void onSuccess(String checkLoginToken, String extendData) {
                    if (PatchProxy.proxy(new Object[]{checkLoginToken, extendData}, this, changeQuickRedirect, false, 11916, new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }
                    sendLogin(checkLoginToken);
                }

                @Override
                public void onFail(String message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11917, new Class[]{String.class}).isSupported) {
                        return;
                    }
                    CommonUtil.showToast(message);
                }

                @Override
                public void onCancel() {
                }
            }, loadingProgressDialogFragment, Env.isTestEnv());
        }
    }

    /**
     * Checks the stored mobile and country code, showing a toast for the first failure and
     * returning false. Order: empty mobile, then format (StringUtil.isNumString returning 0, or a
     * length outside 6 to 15 inclusive), then empty country code. Example: "12345" has 5
     * characters and fails the format step; a valid number with no country code still fails the
     * last step.
     */
    public boolean checkMobile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11877, new Class[0]);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (StringUtil.emptyOrNull(getMobile())) {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC2, "请输入手机号"));
            return false;
        }

        if (StringUtil.isNumString(getMobile()) == 0 || getMobile().length() < 6 || getMobile().length() > 15) {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_ERROR, "手机号格式不正确"));
            return false;
        }
        if (StringUtil.emptyOrNull(getCountryCode())) {
            CommonUtil.showToast("请选择区号");
            return false;
        }
        return true;
    }


    public boolean isStatusBarIsDark() {
        return statusBarIsDark;
    }

    public void setStatusBarIsDark(boolean statusBarIsDark) {
        this.statusBarIsDark = statusBarIsDark;
    }

    /**
     * The resource comes from whatever provider BLoginConfig returns; the view is used without a
     * null check, as in configLoginLogo.
     */
    public void configLoginBG(ImageView mLoginBGIv) {
        if (PatchProxy.proxy(new Object[]{mLoginBGIv}, this, changeQuickRedirect, false, 11875, new Class[]{ImageView.class}).isSupported) {
            return;
        }
        mLoginBGIv.setImageResource(BLoginConfig.getBLoginInfoProvider().configLoginBGResource());
    }

    public void configLoginLogo(ImageView mLoginLogoIv) {
        if (PatchProxy.proxy(new Object[]{mLoginLogoIv}, this, changeQuickRedirect, false, 11876, new Class[]{ImageView.class}).isSupported) {
            return;
        }
        mLoginLogoIv.setImageResource(BLoginConfig.getBLoginInfoProvider().configLoginLogoResource());
    }

    /**
     * Starts WeChat authorization only when WeChat is installed and the fragment is attached to an
     * activity; a detached fragment returns silently. onThirdPartyEvent is the handler here for
     * the ThirdPartyEventMessage that carries an authorization result.
     */
    public void doWechatLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11900, new Class[0]).isSupported) {
            return;
        }
        if (!WxAuth.getInstance().isWXAppInstalled()) {
            CommonUtil.showToast("您未安装微信，请先安装微信客户端");
            return;
        }
        if (mLoginFragment.getActivity() != null) {
            ThirdPartyAuthManager.getInstance().authThirdParty(ThirdLoginType.LoginWechat);
        }

    }

    /**
     * Opens the SIM login fragment over android.R.id.content, passing the number SimLoginManager
     * reports under the bundle key bLoginSimMobile. With no number it shows a feature-unavailable
     * toast and opens nothing.
     */
    public void doSimLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11901, new Class[0]).isSupported) {
            return;
        }
        if (StringUtil.emptyOrNull(SimLoginManager.instance().getSimPhone())) {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIM_ERROR, "当前功能不可用，请使用其他登录方式。"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bLoginSimMobile", SimLoginManager.instance().getSimPhone());
        CtripBLoginSimFragment newInstance = CtripBLoginSimFragment.getNewInstance(bundle);
        CtripFragmentExchangeController.addFragment(mLoginFragment.getFragmentManager(), newInstance, android.R.id.content, "CtripBLoginSimFragment");
    }

    /**
     * Final step of SMS login: sends the typed code with the stored country code and mobile for
     * checking. onCheckPhoneCodeEvent removes the CHECKPHONECODE dialog shown here and, on
     * success, continues with a token login.
     */
    public void doMobileLogin(String phoneCode) {
        if (PatchProxy.proxy(new Object[]{phoneCode}, this, changeQuickRedirect, false, 11880, new Class[]{String.class}).isSupported) {
            return;
        }
        if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
            LoadingProgressDialogFragment.showLoading(mLoginFragment.getFragmentManager(),
                    "TAG_DIALOG_LOADING_CHECKPHONECODE", "");
        }
        CtripBLoginHttpManager.getInstance().checkPhoneCode("", "" + getCountryCode(), getMobile(), phoneCode, "S200093");
    }

    /**
     * Maps a page index to a name: 0 to mobilephone, 1 to account, any other value to an empty
     * string. It does not go through PatchProxy.
     */
    public String getCurrentPageName(int currentPage) {
        switch (currentPage) {
            case 0:
                return "mobilephone";
            case 1:
                return "account";
        }
        return "";
    }

    /**
     * Checks the account name, then the password, and stops at the first empty one with a toast;
     * the name prompt is a fixed string and the password prompt comes from LoginSharkUtil with a
     * default. Only then does it start the account slide check.
     */
    public void doLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11881, new Class[0]).isSupported) {
            return;
        }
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
     * Does no input checks itself; checkMobile is a separate call, and this goes straight to the
     * SMS slide check.
     */
    public void doSendMobile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11878, new Class[0]).isSupported) {
            return;
        }
        slideCheckAndLogin();
    }

    /**
     * Removes the fragment holding the given tag from the host's FragmentManager; it matches only
     * the tag the dialog was shown with.
     */
    public void hideLoading(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 11897, new Class[]{String.class}).isSupported) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(mLoginFragment.getFragmentManager(), tag);
    }

    /**
     * Shows a loading dialog under tag and returns it, so the slide checks can hand it to
     * sendRequest; a supported patch result replaces the dialog.
     */
    public LoadingProgressDialogFragment showLoading(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 11896, new Class[]{String.class});
        return proxy.isSupported ? (LoadingProgressDialogFragment) proxy.result : LoadingProgressDialogFragment.showLoading(mLoginFragment.getFragmentManager(), tag, "");
    }

    /**
     * 保存登录状态
     */
    public void saveLoginStatus() {
        // Passes the ResultModel last kept by saveUserResult to the fragment, so the event
        // handlers save the reply before calling this.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11898, new Class[0]).isSupported) {
            return;
        }
        ResultModel userResultModel = mLoginDataSource.getUserResultModel();
        mLoginFragment.updateLoginStatus(userResultModel);
    }

    /**
     * Third-party counterpart: passes the BLoginResultModel set through setLoginResultModel, a
     * separate slot from the one saveLoginStatus reads.
     */
    public void saveLoginStatusV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11899, new Class[0]).isSupported) {
            return;
        }
        BLoginResultModel loginResultModel = mLoginDataSource.getLoginResultModel();
        mLoginFragment.updateLoginStatus(loginResultModel);
    }

    /**
     * Reply to the code check from doMobileLogin. The dialog is removed first, so it goes away on
     * every branch. A non-empty token starts the token login answered by onSMTokenLoginEvent. An
     * empty token also clears the typed code, while a null result only shows the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPhoneCodeEvent(BLoginEvents.CheckPhoneCodeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11910, new Class[]{BLoginEvents.CheckPhoneCodeEvent.class}).isSupported) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(mLoginFragment.getFragmentManager(),
                "TAG_DIALOG_LOADING_CHECKPHONECODE");
        if (event.success) {
            if (event.result != null) {
                String token = event.result.token;
                if (!StringUtil.emptyOrNull(token)) {
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        LoadingProgressDialogFragment.showLoading(mLoginFragment.getFragmentManager(),
                                "TAG_DIALOG_LOADING_SMTOKENLOGIN", "");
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
     * Reply to sendLogin, saved before branching so saveLoginStatus sees it. returnCode 0 logs in.
     * 401 opens password retrieval as a first login. 501 stores bticket, buid and bduid in
     * CtripBLoginManager, with null becoming an empty string, then opens mobile binding. Any other
     * code becomes a toast from generateErrorMessageWithCode; for example, 101 gives the
     * wrong-name-or-password text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(BLoginEvents.SMLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11907, new Class[]{BLoginEvents.SMLoginEvent.class}).isSupported) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(mLoginFragment.getFragmentManager(),
                "TAG_DIALOG_LOADING_SMLOGIN");
        if (event.success) {
            if (event.result != null) {
                mLoginDataSource.saveUserResult(event.result);
                int returnCode = event.result.returnCode;
                if (returnCode == 0) {
                    saveLoginStatus();
                    mLoginFragment.loginCallback();
                } else if (returnCode == 401) {
                    jumpGetPwdFragment(true);
                } else if (returnCode == 501) {
                    CtripBLoginManager.getInstance().updateLoginBTicket(event.result.bticket != null ? event.result.bticket : "");
                    CtripBLoginManager.getInstance().updateLoginBUID(event.result.buid != null ? event.result.buid : "");
                    CtripBLoginManager.getInstance().updateLoginBDUID(event.result.bduid != null ? event.result.bduid : "");
                    jumpMobileBindFragment();
                } else {
                    CommonUtil.showToast(generateErrorMessageWithCode(returnCode));
                }
            } else {
                //error
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }

        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }

    /**
     * Reply to the token login started in onCheckPhoneCodeEvent. Like onLoginEvent it saves the
     * result before checking it, but it treats every nonzero returnCode as a generic failure, with
     * no special codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSMTokenLoginEvent(BLoginEvents.SMTokenLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11911, new Class[]{BLoginEvents.SMTokenLoginEvent.class}).isSupported) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(mLoginFragment.getFragmentManager(),
                "TAG_DIALOG_LOADING_SMTOKENLOGIN");
        if (event.success) {
            if (event.result != null) {
                mLoginDataSource.saveUserResult(event.result);
                if (event.result.returnCode == 0) {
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
     * Reply to the SMS request from slideCheckAndLogin. returnCode 0 calls
     * showSendPhoneCode(false) on the fragment. A nonzero code gives the system-or-network toast,
     * while a null result gives the login-failed toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMobileEvent(BLoginEvents.SMSendDynLoginPhoneCodeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11909, new Class[]{BLoginEvents.SMSendDynLoginPhoneCodeEvent.class}).isSupported) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(mLoginFragment.getFragmentManager(),
                "TAG_DIALOG_LOADING_SMMOBILELOGIN");

        if (event.success) {
            if (event.result != null) {
                if (event.result.returnCode == 0) {
                    mLoginFragment.showSendPhoneCode(false);
                } else {
                    CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
                }
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }

        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }


    /**
     * Handles the authorization result. Only status authSuccess with a non-empty code goes on, and
     * it sends that code in an AuthenticateInfo to thirdPartLogin. The THIRDPARTLOGIN dialog is
     * shown whatever the login model's loading setting; no dialog is removed here, since
     * doWechatLogin shows none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPartyEvent(ThirdPartyEventMessage event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11912, new Class[]{ThirdPartyEventMessage.class}).isSupported) {
            return;
        }
        if ("authSuccess".equals(event.getStatus())) {
            if (!StringUtil.emptyOrNull(event.getCode())) {
                showLoading("TAG_DIALOG_LOADING_THIRDPARTLOGIN");
                ThirdPartLogin.AuthenticateInfo authenticateInfo = new ThirdPartLogin.AuthenticateInfo();
                authenticateInfo.code = event.getCode();
                CtripBLoginHttpManager.getInstance().thirdPartLogin(authenticateInfo, "MINIAPPTHIRDLOGIN");
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误"));
        }
    }

    /**
     * Reply to thirdPartLogin. returnCode 30005 with a token in result.context opens third-party
     * binding with that token; if the context is null or has no token, nothing more happens after
     * the dialog is removed. For other codes, login needs both uid and ticket to be non-empty, or
     * the login-failed toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPartyLoginEvent(BLoginEvents.ThirdPartLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11913, new Class[]{BLoginEvents.ThirdPartLoginEvent.class}).isSupported) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(mLoginFragment.getFragmentManager(),
                "TAG_DIALOG_LOADING_THIRDPARTLOGIN");
        if (event.success) {
            BLoginResultModel result = event.result;
            if (result == null) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试"));
                return;
            }
            if (result.returnCode == 30005) {
                Map<String, String> context = result.context;
                if (context != null && context.containsKey("token")) {
                    jumpThirdPartyBindFragment(event.result.context.get("token"));
                }
            } else if (!StringUtil.emptyOrNull(result.uid) && !StringUtil.emptyOrNull(result.ticket)) {
                // Any other returnCode with a uid and ticket takes the login path; the result is
                // stored before saveLoginStatusV2 reads it.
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
     * Shorthand with no typed account; the two-argument form decides the bundle contents.
     */
    public void jumpGetPwdFragment(boolean isFirstLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11902, new Class[]{boolean.class}).isSupported) {
            return;
        }
        jumpGetPwdFragment(isFirstLogin, null);
    }

    /**
     * Builds the password-retrieval arguments: isFirstLogin is always set, accountName comes from
     * the data source only for a first login, and inputAccount is added only when non-empty.
     * Example: (true, null) gives isFirstLogin and accountName; (false, "abc") gives isFirstLogin
     * and inputAccount.
     */
    public void jumpGetPwdFragment(boolean isFirstLogin, String inputAccount) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstLogin ? (byte) 1 : (byte) 0), inputAccount}, this, changeQuickRedirect, false, 11903, new Class[]{boolean.class, String.class}).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstLogin", isFirstLogin);
        if (isFirstLogin) {
            bundle.putString("accountName", getAccountName());
        }
        if (!StringUtil.emptyOrNull(inputAccount)) {
            bundle.putString("inputAccount", inputAccount);
        }
        Fragment fragment = CtripBLoginGetPasswordFragment.getNewInstance(bundle);
        if (null != fragment) {
            CtripFragmentExchangeController.addFragment(mLoginFragment.getFragmentManager(), fragment,
                    fragment.getTag());
        }
    }

    /**
     * Opens mobile binding with the stored account name; onLoginEvent reaches it on returnCode
     * 501.
     */
    public void jumpMobileBindFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11904, new Class[0]).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("accountName", getAccountName());
        Fragment fragment = CtripBLoginBindMobileFragment.getNewInstance(bundle);
        if (null != fragment) {
            CtripFragmentExchangeController
                    .addFragment(mLoginFragment.getFragmentManager(), fragment, fragment.getTag());
        }
    }

    /**
     * Opens third-party binding with the token from the 30005 reply, placed in the bundle as
     * given.
     */
    public void jumpThirdPartyBindFragment(String thirdToken) {
        if (PatchProxy.proxy(new Object[]{thirdToken}, this, changeQuickRedirect, false, 11905, new Class[]{String.class}).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("thirdToken", thirdToken);
        Fragment fragment = CtripBThirdPartyBindFragment.getNewInstance(bundle);
        if (null != fragment) {
            CtripFragmentExchangeController
                    .addFragment(mLoginFragment.getFragmentManager(), fragment, fragment.getTag());
        }
    }

    /**
     * Turns a login returnCode into toast text, starting from the generic login-failed text for
     * codes not listed. 101, 102, 201 and 301 give the wrong-name-or-password text, and 306 gives
     * the same text with the code. 103, 104, 202, 303, 304, 305 and 900 give the system-or-network
     * text with the code. 0 gives a fixed success text.
     */
    private String generateErrorMessageWithCode(int returnCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(returnCode)}, this, changeQuickRedirect, false, 11908, new Class[]{int.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String message = LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_COMERROR, "登录失败，请稍后重试");
        switch (returnCode) {
            case 101:
            case 102:
            case 201:
            case 301:
                //密码不对
                message = LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_ERROR, "用户名或密码不正确");
                break;
            case 306:
                // "(%d)" is appended to the looked-up text before formatting, so String.format
                // fills it with returnCode; with the default text, 304 yields "系统或网络错误(304)".
                message = String.format(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_SIGNIN_ERROR, "用户名或密码不正确")
                        + "(%d)", returnCode);
                break;
            case 103:
            case 104:
            case 202:
            case 303:
            case 304:
            case 305:
            case 900:
                message = String.format(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "系统或网络错误")
                        + "(%d)", returnCode);
                break;
            case 0:
                message = "登录成功";
                break;
        }
        return message;

    }

    /**
     * Logs the c_login_conditions_show trace, then builds a privacy-policy dialog for view id
     * type. The dialog is stored in the fragment's privacyPolicyDialog field, given the fragment
     * as click listener and shown in a new transaction, so a second call replaces the field's
     * reference.
     */
    public void showWithoutPermissionDialog(int type) {

        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 11906, new Class[]{int.class}).isSupported) {
            return;
        }
        UBTLogUtil.logTrace("c_login_conditions_show", null);
        mLoginFragment.privacyPolicyDialog = new LoginPrivacyPolicyDialogFragment.PrivacyPolicyDialogBuilder().setViewId(type).createPrivacyPolicyDialog();
        mLoginFragment.privacyPolicyDialog.setOnClickListener(mLoginFragment);
        FragmentTransaction ft = mLoginFragment.getFragmentManager().beginTransaction();
        mLoginFragment.privacyPolicyDialog.show(ft, "LoginPrivacyPolicyDialogFragment");
    }
}
