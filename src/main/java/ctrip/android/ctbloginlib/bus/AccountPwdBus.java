/*
 * Turns JSON parameters from the bus into password login and password change requests, then
 * reports the server's answer to the listener held by the base class. Each method unpacks a
 * fastjson object and builds a request model plus a LoginApiExtendModel. Its scene is the caller's
 * channel and its stage names the step. Both go to AccountPwdLoginModel with a callback. A network
 * failure goes through callbackFailed; a non-null user model is turned into JSON and passed on
 * with code "0". A password change that returns a ticket also sets the shared finish-login flag on
 * LoginLibBusObject.
 */
package ctrip.android.ctbloginlib.bus;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.BusObject;
import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.android.login.lib.m.AccountPwdLoginModel;
import ctrip.android.login.lib.m.FrontRiskInfoModel;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.m.req.AccountPwdReqModel;
import ctrip.android.login.lib.m.req.ModifyPasswordReqModel;
import ctrip.android.login.lib.manager.LoginCommonManager;
import ctrip.android.login.lib.manager.SliderCheckManager;

public class AccountPwdBus extends LoginBaseBus {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AccountPwdBus(BusObject.AsyncCallResultListener resultListener) {
        super(resultListener);
    }

    public void accountPwdLogin(Object o) {
        // When PatchProxy reports the call as supported, the redirected code has handled it and
        // this body is skipped; every method and callback in this class opens with the same guard.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12571, new Class[]{Object.class}).isSupported) {
            return;
        }
        // Null or anything other than a JSONObject is dropped without a reply, so the listener is
        // never called for it.
        if (o != null && (o instanceof JSONObject)) {
            JSONObject params = (JSONObject) o;
            String channel = params.getString("channel");
            String loginName = params.getString("loginName");
            String password = params.getString("password");
            String accessCode = params.getString("accessCode");
            Object frontRiskInfo = params.get("frontRiskInfo");
            // Starts from a freshly constructed risk model so the request always carries one. Only
            // a nested JSONObject under frontRiskInfo replaces it, converted by
            // SliderCheckManager; a value of any other type is ignored.
            FrontRiskInfoModel frontRiskInfoModel = new FrontRiskInfoModel();
            if (frontRiskInfo != null && (frontRiskInfo instanceof JSONObject)) {
                frontRiskInfoModel = SliderCheckManager.getInstance().transformByJson((JSONObject) frontRiskInfo);
            }
            AccountPwdReqModel accountPwdReqModel = new AccountPwdReqModel(loginName, password);
            accountPwdReqModel.accessCode = accessCode;
            accountPwdReqModel.frontRiskInfoModel = frontRiskInfoModel;
            LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
            // The caller's channel becomes the scene of the extension model, not a field of the
            // request.
            loginApiExtendModel.setScene(channel);
            loginApiExtendModel.setStage(LoginStageV2.login.getName());
            new AccountPwdLoginModel().accountPwdLogin(loginApiExtendModel, accountPwdReqModel, new LoginHttpServiceManager.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12574, new Class[0]).isSupported) {
                        return;
                    }
                    // onFailed carries no detail, so the code reported is always the network
                    // failure code from LoginCommonManager.
                    AccountPwdBus.this.callbackFailed(LoginCommonManager.getInstance().getNetworkFailCode());
                }

                public void onResult(LoginUserInfoModel loginUserInfoModel) {
                    // A null user model ends the call without notifying the listener.
                    if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 12573, new Class[]{LoginUserInfoModel.class}).isSupported || loginUserInfoModel == null) {
                        return;
                    }
                    // Unlike the password change path, a successful login here leaves
                    // LoginLibBusObject's finish-login flag untouched, even when a ticket comes
                    // back.
                    if (AccountPwdBus.this.resultListener != null) {
                        AccountPwdBus.this.resultListener.asyncCallResult("0", LoginCommonManager.getInstance().toJsonByResult(loginUserInfoModel));
                    }
                }

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12575, new Class[]{Object.class}).isSupported) {
                        return;
                    }
                    // The untyped callback casts to LoginUserInfoModel and forwards to the typed
                    // overload; a result of another type throws ClassCastException.
                    onResult((LoginUserInfoModel) result);
                }
            });
        }
    }

    public void modifyPasswordLogin(Object o) {
        // Folds the guard and the input rule of accountPwdLogin into one condition. This request
        // carries no frontRiskInfo.
        if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12572, new Class[]{Object.class}).isSupported && o != null && (o instanceof JSONObject)) {
            JSONObject params = (JSONObject) o;
            String channel = params.getString("channel");
            String accessCode = params.getString("accessCode");
            String modifyType = params.getString("modifyType");
            String newPassword = params.getString("newPassword");
            String token = params.getString("token");
            ModifyPasswordReqModel modifyPasswordReqModel = new ModifyPasswordReqModel();
            modifyPasswordReqModel.modifyType = modifyType;
            modifyPasswordReqModel.newPassword = newPassword;
            modifyPasswordReqModel.token = token;
            modifyPasswordReqModel.accessCode = accessCode;
            LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
            loginApiExtendModel.setScene(channel);
            // The stage is modify_pwd, where the login path uses login.
            loginApiExtendModel.setStage(LoginStageV2.modify_pwd.getName());
            new AccountPwdLoginModel().modifyPasswordLogin(loginApiExtendModel, modifyPasswordReqModel, new LoginHttpServiceManager.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12577, new Class[0]).isSupported) {
                        return;
                    }
                    AccountPwdBus.this.callbackFailed(LoginCommonManager.getInstance().getNetworkFailCode());
                }

                public void onResult(LoginUserInfoModel loginUserInfoModel) {
                    if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 12576, new Class[]{LoginUserInfoModel.class}).isSupported || loginUserInfoModel == null) {
                        return;
                    }
                    // A ticket in the response marks login as finished in the static flag on
                    // LoginLibBusObject. The flag is set before the listener is told, so a
                    // listener that reads it already sees true. In these files the flag is only
                    // ever set to true, here and in MobileSMSBus.verifyCodeLogin.
                    if (loginUserInfoModel.ticket != null) {
                        LoginLibBusObject.isStatusWithFinishLogin = true;
                    }
                    if (AccountPwdBus.this.resultListener != null) {
                        AccountPwdBus.this.resultListener.asyncCallResult("0", LoginCommonManager.getInstance().toJsonByResult(loginUserInfoModel));
                    }
                }

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12578, new Class[]{Object.class}).isSupported) {
                        return;
                    }
                    // Same cast-and-forward as the login callback: a result of another type throws
                    // ClassCastException.
                    onResult((LoginUserInfoModel) result);
                }
            });
        }
    }
}
