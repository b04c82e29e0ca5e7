/*
 * Turns JSON parameters from the bus into three verification code requests: sending a code by
 * email, sending one by SMS, and logging in with a received code. Each method unpacks a fastjson
 * object and builds a request model plus a LoginApiExtendModel. Its scene is the caller's channel
 * and its stage names the step. Both go to LoginCommonModel with a callback. The two send calls
 * answer with a LoginResultStatus and the login call with a LoginUserInfoModel. LoginCommonManager
 * converts either to JSON, which goes to the listener with code "0"; a network failure goes
 * through callbackFailed. A login that returns a ticket sets the shared finish-login flag on
 * LoginLibBusObject.
 */
package ctrip.android.ctbloginlib.bus;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.BusObject;
import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.android.login.lib.m.FrontRiskInfoModel;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.android.login.lib.m.base.LoginCommonModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.m.req.VerifyCodeByEmailReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeLoginReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeReqModel;
import ctrip.android.login.lib.manager.LoginCommonManager;
import ctrip.android.login.lib.manager.SliderCheckManager;

public class MobileSMSBus extends LoginBaseBus {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MobileSMSBus(BusObject.AsyncCallResultListener resultListener) {
        super(resultListener);
    }

    public void sendVerifyCodeByEmail(Object o) {
        // When PatchProxy reports the call as supported, the redirected code has handled it and
        // the body is skipped; every method and callback here opens with this guard.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12582, new Class[]{Object.class}).isSupported) {
            return;
        }
        // Null or non-JSONObject input is dropped and the listener is never called.
        if (o != null && (o instanceof JSONObject)) {
            JSONObject params = (JSONObject) o;
            // Two scene values travel apart. The JSON key scene goes into the request model, while
            // channel becomes the scene of the extension model.
            String scene = params.getString("scene");
            String channel = params.getString("channel");
            String accessCode = params.getString("accessCode");
            String email = params.getString("email");
            Object frontRiskInfo = params.get("frontRiskInfo");
            // A freshly constructed risk model is sent unless frontRiskInfo holds a nested
            // JSONObject, which SliderCheckManager converts; a value of any other type is ignored.
            FrontRiskInfoModel frontRiskInfoModel = new FrontRiskInfoModel();
            if (frontRiskInfo != null && (frontRiskInfo instanceof JSONObject)) {
                frontRiskInfoModel = SliderCheckManager.getInstance().transformByJson((JSONObject) frontRiskInfo);
            }
            VerifyCodeByEmailReqModel verifyCodeByEmailReqModel = new VerifyCodeByEmailReqModel(email, scene);
            verifyCodeByEmailReqModel.accessCode = accessCode;
            verifyCodeByEmailReqModel.frontRiskInfoModel = frontRiskInfoModel;
            LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
            loginApiExtendModel.setScene(channel);
            // The stage is send_email; the phone path uses send_sms and the login path uses login.
            loginApiExtendModel.setStage(LoginStageV2.send_email.getName());
            new LoginCommonModel().sendVerifyCodeByEmail(loginApiExtendModel, verifyCodeByEmailReqModel, new LoginHttpServiceManager.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12588, new Class[0]).isSupported) {
                        return;
                    }
                    // onFailed carries no detail, so the reported code is always the network
                    // failure code.
                    MobileSMSBus.this.callbackFailed(LoginCommonManager.getInstance().getNetworkFailCode());
                }

                public void onResult(LoginResultStatus loginResultStatus) {
                    // A null status ends the call without notifying the listener.
                    if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 12587, new Class[]{LoginResultStatus.class}).isSupported || loginResultStatus == null) {
                        return;
                    }
                    if (MobileSMSBus.this.resultListener != null) {
                        MobileSMSBus.this.resultListener.asyncCallResult("0", LoginCommonManager.getInstance().toJsonByResult(loginResultStatus));
                    }
                }

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12589, new Class[]{Object.class}).isSupported) {
                        return;
                    }
                    // Casts the untyped result to LoginResultStatus and forwards it to the typed
                    // overload; a result of another type throws ClassCastException.
                    onResult((LoginResultStatus) result);
                }
            });
        }
    }

    public void sendVerifyCodeByMobilePhone(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12581, new Class[]{Object.class}).isSupported) {
            return;
        }
        // Same input rule as the email path: anything but a JSONObject is dropped without a reply.
        if (o != null && (o instanceof JSONObject)) {
            JSONObject params = (JSONObject) o;
            String scene = params.getString("scene");
            String channel = params.getString("channel");
            String accessCode = params.getString("accessCode");
            String countryCode = params.getString("countryCode");
            String mobilePhone = params.getString("mobilePhone");
            Object frontRiskInfo = params.get("frontRiskInfo");
            FrontRiskInfoModel frontRiskInfoModel = new FrontRiskInfoModel();
            // Same risk handling as the email path: only a nested JSONObject replaces the freshly
            // constructed model.
            if (frontRiskInfo != null && (frontRiskInfo instanceof JSONObject)) {
                frontRiskInfoModel = SliderCheckManager.getInstance().transformByJson((JSONObject) frontRiskInfo);
            }
            // Country code, number and scene pass into the request as given, with no checks in
            // this method.
            VerifyCodeReqModel verifyCodeReqModel = new VerifyCodeReqModel(countryCode, mobilePhone, scene);
            verifyCodeReqModel.accessCode = accessCode;
            verifyCodeReqModel.frontRiskInfoModel = frontRiskInfoModel;
            LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
            loginApiExtendModel.setScene(channel);
            loginApiExtendModel.setStage(LoginStageV2.send_sms.getName());
            new LoginCommonModel().sendVerifyCodeByMobilephone(loginApiExtendModel, verifyCodeReqModel, new LoginHttpServiceManager.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12585, new Class[0]).isSupported) {
                        return;
                    }
                    // As in the email path, failure always reports the network failure code.
                    MobileSMSBus.this.callbackFailed(LoginCommonManager.getInstance().getNetworkFailCode());
                }

                public void onResult(LoginResultStatus loginResultStatus) {
                    // A null status ends the call without a reply.
                    if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 12584, new Class[]{LoginResultStatus.class}).isSupported || loginResultStatus == null) {
                        return;
                    }
                    if (MobileSMSBus.this.resultListener != null) {
                        MobileSMSBus.this.resultListener.asyncCallResult("0", LoginCommonManager.getInstance().toJsonByResult(loginResultStatus));
                    }
                }

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12586, new Class[]{Object.class}).isSupported) {
                        return;
                    }
                    // Casts to LoginResultStatus; a result of another type throws
                    // ClassCastException.
                    onResult((LoginResultStatus) result);
                }
            });
        }
    }

    public void verifyCodeLogin(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12583, new Class[]{Object.class}).isSupported) {
            return;
        }
        // Null or non-JSONObject input is dropped without a reply.
        if (o != null && (o instanceof JSONObject)) {
            JSONObject params = (JSONObject) o;
            String channel = params.getString("channel");
            String accessCode = params.getString("accessCode");
            String data = params.getString("data");
            String verifyCodeConfigId = params.getString("verifyCodeConfigId");
            String code = params.getString("code");
            // data, code and verifyCodeConfigId pass straight into the request. Unlike the two
            // send calls, this step sends no frontRiskInfo.
            VerifyCodeLoginReqModel verifyCodeLoginReqModel = new VerifyCodeLoginReqModel(data, code, verifyCodeConfigId);
            verifyCodeLoginReqModel.accessCode = accessCode;
            LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
            loginApiExtendModel.setScene(channel);
            // The stage is login, the same stage the password login in AccountPwdBus uses.
            loginApiExtendModel.setStage(LoginStageV2.login.getName());
            new LoginCommonModel().verifyCodeLogin(loginApiExtendModel, verifyCodeLoginReqModel, new LoginHttpServiceManager.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12591, new Class[0]).isSupported) {
                        return;
                    }
                    // Failure always reports the network failure code, as in the send paths.
                    MobileSMSBus.this.callbackFailed(LoginCommonManager.getInstance().getNetworkFailCode());
                }

                public void onResult(LoginUserInfoModel loginUserInfoModel) {
                    if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 12590, new Class[]{LoginUserInfoModel.class}).isSupported || loginUserInfoModel == null) {
                        return;
                    }
                    // A non-null ticket marks login finished in LoginLibBusObject's static flag
                    // before the listener is told, so a listener that reads the flag already sees
                    // true.
                    if (loginUserInfoModel.ticket != null) {
                        LoginLibBusObject.isStatusWithFinishLogin = true;
                    }
                    if (MobileSMSBus.this.resultListener != null) {
                        MobileSMSBus.this.resultListener.asyncCallResult("0", LoginCommonManager.getInstance().toJsonByResult(loginUserInfoModel));
                    }
                }

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12592, new Class[]{Object.class}).isSupported) {
                        return;
                    }
                    // Casts to LoginUserInfoModel and forwards to the typed overload; a result of
                    // another type throws ClassCastException.
                    onResult((LoginUserInfoModel) result);
                }
            });
        }
    }
}
