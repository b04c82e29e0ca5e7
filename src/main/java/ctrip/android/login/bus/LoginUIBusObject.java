/*
 * Serves the login UI keys on the bus. These keys return the login activity class, open
 * country-code selection and real-name checks, start WeChat authorization and run a slide check.
 * Every doDataJob key except getLoginActivity acts only when the context is a CtripBaseActivity
 * and the arguments have the expected types; if not, the key quietly returns null. doAsyncDataJob
 * handles only slideCheck. It may show a progress dialog, builds a slide-check API, applies device
 * info to it, and reports success, fail or cancel to the listener. Each data method first defers
 * to the patch proxy.
 */
package ctrip.android.login.bus;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.BusObject;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.util.SlideCheckUtil;
import ctrip.android.view.CtripLoginActivity;
import ctrip.android.view.manager.FragmentPreManager;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.thirdlogin.util.ThirdLoginUtil;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUIBusObject extends BusObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginUIBusObject(String host) {
        super(host);
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bizName, params}, this, changeQuickRedirect, false, 16225, new Class[]{Context.class, String.class, Object[].class});
        // When a patch handles the call, its result replaces everything below.
        if (proxy.isSupported) {
            return proxy.result;
        }
        // param is used only as a scratch variable in the checkRealName branch below.
        Object param = (params == null || params.length <= 0) ? null : params[0];
        // This key needs no context or params and returns the activity class object itself, not an
        // instance.
        if ("loginUI/getLoginActivity".equalsIgnoreCase(bizName)) {
            return CtripLoginActivity.class;
        }
        if ("loginUI/selectCountryCode".equalsIgnoreCase(bizName)) {
            // All four checks must pass, or nothing opens and null is returned. Once params[0]
            // matches, params must have at least two elements, because params[1] is indexed
            // directly.
            if (context != null && (context instanceof CtripBaseActivity) && (params[0] instanceof GetCountryCode.CountryCodeInfoModel) && (params[1] instanceof CtripLoginManager.CountryCodeSelCallBack)) {
                FragmentPreManager.INSTANCE.selectCountryCode(context, (GetCountryCode.CountryCodeInfoModel) params[0], (CtripLoginManager.CountryCodeSelCallBack) params[1]);
            }
        } else if ("loginUI/fetchWXInfo".equalsIgnoreCase(bizName)) {
            if (context != null && (context instanceof CtripBaseActivity)) {
                CtripBaseActivity ctripBaseActivity = (CtripBaseActivity) context;
                // params[0] is cast without a type check and is only used later, inside the
                // response callback.
                CtripLoginManager.WechatUserInfoCallBack wechatUserInfoCallBack = (CtripLoginManager.WechatUserInfoCallBack) params[0];
                int length = params.length;
                boolean onlyFetchAuthCode = false;
                if (length > 1 && params[1] != null && (params[1] instanceof Boolean)) {
                    onlyFetchAuthCode = ((Boolean) params[1]).booleanValue();
                }
                // weixinParam is params[2] when that value is a String, and empty otherwise. For
                // example, (callback, true) gives onlyFetchAuthCode true and an empty weixinParam.
                String weixinParam = (length <= 2 || params[2] == null || !(params[2] instanceof String)) ? "" : (String) params[2];
                // These are final copies, so the anonymous ThirdCallback can capture them.
                final boolean isOnlyFetchAuthCode = onlyFetchAuthCode;
                final CtripBaseActivity ctripBaseActivity2 = ctripBaseActivity;
                final CtripLoginManager.WechatUserInfoCallBack wechatUserInfoCallBack2 = wechatUserInfoCallBack;
                CtripLoginManager.ThirdCallback thirdCallback = new CtripLoginManager.ThirdCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(CtripLoginManager.ThirdResponse thirdResponse) {
                        if (PatchProxy.proxy(new Object[]{thirdResponse}, this, changeQuickRedirect, false, 16227, new Class[]{CtripLoginManager.ThirdResponse.class}).isSupported) {
                            return;
                        }
                        // In auth-code-only mode the caller gets JSON with code and authCode. The
                        // code is 0 when an access string came back, 2 when the message equals the
                        // fixed cancel text, and 1 for anything else. authCode carries accessStr
                        // as is, even when it is empty.
                        if (isOnlyFetchAuthCode) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                if (!StringUtil.emptyOrNull(thirdResponse.accessStr)) {
                                    jsonObject.put("code", 0);
                                } else if ("已取消".equals(thirdResponse.message)) {
                                    jsonObject.put("code", 2);
                                } else {
                                    jsonObject.put("code", 1);
                                }
                                jsonObject.put("authCode", thirdResponse.accessStr);
                                wechatUserInfoCallBack2.onResponse(jsonObject);
                            } catch (JSONException e) {
                                // A JSON failure is only printed, and the caller's callback is not
                                // invoked.
                                e.printStackTrace();
                            }
                        } else {
                            // Otherwise the access string is exchanged through
                            // getWechatAccessToken, which receives the activity and the caller's
                            // callback.
                            ThirdLoginUtil.getInstance().getWechatAccessToken(ctripBaseActivity2, thirdResponse.accessStr, wechatUserInfoCallBack2);
                        }
                    }
                };
                // Authorization starts here, and the ThirdCallback above runs when the response
                // arrives. The method itself still returns null.
                ThirdLoginUtil.getInstance().startWeiXin(thirdCallback, weixinParam);
            }
        } else if ("loginUI/checkRealName".equals(bizName) && context != null && (context instanceof CtripBaseActivity) && (params[0] instanceof CtripLoginManager.CheckRealNameCallBack)) {
            // params[1] and params[2] default to false and params[3] defaults to true when absent
            // or null. A non-Boolean value in any of them throws on the cast. For example,
            // (callback, true) passes true, false, true.
            FragmentPreManager.INSTANCE.checkRealName(context, (CtripLoginManager.CheckRealNameCallBack) params[0], (params.length < 2 || (param = params[1]) == null) ? false : ((Boolean) param).booleanValue(), (params.length < 3 || (param = params[2]) == null) ? false : ((Boolean) param).booleanValue(), (params.length < 4 || (param = params[3]) == null) ? true : ((Boolean) param).booleanValue());
        }
        return null;
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener asyncCallResultListener) {
    }

    /**
     * No setup runs when the bundle is created.
     */
    @Override
    public void onBundleCreate() {
    }

    @Override
    public void doAsyncDataJob(final Context context, final String bizName, final AsyncCallResultListener asyncCallResultListener, Object... params) {
        // Nothing happens unless the patch declines the call, the key is slideCheck in any case
        // and the context is a CtripBaseActivity. In that case the listener is never called.
        if (!PatchProxy.proxy(new Object[]{context, bizName, asyncCallResultListener, params}, this, changeQuickRedirect, false, 16226, new Class[]{Context.class, String.class, AsyncCallResultListener.class, Object[].class}).isSupported && "loginUI/slideCheck".equalsIgnoreCase(bizName) && context != null && (context instanceof CtripBaseActivity)) {
            // A null params counts as length zero, so no dialog is shown and both ids keep their
            // defaults.
            int length = params == null ? 0 : params.length;
            CtripBaseDialogFragmentV2 dialogFragment = null;
            // When params[0] is true, a progress dialog is shown. It cannot be dismissed by back,
            // by an outside tap or by business cancel, and it is handed to sendRequest.
            if (length > 0 && params[0] != null && ((Boolean) params[0]).booleanValue()) {
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "");
                ctripDialogExchangeModelBuilder.setBackable(false).setSpaceable(false);
                ctripDialogExchangeModelBuilder.setBussinessCancleable(false);
                ctripDialogExchangeModelBuilder.setDialogContext("登录中...");
                CtripBaseActivity ctripBaseActivity = (CtripBaseActivity) context;
                // dialogFragment stays null when no dialog was asked for. Null is then passed on
                // to sendRequest and is checked before the dismissal below.
                dialogFragment = CtripDialogManager.showDialogFragment(ctripBaseActivity.getSupportFragmentManager(), ctripDialogExchangeModelBuilder.creat(), null, ctripBaseActivity);
            }
            // params[1] and params[2] override the two values passed to createSlideAPI. A value
            // that is empty, null or not a String keeps the default shown.
            String slideAppId = "480531";
            if (length > 1 && params[1] != null && (params[1] instanceof String) && !StringUtil.emptyOrNull((String) params[1])) {
                slideAppId = (String) params[1];
            }
            String businessSite = "crm_login_app";
            if (length > 2 && params[2] != null && (params[2] instanceof String) && !StringUtil.emptyOrNull((String) params[2])) {
                businessSite = (String) params[2];
            }
            // The API is created from the chosen values. LoginUtil then sets its device info, and
            // isSetDeviceConfig is read only after that call.
            ISlideCheckAPI slideCheckAPI = SlideCheckUtil.createSlideAPI((CtripBaseActivity) context, slideAppId, businessSite);
            LoginUtil.getInstance().setDeviceInfoConfig(slideCheckAPI);
            // When this is false, no request is sent, the dialog is closed and the listener gets "fail".
            if (slideCheckAPI.isSetDeviceConfig()) {
                // The dialog and the test-environment flag from Env go along with the listener.
                slideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String accessToken, String rid) {
                        if (!PatchProxy.proxy(new Object[]{accessToken, rid}, this, changeQuickRedirect, false, 16228, new Class[]{String.class, String.class}).isSupported) {
                            // A success without an access token is reported as fail. Otherwise the
                            // listener gets success plus the token and rid as extra values.
                            if (!StringUtil.emptyOrNull(accessToken)) {
                                asyncCallResultListener.asyncCallResult("success", accessToken, rid);
                            } else {
                                asyncCallResultListener.asyncCallResult("fail");
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16229, new Class[]{String.class}).isSupported) {
                            // The failure message is dropped, and the listener only sees fail.
                            asyncCallResultListener.asyncCallResult("fail");
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16230, new Class[0]).isSupported) {
                            // Cancel is reported separately, so callers can see three outcomes:
                            // success, fail and cancel.
                            asyncCallResultListener.asyncCallResult("cancel");
                        }
                    }
                }, dialogFragment, Env.isTestEnv());
            } else {
                if (dialogFragment != null) {
                    // dismissAllowingStateLoss lets the dialog close even if the activity has
                    // already saved its state.
                    dialogFragment.dismissAllowingStateLoss();
                }
                asyncCallResultListener.asyncCallResult("fail");
            }
        }
    }
}
