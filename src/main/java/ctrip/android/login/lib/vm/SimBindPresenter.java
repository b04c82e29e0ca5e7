/*
 * Binds a third-party login to a phone number verified through SIM authentication.
 * handleSimAuthCallback checks the auth result, then routes to mobile binding or account binding
 * according to the inherited hasAccount flag. whichThirdBind takes the same route directly, after
 * logging the bind stage. Account binding shows a loading view, sends the SIM token with the
 * inherited third-party token through the model, and hands the outcome to the superclass success
 * or failure handler. Each method with a body first asks PatchProxy whether a Robust patch
 * replaces it.
 */
package ctrip.android.login.lib.vm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.lib.interfaces.ISimBindView;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;
import ctrip.android.login.lib.utils.trace.AccountTraceManager;
import ctrip.foundation.util.StringUtil;

public class SimBindPresenter extends ThirdPartyBindPresenter<ISimBindView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimBindPresenter(ISimBindView mLoginMvpView) {
        super(mLoginMvpView);
    }

    public void handleSimAuthCallback(String from, String resultCode, String simMobileNumber, String token) {
        // Returns early when a patch has handled the call; the same guard opens every method that
        // has a body, including the callback methods.
        if (PatchProxy.proxy(new Object[]{from, resultCode, simMobileNumber, token}, this, changeQuickRedirect, false, 16750, new Class[]{String.class, String.class, String.class, String.class}).isSupported) {
            return;
        }
        String loginScene = ThirdPartyInfoUtil.getLoginScene(this.thirdPartyType);
        // Binding goes ahead only when resultCode is exactly "103000" and both token and number
        // are non-empty; any other code, including null, takes the error branch.
        if ("103000".equals(resultCode) && !StringUtil.emptyOrNull(token) && !StringUtil.emptyOrNull(simMobileNumber)) {
            // A verified number that differs, ignoring case, from getSimMobile() is logged with
            // code "-1081", and the user is asked to reconfirm with that SIM mobile and the same
            // token.
            if (simMobileNumber.equalsIgnoreCase(getSimMobile())) {
                if (this.hasAccount) {
                    thirdPartyBindMobileBySim(from, token);
                } else {
                    thirdPartyBindAccountBySim(from, token);
                }
            } else {
                AccountTraceManager.getInstance().log3rdFail(loginScene, from, "-1081", true, false);
                this.mLoginMvpView.showReconfirm(getSimMobile(), token);
            }
        } else {
            AccountTraceManager.getInstance().log3rdFail(loginScene, from, resultCode, true, false);
            // StringUtil.toInt turns the failing result code into the number shown with a fixed
            // failure message.
            this.mLoginMvpView.showError(StringUtil.toInt(resultCode), "绑定失败，请使用其他方式绑定或更换登录方式");
        }
    }

    public void whichThirdBind(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 16751, new Class[]{String.class}).isSupported) {
            return;
        }
        String loginScene = ThirdPartyInfoUtil.getLoginScene(this.thirdPartyType);
        // The stage label comes from hasAccount and is logged, then passed on as the "from" value
        // of the bind call.
        String simBindStage = ThirdPartyInfoUtil.getSimBindStage(this.hasAccount);
        AccountTraceManager.getInstance().log3rdBindBySim(loginScene, simBindStage);
        if (this.hasAccount) {
            thirdPartyBindMobileBySim(simBindStage, token);
        } else {
            thirdPartyBindAccountBySim(simBindStage, token);
        }
    }

    public void thirdPartyBindAccountBySim(final String from, String token) {
        if (PatchProxy.proxy(new Object[]{from, token}, this, changeQuickRedirect, false, 16752, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        this.mLoginMvpView.showLoading("");
        this.model.thirdPartyBindAccountBySim(token, this.thirdToken, new LoginHttpServiceManager.CallBack<LoginUserInfoModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResult(LoginUserInfoModel response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16753, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                // Loading is hidden before the result is handed on, so both outcomes leave the
                // view without the loading state.
                SimBindPresenter.this.mLoginMvpView.hideLoading();
                SimBindPresenter.this.handleThirdPartySuccess(from, response, true, false);
            }

            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16754, new Class[0]).isSupported) {
                    return;
                }
                SimBindPresenter.this.mLoginMvpView.hideLoading();
                SimBindPresenter.this.handleThirdPartyFail(from);
            }
        });
    }

    public void checkBindBySim() {
    }

    public void thirdPartyBindMobileBySim(String from, String token) {
    }

    public void simAuth(String mobile) {
    }
}
