package ctrip.voip.uikit.plugin;

import model.CallInfo;

/**
 * 通话事件回调接口
 */
public interface CallEventListener {

    /**
     * 通话状态修改回调
     *
     * @param callStatus    通话状态，引擎事件
     * @param callEndReason 通话结束原因
     */
    void onCallStatusChanged(VoipCallStatus.CallStatus callStatus, VoipCallStatus.CallEndReason callEndReason);

    /**
     * 通话信息变更
     *
     * @param callInfo 通话信息
     */
    void onCallInfoUpdated(CallInfo callInfo);


    /**
     * 保持通话状态变更
     */
    void onHoldChanged(boolean isHold);

    /**
     * 通话事件码回调
     * @param event 事件码
     */
    void onCallEventCode(int event);
}
