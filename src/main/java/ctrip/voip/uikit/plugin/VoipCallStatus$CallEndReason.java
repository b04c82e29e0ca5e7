package ctrip.voip.uikit.plugin;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通话结束原因
 */
public enum VoipCallStatus$CallEndReason {
    /**
     * value differs from the constant name for several entries (NORMAL carries USER_HANGUP,
     * DECLINE carries CALLEE_REJECT), so any lookup by code string must compare value, not name().
     */
    NORMAL("USER_HANGUP", "主动挂断"),
    THERE_HANGUP("THERE_HANGUP", "对方挂断"),
    NO_ANSWER("NO_ANSWER", "无人接听"),
    REFUSE("USER_REFUSE", "主动拒绝"),
    DECLINE("CALLEE_REJECT", "对方拒绝"),
    BUSY("CALLEE_BUSY", "对方忙"),
    NOT_FOUND("CALLEE_OFF_LINE", "对方不在线"),
    CALL_TIMEOUT("CALL_TIMEOUT", "拨打超时"),
    USER_BUSY("USER_BUSY", "用户忙"),
    CANCEL("USER_CANCEL", "已取消"),
    THERE_CANCEL("THERE_CANCEL", "对方取消"),
    CANCEL_WHEN_NET_ERROR("CANCEL_WHEN_NET_ERROR", "网络异常已取消"),
    NET_ERROR("NET_ERROR", "网络连接错误"),
    INTERRUPT("INTERRUPT", "通话被打断"),
    AUDIO_STREAM_TIMEOUT("AUDIO_STREAM_TIMEOUT", "音频流超时"),
    CALL_FAILED("CALL_FAILED", "拨打失败"),
    MAKE_NEW_PSTN_CALL("MAKE_NEW_PSTN_CALL", "发起新的PSTN通话"),
    MAKE_NEW_CALL("MAKE_NEW_CALL", "发起新的通话");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String value;
    public String desc;

    /**
     * desc is the Chinese display text; value is the code string.
     */
    VoipCallStatus$CallEndReason(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
