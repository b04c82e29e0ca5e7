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

/**
 * Routes "loginUI/..." bus keys. doDataJob returns a value only for getLoginActivity; every other
 * key returns null.
 */
public class LoginUIBusObject extends BusObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginUIBusObject(String str) {
        super(str);
    }

    @Override
    public Object doDataJob(Context context, String str, Object... objArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, objArr}, this, changeQuickRedirect, false, 16225, new Class[]{Context.class, String.class, Object[].class});
        if (proxy.isSupported) {
            return proxy.result;
        }
        // obj is used only as a scratch variable in the checkRealName branch below.
        Object obj = (objArr == null || objArr.length <= 0) ? null : objArr[0];
        if ("loginUI/getLoginActivity".equalsIgnoreCase(str)) {
            // Returns the activity Class, not an instance.
            return CtripLoginActivity.class;
        }
        if ("loginUI/selectCountryCode".equalsIgnoreCase(str)) {
            // The call is skipped silently unless the context is a CtripBaseActivity and both
            // arguments have the expected types.
            if (context != null && (context instanceof CtripBaseActivity) && (objArr[0] instanceof GetCountryCode.CountryCodeInfoModel) && (objArr[1] instanceof CtripLoginManager.CountryCodeSelCallBack)) {
                FragmentPreManager.INSTANCE.selectCountryCode(context, (GetCountryCode.CountryCodeInfoModel) objArr[0], (CtripLoginManager.CountryCodeSelCallBack) objArr[1]);
            }
        } else if ("loginUI/fetchWXInfo".equalsIgnoreCase(str)) {
            if (context != null && (context instanceof CtripBaseActivity)) {
                CtripBaseActivity ctripBaseActivity = (CtripBaseActivity) context;
                CtripLoginManager.WechatUserInfoCallBack wechatUserInfoCallBack = (CtripLoginManager.WechatUserInfoCallBack) objArr[0];
                int length = objArr.length;
                boolean onlyFetchAuthCode = false;
                // Optional arguments: [1] is a Boolean onlyFetchAuthCode, default false; [2] is a
                // String parameter for startWeiXin, default "". A null or wrong-typed value keeps
                // the default.
                if (length > 1 && objArr[1] != null && (objArr[1] instanceof Boolean)) {
                    onlyFetchAuthCode = ((Boolean) objArr[1]).booleanValue();
                }
                String weixinParam = (length <= 2 || objArr[2] == null || !(objArr[2] instanceof String)) ? "" : (String) objArr[2];
                // Final copies, so the anonymous callback below can capture them.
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
                        // Auth-code-only mode answers with JSON instead of fetching a token. code
                        // is 0 when the access string is non-empty, 2 when the message equals the
                        // cancel text, and 1 otherwise.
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
                                // The access string is put as is. When it is null, org.json
                                // removes the key, so authCode is absent rather than null.
                                jsonObject.put("authCode", thirdResponse.accessStr);
                                wechatUserInfoCallBack2.onResponse(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Otherwise the access string is exchanged for a token, and the result
                            // of that exchange reaches the callback.
                            ThirdLoginUtil.getInstance().getWechatAccessToken(ctripBaseActivity2, thirdResponse.accessStr, wechatUserInfoCallBack2);
                        }
                    }
                };
                ThirdLoginUtil.getInstance().startWeiXin(thirdCallback, weixinParam);
            }
        } else if ("loginUI/checkRealName".equals(str) && context != null && (context instanceof CtripBaseActivity) && (objArr[0] instanceof CtripLoginManager.CheckRealNameCallBack)) {
            // Matched with equals, so this key is case-sensitive, unlike the others. Optional
            // Booleans: [1] defaults to false, [2] to false, [3] to true. A missing or null
            // argument keeps its default, while a non-null value that is not a Boolean throws.
            FragmentPreManager.INSTANCE.checkRealName(context, (CtripLoginManager.CheckRealNameCallBack) objArr[0], (objArr.length < 2 || (obj = objArr[1]) == null) ? false : ((Boolean) obj).booleanValue(), (objArr.length < 3 || (obj = objArr[2]) == null) ? false : ((Boolean) obj).booleanValue(), (objArr.length < 4 || (obj = objArr[3]) == null) ? true : ((Boolean) obj).booleanValue());
        }
        return null;
    }

    @Override
    public Object doURLJob(Context context, String str) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String str, AsyncCallResultListener asyncCallResultListener) {
    }

    @Override
    public void onBundleCreate() {
    }

    @Override
    public void doAsyncDataJob(final Context context, final String str, final AsyncCallResultListener asyncCallResultListener, Object... objArr) {
        // Only "loginUI/slideCheck" with a CtripBaseActivity context does anything. For any other
        // key or context the listener is never called.
        if (!PatchProxy.proxy(new Object[]{context, str, asyncCallResultListener, objArr}, this, changeQuickRedirect, false, 16226, new Class[]{Context.class, String.class, AsyncCallResultListener.class, Object[].class}).isSupported && "loginUI/slideCheck".equalsIgnoreCase(str) && context != null && (context instanceof CtripBaseActivity)) {
            // A null argument array is treated as empty.
            int length = objArr == null ? 0 : objArr.length;
            CtripBaseDialogFragmentV2 dialogFragment = null;
            // When objArr[0] is true, a progress dialog is shown. It cannot be dismissed by back,
            // by an outside tap or by business cancel, and it is handed to sendRequest.
            if (length > 0 && objArr[0] != null && ((Boolean) objArr[0]).booleanValue()) {
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "");
                ctripDialogExchangeModelBuilder.setBackable(false).setSpaceable(false);
                ctripDialogExchangeModelBuilder.setBussinessCancleable(false);
                ctripDialogExchangeModelBuilder.setDialogContext("登录中...");
                CtripBaseActivity ctripBaseActivity = (CtripBaseActivity) context;
                dialogFragment = CtripDialogManager.showDialogFragment(ctripBaseActivity.getSupportFragmentManager(), ctripDialogExchangeModelBuilder.creat(), null, ctripBaseActivity);
            }
            // objArr[1] and objArr[2] override the two values passed to createSlideAPI. A value
            // that is empty, null or not a String keeps the default shown.
            String str2 = "480531";
            if (length > 1 && objArr[1] != null && (objArr[1] instanceof String) && !StringUtil.emptyOrNull((String) objArr[1])) {
                str2 = (String) objArr[1];
            }
            String str3 = "crm_login_app";
            if (length > 2 && objArr[2] != null && (objArr[2] instanceof String) && !StringUtil.emptyOrNull((String) objArr[2])) {
                str3 = (String) objArr[2];
            }
            ISlideCheckAPI slideCheckAPI = SlideCheckUtil.createSlideAPI((CtripBaseActivity) context, str2, str3);
            // Runs before the isSetDeviceConfig check below.
            LoginUtil.getInstance().setDeviceInfoConfig(slideCheckAPI);
            // When this is false, no request is sent, the dialog is closed and the listener gets "fail".
            if (slideCheckAPI.isSetDeviceConfig()) {
                slideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String str, String str2) {
                        if (!PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 16228, new Class[]{String.class, String.class}).isSupported) {
                            // Success requires a non-empty first value. Both values are then
                            // passed to the listener after "success". An empty first value is
                            // reported as "fail".
                            if (!StringUtil.emptyOrNull(str)) {
                                asyncCallResultListener.asyncCallResult("success", str, str2);
                            } else {
                                asyncCallResultListener.asyncCallResult("fail");
                            }
                        }
                    }

                    @Override
                    public void onFail(String str) {
                        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 16229, new Class[]{String.class}).isSupported) {
                            asyncCallResultListener.asyncCallResult("fail");
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16230, new Class[0]).isSupported) {
                            // A cancel is reported as its own "cancel" result, separate from
                            // "fail".
                            asyncCallResultListener.asyncCallResult("cancel");
                        }
                    }
                }, dialogFragment, Env.isTestEnv());
            } else {
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                asyncCallResultListener.asyncCallResult("fail");
            }
        }
    }
}
