package ctrip.voip.uikit.plugin;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通话状态
 */
public enum VoipCallStatus$CallStatus {
    /**
     * 初始状态
     */
    NONE("初始状态"),
    /**
     * 拨打中
     */
    CALLING("拨打中"),
    /**
     * 连接中
     */
    CONNECTING("连接中"),
    COMING_PUSH("来电推送"),
    /**
     * 来电中
     */
    COMMING("来电中"),
    /**
     * 正在通话中
     */
    TALKING("正在通话中"),
    /**
     * 通话结束
     */
    FINISHED("通话结束");

    public static ChangeQuickRedirect changeQuickRedirect;
    String desc;

    /**
     * Each state carries only a display text, and desc is readable only within this package.
     */
    VoipCallStatus$CallStatus(String desc) {
        this.desc = desc;
    }
}
