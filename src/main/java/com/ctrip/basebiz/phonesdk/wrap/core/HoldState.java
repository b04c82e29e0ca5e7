/*
 * Models the on-hold state: the constructor tags it CLIENT_HOLD and registers for phone events.
 * Most actions try PatchProxy first and fall back to shared base-class helpers. Retrieve is the
 * exception. It runs under the shared lock and switches to an underway state around the native
 * retrieve call. It then picks the next state from how many calls the SDK reports. A new call can
 * be placed while on hold through commonMakeCall.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Comment:
 * 保持通话中状态
 */

public class HoldState extends BaseCallState {
    /**
     * Patch hook checked at the start of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ***************************************
     * ---------------- 基础方法 ---------------
     * ****************************************
     */

    public HoldState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_HOLD;
        addPhoneEventListener();
    }

    /**
     * *****************************************
     * ---------------- 电话行为 ---------------
     * ******************************************
     */

    @Override
    public ErrorTypeAndUUID hangup(String reason) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 63,
                new Class[]{String.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        return commonHandleHangup(reason);
    }

    @Override
    public ErrorCodeType retrieve(String callID) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callID}, this, changeQuickRedirect, false, 64,
                new Class[]{String.class}, ErrorCodeType.class);
        if (patchResult.isSupported) {
            return (ErrorCodeType) patchResult.result;
        }
        // Holding lock for the whole sequence keeps the underway switch, the SDK call and the
        // follow-up state change from interleaving with other actions that take the same lock.
        synchronized (lock) {
            // Switched to underway before the native call, so the client is not left marked as on
            // hold while the retrieve is in progress.
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            // The calling thread is registered with the SDK before it issues the retrieve request.
            phoneSDK.registerThread();
            LogWriter.i("action retrieve start");
            ErrorCodeType errorCodeType = phoneSDK.retrieve(callID);
            LogWriter.i("action retrieve end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS){
                // On success the remaining calls decide the state: one call gives
                // CLIENT_CONNECTED, two or more give CLIENT_MULTI_CHANNEL. A null or empty vector
                // matches neither branch, so no further update is made and the underway state set
                // above is the last one applied.
                PhoneCallInfoVector callInfoVector = phoneSDK.getAllCallInfo();
                if (callInfoVector != null){
                    if (callInfoVector.size() == 1){
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                    } else if (callInfoVector.size() > 1){
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_MULTI_CHANNEL));
                    }
                }
            } else {
                // Any non-SUCCESS code skips the call-count check and calls
                // updateCallStateToCurrent instead; the code is still returned to the caller.
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    @Override
    public ErrorTypeAndUUID makeCall(final String phoneNumber, final String displayNumber, final String neededHold, final String neededRing) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{phoneNumber, displayNumber, neededHold, neededRing},
                this, changeQuickRedirect, false, 65,
                new Class[]{String.class, String.class, String.class, String.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        // A new outbound call may be placed while this one stays on hold; the four string
        // arguments go to commonMakeCall unchanged.
        return commonMakeCall(phoneNumber, displayNumber, neededHold, neededRing);
    }

    /**
     * 获取音量
     */
    @Override
    public int getVolume(MediaType mediaType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mediaType}, this, changeQuickRedirect, false, 68,
                new Class[]{MediaType.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        return commonGetVolume(mediaType);
    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(MediaType mediaType, int volume) {
        if (PatchProxy.proxy(new Object[]{mediaType, Integer.valueOf(volume)}, this, changeQuickRedirect, false, 66,
                new Class[]{MediaType.class, int.class}, void.class).isSupported) {
            return;
        }
        commonSetVolume(mediaType, volume);
    }

    /**
     * ********************************************
     * ---------------- 电话事件处理 ---------------
     * *********************************************
     */

    /**
     * 语音质量
     */
    @Override
    public CallQuality getCallQuality(String uuid) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 67,
                new Class[]{String.class}, CallQuality.class);
        if (patchResult.isSupported) {
            return (CallQuality) patchResult.result;
        }
        return commonGetCallQuality(uuid);
    }

    /**
     * 处理被动挂断事件
     */
    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69,
                new Class[]{HangupCallEvent.class}, void.class).isSupported) {
            return;
        }
        // Passive disconnects of a held call use the shared dispatcher.
        commonDispatchDisconnectEvent(event);
    }

}
