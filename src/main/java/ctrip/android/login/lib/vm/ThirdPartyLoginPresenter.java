/*
 * Runs third-party login for a login screen. An authorization result arrives through onAuthSuccess
 * or onAuthFail, and a success is exchanged for a login through the model's thirdPartyLogin
 * request. handleThirdPartySuccess then finishes the screen, sends the user to mobile binding, or
 * shows the server message. The view and model attached in the constructor are shared by every
 * method, and each branch reports to AccountTraceManager with a scene taken from the party type
 * and a stage of auth or login. Each patched method first offers the call to Robust's PatchProxy
 * and returns early when a patch handles it.
 */
package ctrip.android.login.lib.vm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.interfaces.IAuthResultView;
import ctrip.android.login.lib.interfaces.IThirdPartyLoginView;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.ThirdAuthResult;
import ctrip.android.login.lib.m.ThirdPartyLoginModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;
import ctrip.android.login.lib.utils.trace.AccountTraceManager;

public class ThirdPartyLoginPresenter extends LoginBasePresenter<ThirdPartyLoginModel, IThirdPartyLoginView> implements IAuthResultView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same instance that is passed to attachModel, kept as the concrete type so the methods below
     * can call its login and save operations directly.
     */
    ThirdPartyLoginModel model;
    public ThirdPartyLoginPresenter(IThirdPartyLoginView loginMvpView) {
        super();
        // The view is attached before the model is built, and both must be in place before any
        // method runs, since every path uses mLoginMvpView or model.
        attachView(loginMvpView);
        model = new ThirdPartyLoginModel();
        attachModel(model);
    }

    /**
     * Checks three outcomes in order: a successful save-and-login (tried only when
     * isSaveAndLogin), a bind return code (tried only when isNeedCheckBind), and otherwise a
     * failure toast with the server message. The callback in thirdPartyLogin passes true for both
     * flags.
     */
    public void handleThirdPartySuccess(LoginUserInfoModel userInfoModel, ThirdPartyType thirdPartyType, boolean isSaveAndLogin, boolean isNeedCheckBind) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, thirdPartyType, new Byte(isSaveAndLogin ? (byte) 1 : (byte) 0), new Byte(isNeedCheckBind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16779, new Class[]{LoginUserInfoModel.class, ThirdPartyType.class, Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        String scene = ThirdPartyInfoUtil.getLoginScene(thirdPartyType);
        String stage = LoginStageV2.login.getName();
        // Because && short-circuits, model.isSaveAndLogin is not called at all when isSaveAndLogin
        // is false.
        if (isSaveAndLogin && model.isSaveAndLogin(userInfoModel)) {
            // 结束登录页面
            AccountTraceManager.getInstance().log3rdSuccess(scene, stage, true);
            mLoginMvpView.finishLogin();
        } else if (isNeedCheckBind && isDoBind(userInfoModel.returnCode)) {
            // Logged as a login-stage failure with both trace flags false, unlike the final
            // branch. Return code 30005 then passes false as isDoBindMobileDirectly and 70005
            // passes true, and the token is what getToken returns for the response context and the
            // key "token".
            AccountTraceManager.getInstance().log3rdFail(scene, stage, "" + userInfoModel.returnCode, false, false);
            // 手机号绑定
            whichThirdBind(thirdPartyType, getToken(userInfoModel.context, "token"), userInfoModel.returnCode == 30005 ? false : true);
        } else {
            AccountTraceManager.getInstance().log3rdFail(scene, stage, "" + userInfoModel.returnCode, true, true);
            mLoginMvpView.showToast(userInfoModel.message);
        }
    }

    /**
     * Shows loading and asks the model to log in with the token or code. Scene and stage are
     * computed up front so the failure callback can log them. callBack may be null, as
     * onAuthSuccess passes, and is notified only after the presenter's own handling.
     */
    public void thirdPartyLogin(ThirdPartyType thirdPartyType, String tokenOrCode, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{thirdPartyType, tokenOrCode, callBack}, this, changeQuickRedirect, false, 16778, new Class[]{ThirdPartyType.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        mLoginMvpView.showLoading("");
        String scene = ThirdPartyInfoUtil.getLoginScene(thirdPartyType);
        String stage = LoginStageV2.login.getName();
        model.thirdPartyLogin(thirdPartyType, tokenOrCode, new LoginHttpServiceManager.CallBack<LoginUserInfoModel>() {

            @Override
            public void onResult(LoginUserInfoModel userInfoModel) {
                if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 16784, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                // Loading is hidden first, then the response is routed with both checks enabled,
                // and only after that is it forwarded to the caller.
                mLoginMvpView.hideLoading();
                handleThirdPartySuccess(userInfoModel, thirdPartyType, true, true);
                if (callBack != null) {
                    callBack.onResult(userInfoModel);
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16785, new Class[0]).isSupported) {
                    return;
                }
                mLoginMvpView.hideLoading();
                // The code returned by showNetworkError is the value recorded as the failure code.
                int errorCode = showNetworkError();
                AccountTraceManager.getInstance().log3rdFail(scene, stage, "" + errorCode, true, true);
                if (callBack != null) {
                    callBack.onFailed();
                }
            }
        });
    }


    /**
     * True only for 30005 and 70005; every other code, including a successful one, returns false.
     */
    public boolean isDoBind(int returnCode) {
        if(returnCode == 30005 || returnCode == 70005) {
            return true;
        }
        return false;
    }

    public void whichThirdBind(ThirdPartyType thirdPartyType, String token, boolean isDoBindMobileDirectly) {
        if (PatchProxy.proxy(new Object[]{thirdPartyType, token, new Byte(isDoBindMobileDirectly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16780, new Class[]{ThirdPartyType.class, String.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // Delegates straight to the view, which receives the party type, token and direct-bind
        // flag unchanged.
        mLoginMvpView.goMobileBind(thirdPartyType, token, isDoBindMobileDirectly);
    }

    @Override
    public void onAuthSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16783, new Class[]{Object.class}).isSupported) {
            return;
        }
        // The interface supplies an untyped result. Casting to ThirdAuthResult makes any other
        // type fail with ClassCastException, while null passes the cast and is ignored by the
        // overload.
        onAuthSuccess((ThirdAuthResult) result);
    }

    public void onAuthSuccess(ThirdAuthResult thirdAuthResult) {
        if (PatchProxy.proxy(new Object[]{thirdAuthResult}, this, changeQuickRedirect, false, 16781, new Class[]{ThirdAuthResult.class}).isSupported) {
            return;
        }
        // A null result returns silently, without any trace being logged.
        if (thirdAuthResult == null) {
            return;
        }
        String scene = ThirdPartyInfoUtil.getLoginScene(thirdAuthResult.thirdPartyType);
        String stage = LoginStageV2.auth.getName();
        AccountTraceManager.getInstance().log3rdSuccess(scene, stage, false);
        AccountTraceManager.getInstance().log3rdLogin(scene);
        // Types for which isNeedAuthCode is true log in with authCode, and the others with
        // accessToken. No callBack is given, so only the presenter reacts to the result.
        if (ThirdPartyInfoUtil.isNeedAuthCode(thirdAuthResult.thirdPartyType)) {
            thirdPartyLogin(thirdAuthResult.thirdPartyType, thirdAuthResult.authCode, null);
        } else {
            thirdPartyLogin(thirdAuthResult.thirdPartyType, thirdAuthResult.accessToken, null);
        }
    }

    @Override
    public void onAuthFail(ThirdPartyType thirdPartyType, int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{thirdPartyType, new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 16782, new Class[]{ThirdPartyType.class, Integer.TYPE, String.class}).isSupported) {
            return;
        }
        String scene = ThirdPartyInfoUtil.getLoginScene(thirdPartyType);
        String stage = LoginStageV2.auth.getName();
        // Logged as an auth-stage failure with the error code as text, after which the provider's
        // message is shown as a toast.
        AccountTraceManager.getInstance().log3rdFail(scene, stage, "" + errorCode, true, true);
        mLoginMvpView.showToast(errorMessage);
    }
}
