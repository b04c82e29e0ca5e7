/*
 * Sends unbind requests for third-party bindings through the shared SOAHTTPHelperV2 instance and
 * turns each outcome into a CtripLoginManager.QunaerResponse for the caller's
 * QunaerUnBindCallback. One entry point identifies the binding by an open id. The other maps a
 * display name to a third-party type string and unbinds by that type. In both, a server ReturnCode
 * of 0 becomes code 200, while any other code or a transport failure becomes 201. A null callback
 * means the request is still sent but nobody is told the outcome.
 */
package ctrip.android.login.network.sender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.network.serverapi.UnbindQunaerApi;

public class UnbinderQunaerSender {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void qunaerUnBindWithOpenId(String openId, final CtripLoginManager.QunaerUnBindCallback callback) {
        if (PatchProxy.proxy(new Object[]{openId, callback}, null, changeQuickRedirect, true, 17080, new Class[]{String.class, CtripLoginManager.QunaerUnBindCallback.class}).isSupported) {
            return;
        }
        // The response class given as the second argument is the type the typed onSuccess overload
        // below expects to receive.
        SOAHTTPHelperV2.getInstance().sendRequest(new UnbindQunaerApi.QunaerUnBindWithOpenId(openId), UnbindQunaerApi.QunaerBindResponse.class, new SOAHTTPHelperV2.HttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17086, new Class[]{Object.class}).isSupported) {
                    return;
                }
                // Delegates to the typed overload. The cast relies on the helper delivering an
                // instance of the class passed to sendRequest.
                onSuccess((UnbindQunaerApi.QunaerBindResponse) result);
            }

            public void onSuccess(UnbindQunaerApi.QunaerBindResponse qunaerBindResponse) {
                if (PatchProxy.proxy(new Object[]{qunaerBindResponse}, this, changeQuickRedirect, false, 17085, new Class[]{UnbindQunaerApi.QunaerBindResponse.class}).isSupported) {
                    return;
                }
                int returnCode = qunaerBindResponse.ReturnCode;
                // Only ReturnCode 0 counts as success. Any other code gets the fixed failure text,
                // and the server's message is ignored here, unlike the UID variant.
                CtripLoginManager.QunaerResponse qunaerResponse = returnCode == 0 ? new CtripLoginManager.QunaerResponse(200, "解绑成功") : new CtripLoginManager.QunaerResponse(201, "解绑失败");
                CtripLoginManager.QunaerUnBindCallback qunaerUnBindCallback = callback;
                // Without a callback the result is dropped, but the unbind request has already
                // been sent.
                if (qunaerUnBindCallback != null) {
                    qunaerUnBindCallback.onResponse(qunaerResponse);
                }
            }

            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception exc) {
                if (PatchProxy.proxy(new Object[]{baseHTTPRequest, exc}, this, changeQuickRedirect, false, 17084, new Class[]{BaseHTTPRequest.class, Exception.class}).isSupported) {
                    return;
                }
                CtripLoginManager.QunaerUnBindCallback qunaerUnBindCallback = callback;
                if (qunaerUnBindCallback != null) {
                    // A transport failure yields the same 201 code and text as a non-zero
                    // ReturnCode, so callers cannot tell the two apart from the response alone.
                    qunaerUnBindCallback.onResponse(new CtripLoginManager.QunaerResponse(201, "解绑失败"));
                }
            }
        });
    }

    public static void qunaerUnBindWithUID(String thirdPartName, final CtripLoginManager.QunaerUnBindCallback callback) {
        if (PatchProxy.proxy(new Object[]{thirdPartName, callback}, null, changeQuickRedirect, true, 17079, new Class[]{String.class, CtripLoginManager.QunaerUnBindCallback.class}).isSupported) {
            return;
        }
        // A name that matches none of the branches leaves thirdType empty, and the request is
        // still sent with that value.
        String thirdType = "";
        if ("去哪儿".equals(thirdPartName)) {
            thirdType = "qunar_both";
        } else if ("微信".equals(thirdPartName)) {
            thirdType = "wechat_union";
        } else if ("QQ".equals(thirdPartName)) {
            thirdType = "qq";
        } else if ("微博".equals(thirdPartName)) {
            thirdType = "sina";
        } else if ("百度".equals(thirdPartName)) {
            thirdType = "baidu";
        }
        SOAHTTPHelperV2.getInstance().sendRequest(new UnbindQunaerApi.QunaerUnBindWithUId(thirdType), UnbindQunaerApi.QunaerBindResponse.class, new SOAHTTPHelperV2.HttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17083, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((UnbindQunaerApi.QunaerBindResponse) result);
            }

            public void onSuccess(UnbindQunaerApi.QunaerBindResponse qunaerBindResponse) {
                if (PatchProxy.proxy(new Object[]{qunaerBindResponse}, this, changeQuickRedirect, false, 17082, new Class[]{UnbindQunaerApi.QunaerBindResponse.class}).isSupported) {
                    return;
                }
                int returnCode = qunaerBindResponse.ReturnCode;
                // On failure the server's own message is forwarded, so the text the caller shows
                // depends on what the response carries.
                CtripLoginManager.QunaerResponse qunaerResponse = returnCode == 0 ? new CtripLoginManager.QunaerResponse(200, "解绑成功") : new CtripLoginManager.QunaerResponse(201, qunaerBindResponse.message);
                CtripLoginManager.QunaerUnBindCallback qunaerUnBindCallback = callback;
                if (qunaerUnBindCallback != null) {
                    qunaerUnBindCallback.onResponse(qunaerResponse);
                }
            }

            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception exc) {
                if (PatchProxy.proxy(new Object[]{baseHTTPRequest, exc}, this, changeQuickRedirect, false, 17081, new Class[]{BaseHTTPRequest.class, Exception.class}).isSupported) {
                    return;
                }
                CtripLoginManager.QunaerUnBindCallback qunaerUnBindCallback = callback;
                if (qunaerUnBindCallback != null) {
                    // Transport failures fall back to the fixed failure text, because there is no
                    // server message to forward.
                    qunaerUnBindCallback.onResponse(new CtripLoginManager.QunaerResponse(201, "解绑失败"));
                }
            }
        });
    }
}
