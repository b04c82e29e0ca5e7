/*
 * Creates one WeChat open-SDK client for the app and uses it to start a WeChat authorization
 * request for login. getInstance lazily builds the single WxAuth, and its constructor creates the
 * shared api from the application context and the id returned by getWechatAppid. isWXAppInstalled
 * and startWechat both reach the SDK through getApi. Each method first asks PatchProxy whether a
 * redirect handles the call, and if so returns that result instead of running its body.
 */
package ctrip.android.ctbloginlib.thirdparty;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ctrip.foundation.FoundationContextHolder;

public class WxAuth {

    public static final String LOGIN_TAG = "b_login_auth";

    /**
     * Static and volatile, and set only by the constructor, so it stays null until getInstance has
     * run once.
     */
    private static volatile IWXAPI api;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile WxAuth wxAuth;

    private WxAuth() {
        api = WXAPIFactory.createWXAPI(FoundationContextHolder.getContext(), getWechatAppid(), false);
    }

    public static WxAuth getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12842, new Class[0]);
        if (result.isSupported) {
            return (WxAuth) result.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance and
        // replacing api.
        if (wxAuth == null) {
            synchronized (WxAuth.class) {
                if (wxAuth == null) {
                    wxAuth = new WxAuth();
                }
            }
        }
        return wxAuth;
    }

    public IWXAPI getApi() {

        return api;
    }

    public String getWechatAppid() {

        return "YOUR_WECHAT_APP_ID";
    }

    public final String REQUEST_SCOPE = "snsapi_userinfo";

    public boolean isWXAppInstalled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12844, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any exception from the SDK call is swallowed, so false means either that WeChat is not
        // installed or that the check failed.
        boolean installed = false;
        try {
            installed = getApi().isWXAppInstalled();
        } catch (Exception e) {

        }
        return installed;
    }

    /**
     * 构建用于用户authorize的 req
     */
    public void startWechat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12843, new Class[0]).isSupported) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = REQUEST_SCOPE;
        // The SDK returns the state value in the auth response, so LOGIN_TAG travels back with the
        // result.
        req.state = WxAuth.LOGIN_TAG;
        req.openId = getWechatAppid();
        // The app id is registered with the SDK right before sending, so the request does not
        // depend on registration having happened earlier.
        getApi().registerApp(getWechatAppid());
        getApi().sendReq(req);
    }

}
