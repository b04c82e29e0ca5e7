/*
 * Implements DialingPresenter by forwarding each call to VoipCallManager, VoipLogUtil, CallConfig,
 * CallResultHolder or CallKitLoginHelper. It keeps no state of its own apart from the static
 * changeQuickRedirect. Every method first hands its arguments to PatchProxy.proxy. When that
 * result is marked supported, the redirected behaviour replaces the body, and value-returning
 * methods cast and return proxy.result instead. fetchToken is the only method that reports back
 * through a callback; it relays the login listener's outcome to the caller's TokenCallback.
 */
package callkit.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.callkit.util.CallConfig;
import ctrip.voip.callkit.util.VoipLogUtil;
import ctrip.voip.uikit.plugin.AppContextHolder;
import ctrip.voip.uikit.plugin.VoipCallStatus;

import app.voip.CallResultHolder;
import app.voip.VoipCallManager;
import callkit.api.DialingPresenter;
import callkit.auth.CallKitLoginHelper;

import java.util.Map;

public class VoipCallkitBridge implements DialingPresenter {
    /**
     * Static redirect hook read by every PatchProxy.proxy call in this class; while it does not
     * claim a method, the body below that method's guard runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // callkit.api.DialingPresenter
    public void endPageView() {
        // The same guard opens every method: a supported proxy result means the call was handled
        // through changeQuickRedirect, so the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43246, new Class[0]).isSupported) {
            return;
        }
        VoipLogUtil.endPageView();
    }

    @Override // callkit.api.DialingPresenter
    public void fetchToken(String uid, String auth, String from, final DialingPresenter.TokenCallback tokenCallback) {
        if (PatchProxy.proxy(new Object[]{uid, auth, from, tokenCallback}, this, changeQuickRedirect, false, 43249, new Class[]{String.class, String.class, String.class, DialingPresenter.TokenCallback.class}).isSupported) {
            return;
        }
        // Server address and phone number are read from CallConfig at call time, while uid, auth
        // and from pass through unchanged. The token or error reaches the caller only through
        // tokenCallback, which is dereferenced without a null check.
        CallKitLoginHelper.login(uid, auth, CallConfig.getServerAddress(), CallConfig.getPhoneNumber(), from, new CallKitLoginHelper.AuthResultListener() {
            // The anonymous listener has its own redirect field, so each of its callbacks is
            // guarded separately from the enclosing class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // callkit.auth.CallKitLoginHelper.AuthResultListener
            public void onFailed(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 43251, new Class[]{Integer.TYPE, String.class}).isSupported) {
                    return;
                }
                // The failure code and message reach the caller exactly as the login helper
                // reported them.
                tokenCallback.onFailed(code, message);
            }

            @Override // callkit.auth.CallKitLoginHelper.AuthResultListener
            public void onSuccess(String token) {
                if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 43250, new Class[]{String.class}).isSupported) {
                    return;
                }
                // The token is handed to the caller unchanged.
                tokenCallback.onSuccess(token);
            }
        });
    }

    @Override // callkit.api.DialingPresenter
    public int getCallStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43241, new Class[0]);
        // A redirected result is unboxed from Integer; otherwise the returned value is whatever
        // CallConfig.getRetryInterval() gives.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : CallConfig.getRetryInterval();
    }

    @Override // callkit.api.DialingPresenter
    public String getCallId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43232, new Class[0]);
        // Without a redirect, the returned string is the DTMF buffer held by the VoipCallManager
        // singleton.
        return proxy.isSupported ? (String) proxy.result : VoipCallManager.getInstance().getDtmfBuffer();
    }

    @Override // callkit.api.DialingPresenter
    public String getCallSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43247, new Class[0]);
        // The label is looked up with the application context stored in
        // AppContextHolder.appContext.
        return proxy.isSupported ? (String) proxy.result : CallConfig.getAppLabel(AppContextHolder.appContext);
    }

    @Override // callkit.api.DialingPresenter
    public void hangUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43228, new Class[0]).isSupported) {
            return;
        }
        // Every hang-up through this method is reported as a normal end caused by a user click,
        // whoever the caller is.
        VoipCallManager.getInstance().endCallWithReason(VoipCallStatus.CallEndReason.NORMAL, VoipCallStatus.HangupType.USER_CLICK);
    }

    @Override // callkit.api.DialingPresenter
    public boolean isInCall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43227, new Class[0]);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : VoipCallManager.getInstance().isInCall();
    }

    @Override // callkit.api.DialingPresenter
    public boolean isMuted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43233, new Class[0]);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : VoipCallManager.getInstance().isMuted();
    }

    @Override // callkit.api.DialingPresenter
    public void logTrace(String key, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 43238, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        VoipLogUtil.logTrace(key, map);
    }

    @Override // callkit.api.DialingPresenter
    public void onCallEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43231, new Class[0]).isSupported) {
            return;
        }
        // Calls clearDtmfBuffer on the same manager whose getDtmfBuffer supplies getCallId's
        // result.
        VoipCallManager.getInstance().clearDtmfBuffer();
    }

    @Override // callkit.api.DialingPresenter
    public void reportCallInfo(String type, String content, String ext) {
        if (PatchProxy.proxy(new Object[]{type, content, ext}, this, changeQuickRedirect, false, 43236, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().reportCallFeedback(type, content, ext);
    }

    @Override // callkit.api.DialingPresenter
    public void reportError(int code, String v1, String v2, String v3) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), v1, v2, v3}, this, changeQuickRedirect, false, 43234, new Class[]{Integer.TYPE, String.class, String.class, String.class}).isSupported) {
            return;
        }
        // The code and the three strings are forwarded in the same order with no checks, so null
        // values go through as given.
        VoipCallManager.getInstance().reportCallMetrics(code, v1, v2, v3);
    }

    @Override // callkit.api.DialingPresenter
    public void resetCall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43239, new Class[0]).isSupported) {
            return;
        }
        VoipCallManager.getInstance().reportCallDisplay();
    }

    @Override // callkit.api.DialingPresenter
    public void setAppCode(String appCode) {
        if (PatchProxy.proxy(new Object[]{appCode}, this, changeQuickRedirect, false, 43229, new Class[]{String.class}).isSupported) {
            return;
        }
        // The app code is handed to terminateRegistration; nothing is stored in this class.
        VoipCallManager.getInstance().terminateRegistration(appCode);
    }

    @Override // callkit.api.DialingPresenter
    public void setCallType(String callType) {
        if (PatchProxy.proxy(new Object[]{callType}, this, changeQuickRedirect, false, 43230, new Class[]{String.class}).isSupported) {
            return;
        }
        // The call type string is sent as DTMF through the manager.
        VoipCallManager.getInstance().sendDtmf(callType);
    }

    @Override // callkit.api.DialingPresenter
    public void setCallerId(String callerId) {
        if (PatchProxy.proxy(new Object[]{callerId}, this, changeQuickRedirect, false, 43242, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().sendCallSignal(callerId);
    }

    @Override // callkit.api.DialingPresenter
    public void setMute(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43237, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // toggleMute flips the state, so it runs only when the requested state differs from
        // isMuted. Asking for mute=true while unmuted toggles once, while mute=true when already
        // muted leaves the state alone. An unconditional toggle would unmute a call that is
        // already muted.
        if (mute != VoipCallManager.getInstance().isMuted()) {
            VoipCallManager.getInstance().toggleMute();
        }
        // The event is reported with the requested value whether or not a toggle happened.
        VoipCallManager.getInstance().reportCallEvent(mute);
    }

    @Override // callkit.api.DialingPresenter
    public void setSpeakerEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43248, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Speaker state goes to the CallResultHolder singleton rather than the VoipCallManager
        // used by the mute methods.
        CallResultHolder.getInstance().setSpeakerEnabled(enabled);
    }

    @Override // callkit.api.DialingPresenter
    public void setTraceTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 43244, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipLogUtil.setTraceTag(tag);
    }

    @Override // callkit.api.DialingPresenter
    public void setTrackingId(String trackingId) {
        if (PatchProxy.proxy(new Object[]{trackingId}, this, changeQuickRedirect, false, 43243, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipLogUtil.setTrackingId(trackingId);
    }

    @Override // callkit.api.DialingPresenter
    public void startPageView(String pageId, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{pageId, map}, this, changeQuickRedirect, false, 43245, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        // The page id and attribute map go to VoipLogUtil unchanged; endPageView forwards the
        // matching end call with no arguments.
        VoipLogUtil.startPageView(pageId, map);
    }

    @Override // callkit.api.DialingPresenter
    public void stopRinging() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43235, new Class[0]).isSupported) {
            return;
        }
        // Delegates to VoipCallManager.reportCallInfo with no arguments, so nothing from the
        // caller is passed along.
        VoipCallManager.getInstance().reportCallInfo();
    }

    @Override // callkit.api.DialingPresenter
    public void updateCallInfo(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 43240, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // Key and value are forwarded together as one detail entry.
        VoipCallManager.getInstance().reportCallDetail(key, value);
    }
}
