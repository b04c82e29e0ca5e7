/*
 * Receives WeChat SDK responses for the hosting activity, rebroadcasts them on the app event bus,
 * and then finishes the activity. The launch intent is parsed once the activity is created, and
 * later intents are parsed through onNewIntent; WxAuth's API then calls onResp with this fragment
 * as the handler. For authorization responses an A/B switch picks the event shape: the B branch
 * posts ThirdPartyAuthEvent carrying a ThirdAuthResult, and the other branch posts the
 * ThirdPartyEventMessage statuses that WechatAuthManager listens for. In both, error code 0 counts
 * as success, -2 as cancel, and anything else as failure.
 */
package ctrip.android.ctblogin.thirdparty;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.ctbloginlib.enums.ThirdLoginType;
import ctrip.android.ctbloginlib.event.ThirdPartyEventMessage;
import ctrip.android.ctbloginlib.thirdparty.WxAuth;
import ctrip.android.login.lib.config.ABTestConfig;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.event.ThirdPartyAuthEvent;
import ctrip.android.login.lib.m.ThirdAuthResult;
import ctrip.foundation.util.StringUtil;

public class WxCallBackFragment extends Fragment implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps the SDK error code onto message-style events. For example, errCode 0 posts authSuccess,
     * -2 posts authCancel, and -4 posts authFail with the code string "-4" and the SDK's errStr.
     */
    private void authCallback(BaseResp baseResp) {
        if (!PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 12348, new Class[]{BaseResp.class}).isSupported) {
            int errCode = baseResp.errCode;
            if (errCode == 0) {
                authSuccess(baseResp);
            } else if (errCode == -2) {
                authCancel();
            } else {
                authFail(errCode, baseResp.errStr);
            }
        }
    }

    /**
     * Posts a cancel status that carries only the login type, with no code or message.
     */
    private void authCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12355, new Class[0]).isSupported) {
            CtripEventBus.post(new ThirdPartyEventMessage(ThirdLoginType.LoginWechat, "authCancel"));
        }
    }

    /**
     * Uses the same code mapping as authCallback, but produces ThirdPartyAuthEvent results for the
     * B branch.
     */
    private void onAuthCallback(BaseResp baseResp) {
        if (!PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 12349, new Class[]{BaseResp.class}).isSupported) {
            int errCode = baseResp.errCode;
            if (errCode == 0) {
                onAuthSuccess(baseResp);
            } else if (errCode == -2) {
                onAuthCancel();
            } else {
                onAuthFail(errCode, baseResp.errStr);
            }
        }
    }

    private void onAuthCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12358, new Class[0]).isSupported) {
            ThirdAuthResult thirdAuthResult = new ThirdAuthResult();
            // The cancel result uses status -1252, parsed from a string, rather than the SDK's -2.
            thirdAuthResult.statusCode = StringUtil.toInt("-1252");
            thirdAuthResult.thirdPartyType = ThirdPartyType.Wechat;
            CtripEventBus.post(new ThirdPartyAuthEvent(thirdAuthResult));
        }
    }

    private void onAuthFail(int statusCode, String message) {
        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), message}, this, changeQuickRedirect, false, 12357, new Class[]{Integer.TYPE, String.class}).isSupported) {
            ThirdAuthResult thirdAuthResult = new ThirdAuthResult();
            // A failure keeps the SDK's numeric code as its status and the SDK's errStr as its
            // message.
            thirdAuthResult.statusCode = statusCode;
            thirdAuthResult.thirdPartyType = ThirdPartyType.Wechat;
            thirdAuthResult.message = message;
            CtripEventBus.post(new ThirdPartyAuthEvent(thirdAuthResult));
        }
    }

    private void onAuthSuccess(BaseResp baseResp) {
        if (!PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 12356, new Class[]{BaseResp.class}).isSupported && (baseResp instanceof SendAuth.Resp)) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // A response whose state is not b_login_auth is dropped, and no event is posted for
            // it.
            if ("b_login_auth".equals(resp.state)) {
                ThirdAuthResult thirdAuthResult = new ThirdAuthResult();
                thirdAuthResult.statusCode = 0;
                thirdAuthResult.thirdPartyType = ThirdPartyType.Wechat;
                // The authorization code from WeChat is sent as authCode with status 0.
                thirdAuthResult.authCode = resp.code;
                CtripEventBus.post(new ThirdPartyAuthEvent(thirdAuthResult));
            }
        }
    }

    void authFail(int errCode, String errStr) {
        if (!PatchProxy.proxy(new Object[]{new Integer(errCode), errStr}, this, changeQuickRedirect, false, 12354, new Class[]{Integer.TYPE, String.class}).isSupported) {
            // The numeric code is turned into a string, so -4 becomes "-4", to fit the message's
            // string fields.
            CtripEventBus.post(new ThirdPartyEventMessage(ThirdLoginType.LoginWechat, "authFail", String.valueOf(errCode), errStr));
        }
    }

    void authSuccess(BaseResp baseResp) {
        if (!PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 12353, new Class[]{BaseResp.class}).isSupported && (baseResp instanceof SendAuth.Resp)) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // Uses the same state filter as onAuthSuccess. A success that does not match posts no
            // message at all, so WechatAuthManager gets no callback and stays registered.
            if ("b_login_auth".equals(resp.state)) {
                CtripEventBus.post(new ThirdPartyEventMessage(ThirdLoginType.LoginWechat, "authSuccess", resp.code));
            }
        }
    }

    void close() {
        // Finishes the host activity only if the fragment is attached and the activity is not
        // already finishing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12352, new Class[0]).isSupported && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12351, new Class[]{Intent.class}).isSupported) {
            // Exceptions thrown while the SDK parses the intent are printed and swallowed instead
            // of propagating to the activity.
            try {
                WxAuth.getInstance().getApi().handleIntent(intent, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12346, new Class[]{Bundle.class}).isSupported) {
            // super is called inside the patch check, so a patch that handles this call also
            // replaces the superclass call.
            super.onActivityCreated(bundle);
            if (getActivity() != null) {
                handleIntent(getActivity().getIntent());
            }
        }
    }

    /**
     * This is not a Fragment override; the host activity has to forward its new intents here for
     * later responses to be handled.
     */
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12350, new Class[]{Intent.class}).isSupported) {
            handleIntent(intent);
        }
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        if (!PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 12347, new Class[]{BaseResp.class}).isSupported) {
            if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // The A/B flag is read on every response, so changing it changes which event type
                // later responses produce.
                if (ABTestConfig.isThirdPartyABTestB()) {
                    onAuthCallback(resp);
                } else {
                    authCallback(resp);
                }
                // Every response type, whether an authorization or not, ends by closing the host
                // activity after any event has been posted.
                close();
            } else if (baseResp instanceof SendMessageToWX.Resp) {
                close();
            } else {
                close();
            }
        }
    }
}
