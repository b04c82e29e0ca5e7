/*
 * Models the state with several simultaneous call channels. Simple actions try PatchProxy and
 * otherwise delegate to the base class's common helpers: hold, hangup, DTMF, mute, volume, call
 * quality, packet count and disconnect. The two transfer overloads and conference share one
 * pattern under the shared lock. Each switches to an underway state, registers the thread with the
 * SDK and issues the native request. On success, transfer runs disconnect handling and conference
 * moves to CLIENT_CONFERENCED. On failure, each calls updateCallStateToCurrent.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Comment:
 * 多通道通话状态
 */

public class MultiChannelState extends BaseCallState {
    /**
     * Patch hook shared by all methods in this class; a supported patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ****************************************
     * ---------------- 基本方法 ---------------
     * *****************************************
     */

    public MultiChannelState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_MULTI_CHANNEL;
        addPhoneEventListener();
    }

    /**
     * ****************************************
     * ---------------- 电话行为 ---------------
     * *****************************************
     */

    @Override
    public ErrorCodeType hold(String callID) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callID}, this, changeQuickRedirect, false, 97,
                new Class[]{String.class}, ErrorCodeType.class);
        if (patchResult.isSupported) {
            return (ErrorCodeType) patchResult.result;
        }
        // Holding one channel is delegated entirely to commonHold with the given call ID.
        return commonHold(callID);
    }

    @Override
    public ErrorTypeAndUUID hangup(String reason) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 96,
                new Class[]{String.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        return commonHandleHangup(reason);
    }

    /**
     * 发送DTMF按键
     * 不需要做状态管理
     */
    @Override
    public ErrorTypeAndUUID sendDTMF(String callid, String DTMFString) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callid, DTMFString}, this, changeQuickRedirect,
                false, 101, new Class[]{String.class, String.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        return commonSendDTMF(callid, DTMFString);
    }

    /**
     * 禁言
     */
    @Override
    public ErrorTypeAndUUID setMute(boolean flag) {
        // The mute flag is sent to the proxy as Byte 1 or 0.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 102, new Class[]{boolean.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        return commonSetMute(flag);
    }

    /**
     * 将多通道通话转接出去
     */
    @Override
    public ErrorCodeType transfer(String from, String to) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 100,
                new Class[]{String.class, String.class}, ErrorCodeType.class);
        if (patchResult.isSupported) {
            return (ErrorCodeType) patchResult.result;
        }
        // The lock covers the underway switch, the native transfer and the follow-up, so no other
        // locked action can run between them.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            phoneSDK.registerThread();
            LogWriter.i("action transfer start");
            ErrorCodeType errorCodeType = phoneSDK.transfer(from, to);
            LogWriter.i("action transfer end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                // A successful transfer is processed through commonHandleDisconnectEvent like a
                // hangup; null is passed as the event because the transfer did not come from one.
                commonHandleDisconnectEvent(null);
            } else {
                // On failure the state goes through updateCallStateToCurrent and the SDK code is
                // returned as is.
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    /**
     * 将多通道通话转接出去, 附加参数固定传空串
     */
    @Override
    public ErrorTypeAndUUID transfer(String from, String to, String xml) {
        // xml is offered to the patch proxy only; the native call below ignores it.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{from, to, xml}, this, changeQuickRedirect, false,
                99, new Class[]{String.class, String.class, String.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        synchronized (lock) {
            // Same sequence as the two-argument overload, but the SDK returns an ErrorTypeAndUUID
            // rather than a bare code.
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            phoneSDK.registerThread();
            LogWriter.i("action transfer start");
            ErrorTypeAndUUID errorCodeType = phoneSDK.transfer(from, to, "");
            LogWriter.i("action transfer end; errorCodeType = " + errorCodeType);
            // The inner code is logged only when a result object exists.
            if (errorCodeType != null ){
                LogWriter.i("errorCodeType real = " + errorCodeType.getErrorCodeType());
            }
            // A null result counts as failure and falls to updateCallStateToCurrent; that null is
            // then returned to the caller.
            if (errorCodeType != null && errorCodeType.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    /**
     * 多通道电话会议
     */
    @Override
    public ErrorCodeType conference(String f, List<String> ls) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{f, ls}, this, changeQuickRedirect, false, 98,
                new Class[]{String.class, List.class}, ErrorCodeType.class);
        if (patchResult.isSupported) {
            return (ErrorCodeType) patchResult.result;
        }
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            phoneSDK.registerThread();
            LogWriter.i("action conference start");
            // Only the first entry of ls is sent, so ls must be non-empty. For f = "A" and ls =
            // ["B", "C"], the SDK gets conference("A", "B") and "C" is ignored.
            ErrorCodeType errorCodeType = phoneSDK.conference(f, ls.get(0));
            LogWriter.i("action conference end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                // Success moves straight to the conference state; failure goes through
                // updateCallStateToCurrent.
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONFERENCED));
            } else {
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    @Override
    public int getVolume(MediaType fakeInt) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fakeInt}, this, changeQuickRedirect, false, 105,
                new Class[]{MediaType.class}, int.class);
        if (patchResult.isSupported) {
            // Patch results for int methods are unboxed from Integer, so a claimed call must
            // return a non-null value.
            return (Integer) patchResult.result;
        }
        return commonGetVolume(fakeInt);
    }

    @Override
    public void setVolume(MediaType mediaType, int volume) {
        if (PatchProxy.proxy(new Object[]{mediaType, Integer.valueOf(volume)}, this, changeQuickRedirect, false, 103,
                new Class[]{MediaType.class, int.class}, void.class).isSupported) {
            return;
        }
        commonSetVolume(mediaType, volume);
    }

    @Override
    public CallQuality getCallQuality(String uuid) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 104,
                new Class[]{String.class}, CallQuality.class);
        if (patchResult.isSupported) {
            return (CallQuality) patchResult.result;
        }
        return commonGetCallQuality(uuid);
    }

    @Override
    public int getRxPkt() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106,
                new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // The packet count comes from commonGetRtpPkt.
        return commonGetRtpPkt();
    }

    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 107,
                new Class[]{HangupCallEvent.class}, void.class).isSupported) {
            return;
        }
        // Passive hangups while several channels are open use the shared dispatcher; this class
        // does not inspect the remaining channels itself.
        commonDispatchDisconnectEvent(event);
    }
}
