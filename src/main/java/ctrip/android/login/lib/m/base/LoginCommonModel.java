/*
 * Runs the login-related service calls (password login, code login, and sending a verification
 * code by email or mobile phone) and reports each to login statistics. Each entry point records an
 * enter click, fills an SM request object with the caller's request model, and hands it to the
 * inherited sendRequest with a wrapping callback. The wrapper records success or failure against
 * the same LoginApiExtendModel, then forwards the result. Network failures are turned into an
 * ordinary result carrying the network-fail code, so the wrappers only ever call the caller's
 * onResult. The two login calls share one wrapper that also saves the login when a ticket comes
 * back.
 */
package ctrip.android.login.lib.m.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.req.AccountPwdReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeByEmailReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeLoginReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeReqModel;
import ctrip.android.login.lib.m.sm.AccountPwdLoginSM;
import ctrip.android.login.lib.m.sm.VerifyCodeByEmailSM;
import ctrip.android.login.lib.m.sm.VerifyCodeByMobilePhoneSM;
import ctrip.android.login.lib.m.sm.VerifyCodeLoginSM;
import ctrip.android.login.lib.manager.LoginCommonManager;
import ctrip.android.login.lib.manager.LoginStatusManager;
import ctrip.android.login.lib.utils.LoginErrorUtil;
import ctrip.android.login.lib.utils.trace.AccountsLoginLibStatisticsApiUtil;
import ctrip.foundation.util.StringUtil;

