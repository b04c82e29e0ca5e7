/*
 * Presenter for binding a third-party login to a phone account, either by an SMS verification code
 * or by account and password. The view drives it in order: check input with checkMobile or
 * checkVerifyCode, pass the slider check, send the code, then call verifyCodeBind or
 * accountPwdBind. Each network step tags the shared LoginApiExtendModel with a stage, shows
 * loading, and sends the request through the ThirdPartyBindModel. It then records success or
 * failure statistics, updates the view, and finally forwards the result to the caller's callback.
 * handleThirdPartySuccess and handleThirdPartyFail turn a third-party login result into logging
 * and one of several view transitions.
 */
package ctrip.android.login.lib.vm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.interfaces.IThirdPartyBindView;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.LoginUserCoreInfos;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.ThirdPartyBindModel;
import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.m.req.AccountPwdReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeLoginReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeReqModel;
import ctrip.android.login.lib.manager.SliderCheckManager;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;
import ctrip.android.login.lib.utils.trace.AccountTraceManager;
import ctrip.android.login.lib.utils.trace.AccountsLoginLibStatisticsUtil;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Every public method first asks PatchProxy whether a patch handles the call. When the result
 * reports isSupported, the method returns that result and skips its own body.
 */
public class ThirdPartyBindPresenter<V extends IThirdPartyBindView> extends LoginBasePresenter<ThirdPartyBindModel, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bind model is created in each constructor and attached to the base presenter, so every
     * request method here relies on it being non-null.
     */
    ThirdPartyBindModel model;
    public String thirdToken;
    public String mobileToken;
    public ThirdPartyType thirdPartyType;
    public boolean hasAccount = false;
    /**
     * The chosen area code. It stays null until first read or set, and checkMobile reads it
     * through getSelectCountry.
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;

    public ThirdPartyBindPresenter() {
        super();
        model = new ThirdPartyBindModel();
        attachModel(model);
    }

    /**
     * Attaches the view before the model. Calls made between construction and a later attachView
     * would otherwise find mLoginMvpView null.
     */
    public ThirdPartyBindPresenter(V view) {
        super();
        attachView(view);
        model = new ThirdPartyBindModel();
        attachModel(model);
    }

    public String getSimMobile() {
        return model.simMobile;
    }

    public GetCountryCode.CountryCodeInfoModel getSelectCountry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16763, new Class[0]);
        if (result.isSupported) {
            return (GetCountryCode.CountryCodeInfoModel) result.result;
        }
        // Lazy creation means callers never receive null. A fresh object only passes checkMobile
        // if its code is non-zero.
        if (selectCountry == null) {
            selectCountry = new GetCountryCode.CountryCodeInfoModel();
        }
        return selectCountry;
    }

    /**
     * Replaces the selection with a new object rather than editing the old one. Any reference
     * returned earlier by getSelectCountry keeps the old values.
     */
    public void setSelectCountry(int countryCode, String countryName) {
        if (PatchProxy.proxy(new Object[]{new Integer(countryCode), countryName}, this, changeQuickRedirect, false, 16762, new Class[]{int.class, String.class}).isSupported) {
            return;
        }
        // This local shadows the model field. It is the new country entry, not the bind model.
        GetCountryCode.CountryCodeInfoModel model = new GetCountryCode.CountryCodeInfoModel();
        this.selectCountry = model;
        model.code = countryCode;
        this.selectCountry.cn = countryName;
    }

    /**
     * Sends the SMS code for the bind flow. checkSendVerifyCode also calls it once the slider
     * check succeeds.
     */
    public void sendVerifyCodeByMobilephone(final LoginApiExtendModel extendModel,
                                            VerifyCodeReqModel reqModel,
                                            final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{extendModel, reqModel, callBack}, this, changeQuickRedirect, false, 16759, new Class[]{LoginApiExtendModel.class, VerifyCodeReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        // The timing is reset before the stage is set and onEnterClick is recorded. The statistics
        // event is therefore measured from this send and filed under send_sms.
        extendModel.resetTime();
        extendModel.setStage(LoginStageV2.send_sms.getName());
        if (mLoginMvpView != null) {
            mLoginMvpView.showLoading("");
        }
        AccountsLoginLibStatisticsUtil.onEnterClick(extendModel);
        // Both callback paths hide the loading shown above before doing anything else. On each
        // path the caller's callBack runs last, after the presenter has handled the result itself.
        model.sendVerifyCodeByMobilephone(extendModel, reqModel, new LoginHttpServiceManager.CallBack<LoginResultStatus>() {

            public void onResult(LoginResultStatus result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16769, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                if (mLoginMvpView != null) {
                    mLoginMvpView.hideLoading();
                }
                // A returnCode of 0 is the only success; any other code is recorded as a failure
                // and its server message shown.
                int returnCode = result.returnCode;
                if (returnCode == 0) {
                    AccountsLoginLibStatisticsUtil.recordLoginSuccess(extendModel);
                    if (mLoginMvpView != null) {
                        mLoginMvpView.showToast("验证码已发送");
                    }
                    // Starts the inherited time object only when it exists. The toast and
                    // statistics still happen without it.
                    if (time != null) {
                        time.start();
                    }
                } else {
                    AccountsLoginLibStatisticsUtil.recordLoginFail(returnCode, extendModel);
                    if (mLoginMvpView != null) {
                        mLoginMvpView.showToast(result.message);
                    }
                }
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16770, new Class[0]).isSupported) {
                    return;
                }
                if (mLoginMvpView != null) {
                    mLoginMvpView.hideLoading();
                }
                // On a transport failure, showNetworkError updates the view and returns the code
                // that is logged as the failure reason.
                AccountsLoginLibStatisticsUtil.recordLoginFail(showNetworkError(), extendModel);
                if (callBack != null) {
                    callBack.onFailed();
                }
            }
        });
    }

    /**
     * 滑块验证完成后直接进行验证码下发
     */
    public void checkSendVerifyCode(final LoginApiExtendModel extendModel, final VerifyCodeReqModel verifyCodeReqModel, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        // Runs the slider check first and sends the code only when it passes. The stage is set to
        // captcha1_v4 so the check is recorded separately from the send.
        if (PatchProxy.proxy(new Object[]{extendModel, verifyCodeReqModel, callBack}, this, changeQuickRedirect, false, 16758, new Class[]{LoginApiExtendModel.class, VerifyCodeReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        extendModel.setStage(LoginStageV2.captcha1_v4.getName());
        AccountsLoginLibStatisticsUtil.onEnterClick(extendModel);
        // The check is shown over the view's current dialog when there is a view; otherwise null
        // is passed.
        SliderCheckManager.getInstance().sliderCheck(extendModel, verifyCodeReqModel.frontRiskInfoModel, mLoginMvpView != null ? mLoginMvpView.getCurrentDialog() : null, new SlideUtil.CheckLoginListener() {
            @Override
            public void onSuccess(final String token, String rid) {
                if (PatchProxy.proxy(new Object[]{token, rid}, this, changeQuickRedirect, false, 16766, new Class[]{String.class, String.class}).isSupported) {
                    return;
                }
                AccountsLoginLibStatisticsUtil.recordLoginSuccess(extendModel);
                // The slider's token and rid go into the same request model before it is reused.
                // The send call below then carries proof of the check.
                verifyCodeReqModel.frontRiskInfoModel.token = token;
                verifyCodeReqModel.frontRiskInfoModel.rid = rid;
                // This call resets the stage to send_sms and starts its own timing, so the captcha
                // and send events are recorded as separate stages.
                sendVerifyCodeByMobilephone(extendModel, verifyCodeReqModel, callBack);
            }

            @Override
            public void onFail(String code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 16767, new Class[]{String.class}).isSupported) {
                    return;
                }
                // A failed check is logged with -1203 and the code string is shown. A cancel is
                // logged with -1205 and shows nothing. Both end in callBack.onFailed with no send.
                AccountsLoginLibStatisticsUtil.recordLoginFail(-1203, extendModel);
                if (mLoginMvpView != null) {
                    mLoginMvpView.showToast(code);
                }
                if (callBack != null) {
                    callBack.onFailed();
                }
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16768, new Class[0]).isSupported) {
                    return;
                }
                AccountsLoginLibStatisticsUtil.recordLoginFail(-1205, extendModel);
                if (callBack != null) {
                    callBack.onFailed();
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty, all-digit number of 6 to 15 characters with a non-zero
     * area code. Each failing rule shows its own toast and stops the checks. For example, "12345"
     * fails the length rule before the area code is read.
     */
    public boolean checkMobile(String phone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 16765, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // This uses mLoginMvpView without a null check, unlike the network callbacks, so a view
        // must be attached before validating.
        if (StringUtil.emptyOrNull(phone)) {
            mLoginMvpView.showToast("请输入手机号");
            return false;
        }
        if (StringUtil.isNumString(phone) == 0 || phone.length() < 6 || phone.length() > 15) {
            mLoginMvpView.showToast("请输入正确的手机号");
            return false;
        }
        if (getSelectCountry().code == 0) {
            mLoginMvpView.showToast("请选择区号");
            return false;
        }
        return true;
    }

    /**
     * The phone is checked first, so a bad number reports the phone problem even when the code is
     * also empty.
     */
    public boolean checkVerifyCode(String phone, String verifyCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone, verifyCode}, this, changeQuickRedirect, false, 16764, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (!checkMobile(phone)) {
            return false;
        }
        if (StringUtil.emptyOrNull(verifyCode)) {
            mLoginMvpView.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Chooses one outcome in priority order: saved login, then multi-account, then failure. The
     * save branch runs only when isSaveAndLogin is true; because of short-circuiting,
     * model.isSaveAndLogin is not called otherwise. The multi-account branch likewise needs its
     * flag and a returnCode of 70008.
     */
    public void handleThirdPartySuccess(final String channelName,
                                        final LoginUserInfoModel loginInfoModel,
                                        boolean isSaveAndLogin,
                                        boolean isHandleMultiAccount) {
        if (PatchProxy.proxy(new Object[]{channelName, loginInfoModel, new Byte(isSaveAndLogin ? (byte) 1 : (byte) 0), new Byte(isHandleMultiAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16757, new Class[]{String.class, LoginUserInfoModel.class, Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        // The scene string comes from the current thirdPartyType. That field should be set before
        // this method or handleThirdPartyFail runs.
        final String scene = ThirdPartyInfoUtil.getLoginScene(thirdPartyType);
        if (isSaveAndLogin && model.isSaveAndLogin(loginInfoModel)) {
            AccountTraceManager.getInstance().log3rdSuccess(scene, channelName, true);
            mLoginMvpView.finishLogin();
        } else if (isHandleMultiAccount && isMultiAccount(loginInfoModel.returnCode)) {
            AccountTraceManager.getInstance().log3rdFail(scene, channelName, loginInfoModel.returnCode + "", false, false);
            // A non-null mobileUserInfo counts as high value and the whole result is passed to the
            // view. Otherwise only the "token" entry taken from the response context is passed.
            if (isHighValueAccount(loginInfoModel.mobileUserInfo)) {
                mLoginMvpView.showHighValue(loginInfoModel);
            } else {
                String low = getToken(loginInfoModel.context, "token");
                mLoginMvpView.showLowValue(low);
            }
        } else {
            boolean isback = false;
            // Return codes 20007 and 20051 send the user back to the login page first. The failure
            // log records that return, and the server message is still shown afterwards.
            if (isTokenExpired(loginInfoModel.returnCode)) {
                mLoginMvpView.goBackLoginPage();
                isback = true;
            }
            AccountTraceManager.getInstance().log3rdFail(scene, channelName, loginInfoModel.returnCode + "", true, isback);
            mLoginMvpView.showToast(loginInfoModel.message);
        }
    }

    /**
     * 三方登录失败的情况下调用此方法统一处理
     */
    public void handleThirdPartyFail(String channelName) {
        if (PatchProxy.proxy(new Object[]{channelName}, this, changeQuickRedirect, false, 16756, new Class[]{String.class}).isSupported) {
            return;
        }
        final String scene = ThirdPartyInfoUtil.getLoginScene(thirdPartyType);
        // The error code from showNetworkError becomes the logged failure reason, converted to a
        // string.
        int code = showNetworkError();
        AccountTraceManager.getInstance().log3rdFail(scene, channelName, code + "", true, false);
    }


    /**
     * 高价值
     */
    public boolean isHighValueAccount(LoginUserCoreInfos info) {
        // Any non-null core info counts as high value. No field inside it is checked.
        return info != null;
    }

    /**
     * 是否多账号
     */
    public boolean isMultiAccount(int returnCode) {
        return returnCode == 70008;
    }

    /**
     * 判断是否要重新登录
     */
    public boolean isTokenExpired(int returnCode) {
        return returnCode == 20007 || returnCode == 20051;
    }

    /**
     * Binds with an SMS code through the model's verifyCodeLogin under stage bind_third_with_sms.
     * accountPwdBind below follows the same flow with password login and stage
     * bind_third_with_pwd.
     */
    public void verifyCodeBind(final LoginApiExtendModel extendModel, VerifyCodeLoginReqModel reqModel, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{extendModel, reqModel, callBack}, this, changeQuickRedirect, false, 16761, new Class[]{LoginApiExtendModel.class, VerifyCodeLoginReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        extendModel.setStage(LoginStageV2.bind_third_with_sms.getName());
        if (mLoginMvpView != null) {
            mLoginMvpView.showLoading("");
        }
        AccountsLoginLibStatisticsUtil.onEnterClick(extendModel);
        model.verifyCodeLogin(extendModel, reqModel, new LoginHttpServiceManager.CallBack<LoginUserInfoModel>() {

            public void onResult(LoginUserInfoModel result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16775, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                if (mLoginMvpView != null) {
                    mLoginMvpView.hideLoading();
                }
                int returnCode = result.returnCode;
                // Success finishes the login in the view before the caller's callback runs, so the
                // callback sees a completed login.
                if (returnCode == 0) {
                    AccountsLoginLibStatisticsUtil.recordLoginSuccess(extendModel);
                    if (mLoginMvpView != null) {
                        mLoginMvpView.finishLogin();
                    }
                } else {
                    AccountsLoginLibStatisticsUtil.recordLoginFail(returnCode, extendModel);
                    if (mLoginMvpView != null) {
                        mLoginMvpView.showToast(result.message);
                    }
                }
                // The callback gets every server result, including failures already toasted, so it
                // should not show the message again.
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16776, new Class[0]).isSupported) {
                    return;
                }
                if (mLoginMvpView != null) {
                    mLoginMvpView.hideLoading();
                }
                AccountsLoginLibStatisticsUtil.recordLoginFail(showNetworkError(), extendModel);
                if (callBack != null) {
                    callBack.onFailed();
                }
            }
        });
    }

    /**
     * Binds with account and password. Its callbacks match verifyCodeBind: loading is hidden
     * first, statistics are recorded by return code, and the caller's callback runs last.
     */
    public void accountPwdBind(final LoginApiExtendModel extendModel, AccountPwdReqModel reqModel, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{extendModel, reqModel, callBack}, this, changeQuickRedirect, false, 16760, new Class[]{LoginApiExtendModel.class, AccountPwdReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        extendModel.setStage(LoginStageV2.bind_third_with_pwd.getName());
        if (mLoginMvpView != null) {
            mLoginMvpView.showLoading("");
        }
        AccountsLoginLibStatisticsUtil.onEnterClick(extendModel);
        model.accountPwdLogin(extendModel, reqModel, new LoginHttpServiceManager.CallBack<LoginUserInfoModel>() {

            public void onResult(LoginUserInfoModel result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16772, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                if (mLoginMvpView != null) {
                    mLoginMvpView.hideLoading();
                }
                int returnCode = result.returnCode;
                // As in the other request methods, only returnCode 0 finishes the login. Other
                // codes are logged with that code and show the server message.
                if (returnCode == 0) {
                    AccountsLoginLibStatisticsUtil.recordLoginSuccess(extendModel);
                    if (mLoginMvpView != null) {
                        mLoginMvpView.finishLogin();
                    }
                } else {
                    AccountsLoginLibStatisticsUtil.recordLoginFail(returnCode, extendModel);
                    if (mLoginMvpView != null) {
                        mLoginMvpView.showToast(result.message);
                    }
                }
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16773, new Class[0]).isSupported) {
                    return;
                }
                if (mLoginMvpView != null) {
                    mLoginMvpView.hideLoading();
                }
                // A transport failure logs the code from showNetworkError and calls onFailed,
                // never onResult, so the caller receives no result object.
                AccountsLoginLibStatisticsUtil.recordLoginFail(showNetworkError(), extendModel);
                if (callBack != null) {
                    callBack.onFailed();
                }
            }
        });
    }
}
