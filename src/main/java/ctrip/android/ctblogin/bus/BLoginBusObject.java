/*
 * Routes login-module bus requests by matching the url string, ignoring case. The async path
 * starts a WechatAuthManager flow for "blogin/wechatAuth" and turns its success, failure and
 * cancel callbacks into one listener call each. That call carries a status string plus three
 * payload strings. The sync path returns the login activity class for "blogin/getLoginActivity".
 * For "blogin/writeUserInfo" it parses a JSONObject into LoginData and saves it. It returns null
 * for any other url. The two URL-job methods do nothing.
 */
package ctrip.android.ctblogin.bus;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.BusObject;
import ctrip.android.ctblogin.CtripBLoginActivity;
import ctrip.android.ctblogin.interfaces.ThirdpartyInterface;
import ctrip.android.ctblogin.thirdparty.WechatAuthManager;
import ctrip.android.ctbloginlib.manager.LoginHelper;
import ctrip.android.login.lib.manager.LoginStatusManager;
import ctrip.android.loginbase.model.cache.LoginUser;
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData;
import ctrip.foundation.util.JsonUtils;

import org.json.JSONObject;

public class BLoginBusObject extends BusObject {
    /**
     * Patch hook shared by every instance. Each method first offers its call to PatchProxy with
     * this field and returns early when a patch handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BLoginBusObject(String url) {
        super(url);
    }

    @Override
    public void doAsyncDataJob(Context context, final String url, final AsyncCallResultListener resultListener, Object... params) {
        if (PatchProxy.proxy(new Object[]{context, url, resultListener, params}, this, changeQuickRedirect, false, 11919, new Class[]{Context.class, String.class, AsyncCallResultListener.class, Object[].class}).isSupported) {
            return;
        }
        // Any other url is ignored, so the listener is never called for it.
        if ("blogin/wechatAuth".equalsIgnoreCase(url)) {
            new WechatAuthManager().startWechat(new ThirdpartyInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void authSuccess(String authCode) {
                    if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 11920, new Class[]{String.class}).isSupported) {
                        return;
                    }
                    // Listener arguments are positional: status, then auth code, error code and
                    // error detail. Slots that don't apply get empty strings rather than null.
                    resultListener.asyncCallResult("success", authCode, "", "");
                }

                @Override
                public void authFail(String errorCode, String errorDetector) {
                    if (PatchProxy.proxy(new Object[]{errorCode, errorDetector}, this, changeQuickRedirect, false, 11921, new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }
                    // On failure the auth-code slot is empty and the two error strings fill the
                    // last two slots.
                    resultListener.asyncCallResult("failed", "", errorCode, errorDetector);
                }

                @Override
                public void authCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11922, new Class[0]).isSupported) {
                        return;
                    }
                    resultListener.asyncCallResult("cancel", "", "", "");
                }
            });
        }
    }

    @Override
    public Object doDataJob(Context context, String url, Object... params) {
        Object result = null;
        // When a patch handles the call, its result replaces the whole method body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, params}, this, changeQuickRedirect, false, 11918, new Class[]{Context.class, String.class, Object[].class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Only the first extra parameter is read. Null or empty params leave it null, which turns
        // writeUserInfo into a no-op.
        Object param = null;
        if (params != null && params.length > 0) {
            param = params[0];
        }
        if ("blogin/getLoginActivity".equalsIgnoreCase(url)) {
            // Returns the Class object, not an instance, so the caller decides how to start the
            // screen.
            result = CtripBLoginActivity.class;
        } else if ("blogin/writeUserInfo".equalsIgnoreCase(url)) {
            //处理writeUserInfo相关逻辑
            if (param instanceof JSONObject) {
                LoginData loginConfigData = null;
                try {
                    // Goes through a string so JsonUtils can map the fields onto LoginData. A
                    // parse exception leaves the data null, and then nothing is saved.
                    loginConfigData = JsonUtils.parse(((JSONObject) param).toString(), LoginData.class);
                } catch (Exception e) {
                    // Stack traces are printed only in the test environment; elsewhere the error
                    // is dropped silently.
                    if (Env.isTestEnv()) {
                        e.printStackTrace();
                    }
                    loginConfigData = null;
                }
                if (loginConfigData != null) {
                    // LoginUser storage is written only when LoginHelper.inLoginExp() is true,
                    // while LoginStatusManager.saveLogin runs in both cases.
                    if (LoginHelper.inLoginExp()) {
                        LoginUser.Companion.getInstance().saveToStorage(loginConfigData);
                    }
                    LoginStatusManager.getInstance().saveLogin(loginConfigData);
                    if (Env.isTestEnv()) {
                        CommonUtil.showToast("writeUserInfo success: " + param);
                    }
                }

            }
        }

        // writeUserInfo yields null whether or not the save happened, so callers cannot learn the
        // outcome from the return value.
        return result;
    }

    /**
     * URL jobs are not handled here. This one does nothing, and doURLJob below always returns
     * null.
     */
    @Override
    public void doAsyncURLJob(Context context, String s, AsyncCallResultListener asyncCallResultListener) {

    }

    @Override
    public Object doURLJob(Context context, String s) {
        return null;
    }
}