public class LoginCommonModel extends LoginMvpModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String simMobile;

    /**
     * Password login. The outcome is judged, and the session saved, by the shared wrapper from
     * createLoginUserInfoModelCallBack, so this method only prepares and sends the request.
     */
    public void accountPwdLogin(final LoginApiExtendModel loginApiExtendModel, AccountPwdReqModel accountPwdReqModel, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel, accountPwdReqModel, callBack}, this, changeQuickRedirect, false, 16421, new Class[]{LoginApiExtendModel.class, AccountPwdReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        // Recorded before the request is built, so the entry is counted before the outcome is
        // known, including for calls that later fail.
        AccountsLoginLibStatisticsApiUtil.onEnterClick(loginApiExtendModel);
        AccountPwdLoginSM accountPwdLoginSM = new AccountPwdLoginSM();
        accountPwdLoginSM.setAccountPwdReqModel(accountPwdReqModel);
        sendRequest(accountPwdLoginSM, createLoginUserInfoModelCallBack(loginApiExtendModel, callBack));
    }

    /**
     * Wraps the caller's callback for calls that return a LoginUserInfoModel. Success means
     * isSaveAndLogin found a ticket and saved the login. Anything else, including a network
     * failure, is recorded as a failure with its return code. callBack may be null, in which case
     * only statistics are recorded.
     */
    public LoginHttpServiceManager.CallBack<LoginUserInfoModel> createLoginUserInfoModelCallBack(final LoginApiExtendModel loginApiExtendModel, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loginApiExtendModel, callBack}, this, changeQuickRedirect, false, 16420, new Class[]{LoginApiExtendModel.class, LoginHttpServiceManager.CallBack.class});
        if (result.isSupported) {
            return (LoginHttpServiceManager.CallBack) result.result;
        }
        return new LoginHttpServiceManager.CallBack<LoginUserInfoModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16428, new Class[0]).isSupported) {
                    return;
                }
                // A network failure is reshaped into a LoginUserInfoModel so the caller handles it
                // on the same onResult path as a server reply. resultStatus, returnCode and
                // message are all copied from the onNetworkFailed status.
                LoginResultStatus onNetworkFailed = LoginCommonModel.this.onNetworkFailed();
                LoginUserInfoModel loginUserInfoModel = new LoginUserInfoModel();
                loginUserInfoModel.resultStatus = onNetworkFailed;
                int returnCode = onNetworkFailed.returnCode;
                loginUserInfoModel.returnCode = returnCode;
                loginUserInfoModel.message = onNetworkFailed.message;
                AccountsLoginLibStatisticsApiUtil.recordLoginFail(returnCode, loginApiExtendModel);
                if (callBack != null) {
                    callBack.onResult(loginUserInfoModel);
                }
            }

            @Override
            public void onResult(LoginUserInfoModel loginUserInfoModel) {
                if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 16427, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                // The argument must not be null here, since returnCode is read before
                // isSaveAndLogin's own null check.
                int returnCode = loginUserInfoModel.returnCode;
                // isSaveAndLogin is also called for its side effect: a reply with a ticket is
                // saved as the logged-in user before the caller sees it. For example, a reply with
                // an empty ticket records a failure with its returnCode and saves nothing.
                if (LoginCommonModel.this.isSaveAndLogin(loginUserInfoModel)) {
                    AccountsLoginLibStatisticsApiUtil.recordLoginSuccess(loginApiExtendModel);
                } else {
                    AccountsLoginLibStatisticsApiUtil.recordLoginFail(returnCode, loginApiExtendModel);
                }
                if (callBack != null) {
                    callBack.onResult(loginUserInfoModel);
                }
            }
        };
    }

    /**
     * Returns true only when the reply is non-null and its ticket is neither null nor empty. In
     * that case it stores the reply through LoginStatusManager.saveLogin with the flag set to
     * true; otherwise nothing is saved.
     */
    public boolean isSaveAndLogin(LoginUserInfoModel loginUserInfoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 16425, new Class[]{LoginUserInfoModel.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (loginUserInfoModel == null || StringUtil.emptyOrNull(loginUserInfoModel.ticket)) {
            return false;
        }
        LoginStatusManager.getInstance().saveLogin(loginUserInfoModel, true);
        return true;
    }

    public LoginResultStatus onNetworkFailed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16426, new Class[0]);
        if (result.isSupported) {
            return (LoginResultStatus) result.result;
        }
        // The code comes from LoginCommonManager, and the fixed text is the fallback message
        // handed with it to LoginErrorUtil.formatError.
        int networkFailCode = LoginCommonManager.getInstance().getNetworkFailCode();
        LoginResultStatus loginResultStatus = new LoginResultStatus();
        loginResultStatus.returnCode = networkFailCode;
        loginResultStatus.message = LoginErrorUtil.formatError(networkFailCode, "网络错误，请稍后重试");
        return loginResultStatus;
    }

    /**
     * Requests a verification code by email. Unlike the login calls, success is judged by
     * returnCode alone: 0 counts as success, and any other value, for example 1, is recorded as a
     * failure with that code. No login state is saved.
     */
    public void sendVerifyCodeByEmail(final LoginApiExtendModel loginApiExtendModel, VerifyCodeByEmailReqModel verifyCodeByEmailReqModel, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel, verifyCodeByEmailReqModel, callBack}, this, changeQuickRedirect, false, 16423, new Class[]{LoginApiExtendModel.class, VerifyCodeByEmailReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        AccountsLoginLibStatisticsApiUtil.onEnterClick(loginApiExtendModel);
        VerifyCodeByEmailSM verifyCodeByEmailSM = new VerifyCodeByEmailSM();
        verifyCodeByEmailSM.setVerifyCodeByEmailReqModel(verifyCodeByEmailReqModel);
        sendRequest(verifyCodeByEmailSM, new LoginHttpServiceManager.CallBack<LoginResultStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16434, new Class[0]).isSupported) {
                    return;
                }
                // The network-failure status is both recorded and passed on as the result, so the
                // caller receives it through onResult rather than onFailed.
                LoginResultStatus onNetworkFailed = LoginCommonModel.this.onNetworkFailed();
                AccountsLoginLibStatisticsApiUtil.recordLoginFail(onNetworkFailed.returnCode, loginApiExtendModel);
                if (callBack != null) {
                    callBack.onResult(onNetworkFailed);
                }
            }

            @Override
            public void onResult(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 16433, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                // loginResultStatus must be non-null, since its returnCode is read directly.
                int returnCode = loginResultStatus.returnCode;
                if (returnCode == 0) {
                    AccountsLoginLibStatisticsApiUtil.recordLoginSuccess(loginApiExtendModel);
                } else {
                    AccountsLoginLibStatisticsApiUtil.recordLoginFail(returnCode, loginApiExtendModel);
                }
                if (callBack != null) {
                    callBack.onResult(loginResultStatus);
                }
            }
        });
    }

    /**
     * Same flow as sendVerifyCodeByEmail, but the phone request model goes into a
     * VerifyCodeByMobilePhoneSM. A returnCode of 0 is success, and any other value is recorded as
     * a failure.
     */
    public void sendVerifyCodeByMobilephone(final LoginApiExtendModel loginApiExtendModel, VerifyCodeReqModel verifyCodeReqModel, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel, verifyCodeReqModel, callBack}, this, changeQuickRedirect, false, 16422, new Class[]{LoginApiExtendModel.class, VerifyCodeReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        AccountsLoginLibStatisticsApiUtil.onEnterClick(loginApiExtendModel);
        VerifyCodeByMobilePhoneSM verifyCodeByMobilePhoneSM = new VerifyCodeByMobilePhoneSM();
        verifyCodeByMobilePhoneSM.setVerifyCodeReqModel(verifyCodeReqModel);
        sendRequest(verifyCodeByMobilePhoneSM, new LoginHttpServiceManager.CallBack<LoginResultStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16431, new Class[0]).isSupported) {
                    return;
                }
                // Reported through onResult as in the email path, so callers need only one handler
                // for both outcomes.
                LoginResultStatus onNetworkFailed = LoginCommonModel.this.onNetworkFailed();
                AccountsLoginLibStatisticsApiUtil.recordLoginFail(onNetworkFailed.returnCode, loginApiExtendModel);
                if (callBack != null) {
                    callBack.onResult(onNetworkFailed);
                }
            }

            @Override
            public void onResult(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 16430, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                int returnCode = loginResultStatus.returnCode;
                if (returnCode == 0) {
                    AccountsLoginLibStatisticsApiUtil.recordLoginSuccess(loginApiExtendModel);
                } else {
                    AccountsLoginLibStatisticsApiUtil.recordLoginFail(returnCode, loginApiExtendModel);
                }
                if (callBack != null) {
                    callBack.onResult(loginResultStatus);
                }
            }
        });
    }

    /**
     * Code-based login. It shares the login wrapper with accountPwdLogin, so a returned ticket is
     * saved and counted as success, while a missing ticket or a network failure is recorded as a
     * failure.
     */
    public void verifyCodeLogin(LoginApiExtendModel loginApiExtendModel, VerifyCodeLoginReqModel verifyCodeLoginReqModel, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel, verifyCodeLoginReqModel, callBack}, this, changeQuickRedirect, false, 16424, new Class[]{LoginApiExtendModel.class, VerifyCodeLoginReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        AccountsLoginLibStatisticsApiUtil.onEnterClick(loginApiExtendModel);
        VerifyCodeLoginSM verifyCodeLoginSM = new VerifyCodeLoginSM();
        verifyCodeLoginSM.setVerifyCodeLoginReqModel(verifyCodeLoginReqModel);
        sendRequest(verifyCodeLoginSM, createLoginUserInfoModelCallBack(loginApiExtendModel, callBack));
    }
}
