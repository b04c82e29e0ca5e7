package ctrip.voip.uikit.plugin;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通话引擎
 */
public enum VoipCallStatus$CallType {
    /**
     * value and desc are the same string for both engines; match on value.
     */
    VOIP("VOIP", "VOIP"),
    PSTN("PSTN", "PSTN");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String value;
    public String desc;

    VoipCallStatus$CallType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
