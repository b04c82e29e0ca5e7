/*
 * Models the conference-call state of the phone client. The constructor tags the state
 * CLIENT_CONFERENCED and registers for phone events. Each action first offers itself to
 * PatchProxy. When no patch claims it, the action hands off to a common helper of the base class
 * for hangup, mute, volume, call quality, received packets or disconnect handling. No method here
 * switches state directly.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Comment:
 * 多方通话状态
 */

public class ConferencedState extends BaseCallState {
    /**
     * Patch hook handed to PatchProxy by every method; when the proxy reports isSupported, its
     * result is returned instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ****************************************
     * ---------------- 基本方法 ---------------
     * *****************************************
     */

    public ConferencedState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        // Assigned after super(...) returns, so this value replaces whatever the base constructor
        // left in callState.
        callState = ClientCallStateEnum.CLIENT_CONFERENCED;
        addPhoneEventListener();
    }

    /**
     * ****************************************
     * ---------------- 电话行为 ---------------
     * *****************************************
     */

    /**
     * 挂断当前通话
     */
    @Override
    public ErrorTypeAndUUID hangup(String reason) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 43,
                new Class[]{String.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        return commonHandleHangup(reason);
    }

    /**
     * 禁言
     */
    @Override
    public ErrorTypeAndUUID setMute(boolean flag) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the declared parameter
        // type passed alongside stays boolean.class.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 44, new Class[]{boolean.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        return commonSetMute(flag);
    }

    /**
     * ****************************************
     * ---------------- 电话事件 ---------------
     * *****************************************
     */

    @Override
    public int getVolume(MediaType fakeInt) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fakeInt}, this, changeQuickRedirect, false, 47,
                new Class[]{MediaType.class}, int.class);
        if (patchResult.isSupported) {
            // The patch result is cast to Integer and unboxed to int, so a patch that reports
            // support must return a non-null Integer.
            return (Integer) patchResult.result;
        }
        return commonGetVolume(fakeInt);
    }

    @Override
    public void setVolume(MediaType mediaType, int volume) {
        // Void methods only check isSupported; a claimed call returns without reaching
        // commonSetVolume.
        if (PatchProxy.proxy(new Object[]{mediaType, Integer.valueOf(volume)}, this, changeQuickRedirect, false, 45,
                new Class[]{MediaType.class, int.class}, void.class).isSupported) {
            return;
        }
        commonSetVolume(mediaType, volume);
    }

    @Override
    public CallQuality getCallQuality(String uuid) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 46,
                new Class[]{String.class}, CallQuality.class);
        if (patchResult.isSupported) {
            return (CallQuality) patchResult.result;
        }
        return commonGetCallQuality(uuid);
    }

    @Override
    public int getRxPkt() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48,
                new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // The received-packet count comes from commonGetRtpPkt; this state adds no logic of its
        // own.
        return commonGetRtpPkt();
    }

    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 49,
                new Class[]{HangupCallEvent.class}, void.class).isSupported) {
            return;
        }
        // Passive hangups during a conference go through the shared dispatcher unchanged.
        commonDispatchDisconnectEvent(event);
    }
}
