package ctrip.voip.uikit.plugin;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 挂断原因
 */
public enum VoipCallStatus$HangupType {
    USER_CLICK("USER_CLICK", "用户点击"),

    /**
     * APP_TERMINATE's value differs from its name, so code that parses a hangup string must
     * compare against value, not name().
     */
    APP_TERMINATE("HANGUP_APP_TERMINATE_BY_USER", "应用被杀"),

    AUDIO_STREAM_TIMEOUT("AUDIO_STREAM_TIMEOUT", "音频流超时"),

    NOTIFICATION_PERMISSION("NOTIFICATION_PERMISSION", "无通知权限"),

    HANGUP_NO_MIC_PERMISSION("HANGUP_NO_MIC_PERMISSION", "无麦克风权限"),

    NO_ANSWER("NO_ANSWER", "接听超时"),

    CALL_TIMEOUT("CALL_TIMEOUT", "拨打超时"),

    USER_BUSY("USER_BUSY", "用户忙");

    VoipCallStatus$HangupType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String value;
    public String desc;
}
