/*
 * Models the kicked-off state: the client keeps it while other calls remain and logs out once none
 * are left. Hangups and passive disconnects go through shared helpers. commonHandleDisconnectEvent
 * is overridden to read the SDK's call list. It then chooses between a fresh kicked-off state and
 * the logged-in state. The logged-in state is followed by an asynchronous logout.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Comment:
 * 被踢出状态
 */

public class KickoffState extends BaseCallState {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ****************************************
     * ---------------- 基本方法 ---------------
     * *****************************************
     */

    public KickoffState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_KICKOFF;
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
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 75,
                new Class[]{String.class}, ErrorTypeAndUUID.class);
        if (patchResult.isSupported) {
            return (ErrorTypeAndUUID) patchResult.result;
        }
        return commonHandleHangup(reason);
    }

    /**
     * ****************************************
     * ---------------- 电话事件 ---------------
     * *****************************************
     */

    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 76,
                new Class[]{HangupCallEvent.class}, void.class).isSupported) {
            return;
        }
        /* 被动挂机 */
        commonDispatchDisconnectEvent(event);
    }

    /**
     * 通用方法 电话挂断事件处理
     */
    @Override
    public void commonHandleDisconnectEvent(HangupCallEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 77,
                new Class[]{HangupCallEvent.class}, void.class).isSupported) {
            return;
        }
        // The native call list decides the outcome, not the event; the event is only forwarded to
        // the patch proxy.
        PhoneCallInfoVector callInfoVector = phoneSDK.getAllCallInfo();
        // A null vector is logged as size 0 and, like an empty one, takes the logout branch.
        LogWriter.i("commonHandleDisconnectEvent vector = " + callInfoVector + ", call info size = " + (callInfoVector != null ? callInfoVector.size() : 0));
        if (callInfoVector != null && callInfoVector.size() != 0) {
            // 仍有其他通话, 保持被踢出状态
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_KICKOFF));
        } else {
            // 没有剩余通话: 停止计时并登出
            TimerManager.getInstance().stopTimer();
            // The timer is stopped first, then the state becomes CLIENT_LOGGED before logout is
            // requested; logout runs asynchronously, so this method returns without waiting for
            // it.
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            mPhoneClient.asyncLogout();
        }
    }
}
