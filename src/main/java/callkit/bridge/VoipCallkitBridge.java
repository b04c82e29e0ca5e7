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

/**
 * Implements DialingPresenter by delegating to the VoipCallManager, CallResultHolder, CallConfig
 * and VoipLogUtil singletons. It keeps no fields, so any instance behaves the same.
 */
public class VoipCallkitBridge implements DialingPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // callkit.api.DialingPresenter
    public void endPageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43246, new Class[0]).isSupported) {
            return;
        }
        VoipLogUtil.endPageView();
    }

    @Override // callkit.api.DialingPresenter
    public void fetchToken(String str, String str2, String str3, final DialingPresenter.TokenCallback tokenCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, tokenCallback}, this, changeQuickRedirect, false, 43249, new Class[]{String.class, String.class, String.class, DialingPresenter.TokenCallback.class}).isSupported) {
            return;
        }
        CallKitLoginHelper.login(str, str2, CallConfig.getServerAddress(), CallConfig.getPhoneNumber(), str3, new CallKitLoginHelper.AuthResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // callkit.auth.CallKitLoginHelper.AuthResultListener
            public void onFailed(int i, String str4) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), str4}, this, changeQuickRedirect, false, 43251, new Class[]{Integer.TYPE, String.class}).isSupported) {
                    return;
                }
                // The error code and message are relayed unchanged. The listener holds
                // tokenCallback until login reports back.
                tokenCallback.onFailed(i, str4);
            }

            @Override // callkit.auth.CallKitLoginHelper.AuthResultListener
            public void onSuccess(String str4) {
                if (PatchProxy.proxy(new Object[]{str4}, this, changeQuickRedirect, false, 43250, new Class[]{String.class}).isSupported) {
                    return;
                }
                tokenCallback.onSuccess(str4);
            }
        });
    }

    @Override // callkit.api.DialingPresenter
    public int getCallStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43241, new Class[0]);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : CallConfig.getRetryInterval();
    }

    @Override // callkit.api.DialingPresenter
    public String getCallId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43232, new Class[0]);
        return proxy.isSupported ? (String) proxy.result : VoipCallManager.getInstance().getDtmfBuffer();
    }

    @Override // callkit.api.DialingPresenter
    public String getCallSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43247, new Class[0]);
        // Read from CallConfig with the application context on every call; nothing is cached.
        return proxy.isSupported ? (String) proxy.result : CallConfig.getAppLabel(AppContextHolder.appContext);
    }

    @Override // callkit.api.DialingPresenter
    public void hangUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43228, new Class[0]).isSupported) {
            return;
        }
        // Always reports a NORMAL end reason and a USER_CLICK hangup type, so every hangup through
        // this path is recorded as a user action.
        VoipCallManager.getInstance().endCallWithReason(VoipCallStatus.CallEndReason.NORMAL, VoipCallStatus.HangupType.USER_CLICK);
    }

    @Override // callkit.api.DialingPresenter
    public boolean isInCall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43227, new Class[0]);
        // Read live from the manager each time. The same holds for isMuted.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : VoipCallManager.getInstance().isInCall();
    }

    @Override // callkit.api.DialingPresenter
    public boolean isMuted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43233, new Class[0]);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : VoipCallManager.getInstance().isMuted();
    }

    @Override // callkit.api.DialingPresenter
    public void logTrace(String str, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{str, map}, this, changeQuickRedirect, false, 43238, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        VoipLogUtil.logTrace(str, map);
    }

    @Override // callkit.api.DialingPresenter
    public void onCallEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43231, new Class[0]).isSupported) {
            return;
        }
        // The buffer is cleared when the call ends, so digits do not carry over into the next
        // call.
        VoipCallManager.getInstance().clearDtmfBuffer();
    }

    @Override // callkit.api.DialingPresenter
    public void reportCallInfo(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, this, changeQuickRedirect, false, 43236, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().reportCallFeedback(str, str2, str3);
    }

    @Override // callkit.api.DialingPresenter
    public void reportError(int i, String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, str2, str3}, this, changeQuickRedirect, false, 43234, new Class[]{Integer.TYPE, String.class, String.class, String.class}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().reportCallMetrics(i, str, str2, str3);
    }

    @Override // callkit.api.DialingPresenter
    public void resetCall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43239, new Class[0]).isSupported) {
            return;
        }
        VoipCallManager.getInstance().reportCallDisplay();
    }

    @Override // callkit.api.DialingPresenter
    public void setAppCode(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 43229, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().terminateRegistration(str);
    }

    @Override // callkit.api.DialingPresenter
    public void setCallType(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 43230, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().sendDtmf(str);
    }

    @Override // callkit.api.DialingPresenter
    public void setCallerId(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 43242, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().sendCallSignal(str);
    }

    @Override // callkit.api.DialingPresenter
    public void setMute(boolean z) {
        // Same Byte boxing of the boolean for the patch hook as in setSpeakerEnabled.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43237, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().reportCallEvent(z);
    }

    @Override // callkit.api.DialingPresenter
    public void setSpeakerEnabled(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43248, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Speaker state goes to CallResultHolder rather than VoipCallManager, which handles the
        // other call controls.
        CallResultHolder.getInstance().setSpeakerEnabled(z);
    }

    @Override // callkit.api.DialingPresenter
    public void setTraceTag(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 43244, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipLogUtil.setTraceTag(str);
    }

    @Override // callkit.api.DialingPresenter
    public void setTrackingId(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 43243, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipLogUtil.setTrackingId(str);
    }

    @Override // callkit.api.DialingPresenter
    public void startPageView(String str, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{str, map}, this, changeQuickRedirect, false, 43245, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        VoipLogUtil.startPageView(str, map);
    }

    @Override // callkit.api.DialingPresenter
    public void stopRinging() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43235, new Class[0]).isSupported) {
            return;
        }
        VoipCallManager.getInstance().reportCallInfo();
    }

    @Override // callkit.api.DialingPresenter
    public void updateCallInfo(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 43240, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        VoipCallManager.getInstance().reportCallDetail(str, str2);
    }
}
