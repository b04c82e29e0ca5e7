package ctrip.voip.uikit.plugin;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * ASR状态
 */
public enum VoipCallStatus$ASRStatus {
    /**
     * Speech recognition loading states, from NONE through LOADED or LOAD_FAILD to FINISHED.
     */
    NONE,
    LOADING,
    LOADED,
    LOAD_FAILD,
    FINISHED;

    public static ChangeQuickRedirect changeQuickRedirect;
}
