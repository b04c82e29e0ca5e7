// Stand-in for the maker's ctrip.voip.uikit.plugin.VoipCallStatus (not in the first commit), written by this project.
package ctrip.voip.uikit.plugin;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通话状态
 */
public class VoipCallStatus {
    /**
     * 通话状态
     */
    public static enum CallStatus {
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
        /**
         * The only constant here without a doc comment; it is declared between CONNECTING and
         * COMMING, so its ordinal is 3.
         */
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

        /**
         * Each enum here has its own static Robust redirect field, which stays null unless patch
         * code assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * CallStatus has no value field and its desc is package-private, so outside this package a
         * status is read only by name() or ordinal.
         */
        String desc;

        CallStatus(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 通话引擎
     */
    public static enum CallType {
        VOIP("VOIP", "VOIP"),
        PSTN("PSTN", "PSTN");

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * value and desc are public and not final, so any change to them reaches every user of the
         * constant.
         */
        public String value;
        public String desc;

        CallType(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    /**
     * 通话结束原因
     */
    public static enum CallEndReason {
        /**
         * value often differs from the constant's name: NORMAL carries "USER_HANGUP" and NOT_FOUND
         * carries "CALLEE_OFF_LINE", so valueOf on such a string throws IllegalArgumentException.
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

        CallEndReason(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    /**
     * 挂断原因
     */
    public static enum HangupType {
        /**
         * The value strings of AUDIO_STREAM_TIMEOUT, NO_ANSWER, CALL_TIMEOUT and USER_BUSY equal
         * those in CallEndReason, so a bare string does not show which enum it came from.
         */
        USER_CLICK("USER_CLICK", "用户点击"),

        APP_TERMINATE("HANGUP_APP_TERMINATE_BY_USER", "应用被杀"),

        AUDIO_STREAM_TIMEOUT("AUDIO_STREAM_TIMEOUT", "音频流超时"),

        NOTIFICATION_PERMISSION("NOTIFICATION_PERMISSION", "无通知权限"),

        HANGUP_NO_MIC_PERMISSION("HANGUP_NO_MIC_PERMISSION", "无麦克风权限"),

        NO_ANSWER("NO_ANSWER", "接听超时"),

        CALL_TIMEOUT("CALL_TIMEOUT", "拨打超时"),

        USER_BUSY("USER_BUSY", "用户忙");

        HangupType(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        public String value;
        public String desc;
    }

    /**
     * ASR状态
     */
    public static enum ASRStatus {
        /**
         * These constants have no value or desc, so name() is their only text, LOAD_FAILD
         * included.
         */
        NONE,
        LOADING,
        LOADED,
        LOAD_FAILD,
        FINISHED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
