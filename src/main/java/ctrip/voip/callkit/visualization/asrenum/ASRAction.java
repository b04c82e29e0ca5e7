/*
 * Maps the action strings to enum constants and classifies constants. fromString matches a string
 * case-insensitively against each constant's val and falls back to UNKNOWN. isASRCollectAction and
 * isTransferAction classify a constant by comparing its val with the vals of fixed constants. Each
 * method first asks PatchProxy and, when it reports the call as supported, returns that result and
 * skips its own body.
 */
package ctrip.voip.callkit.visualization.asrenum;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ASR action 集合
 */
public enum ASRAction {
    ASR_COLLECT("AsrCollect"),

    TRANSFER("Transfer"),

    TRANSFER_CSR("Transfer2Csr"),

    TRANSFER_IVR("Transfer2CommIvr"),

    PLAY_VOICE("PlayVoice"),

    SELECT_QID("SelectQID"),

    SELECT_OID("SelectOID"),

    SELECT_ORDER_MANUAL("SelectOID-Manully"),

    MOVE_OUT("MoveOut"),

    MOVE_OUT_BK("MoveOut-BK"),

    MOVE_OUT_LINK("MoveOut-Link"),

    MOVE_OUT_SHRINK("MoveOut-Shrink"),

    MOVE_OUT_TIMEOUT1("MOTO1"),

    MOVE_OUT_TIMEOUT2("MOTO2"),

    COMEBACK("ComeBack"),

    CANCEL_ORDER_LAYER("CancelOrderLayer"),

    GO_ORDER_LIST("MoveOut-GoToOrderList"),

    TRANSFER_AGENT("SwitchTo-Agent"),

    HU_MNC("hu-MNC"),
    /**
     * 未匹配时的默认值
     */
    UNKNOWN("UNKNOWN");

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * String form of the constant; fromString matches against it and both predicates compare
     * through it rather than by identity.
     */
    public final String val;

    ASRAction(String value) {
        val = value;
    }

    public static ASRAction fromString(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 43432,
                new Class[]{String.class});
        if (result.isSupported) {
            return (ASRAction) result.result;
        }
        // Scans in declaration order and returns the first match, so "transfer2csr" yields
        // TRANSFER_CSR; a null or unmatched string fails every equalsIgnoreCase and yields
        // UNKNOWN.
        for (ASRAction a : ASRAction.values()) {
            if (a.val.equalsIgnoreCase(s)) {
                return a;
            }
        }
        return UNKNOWN;
    }

    public static boolean isASRCollectAction(ASRAction action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 43434,
                new Class[]{ASRAction.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every constant has a non-empty val, so this reduces to equality with "AsrCollect"; a
        // null action throws NullPointerException on action.val.
        return !TextUtils.isEmpty(action.val) && action.val.equals(ASR_COLLECT.val);
    }

    public static boolean isTransferAction(ASRAction action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 43433,
                new Class[]{ASRAction.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only TRANSFER, TRANSFER_IVR and TRANSFER_CSR count; TRANSFER_AGENT ("SwitchTo-Agent") is
        // not a transfer here.
        return action.val.equals(TRANSFER.val) || action.val.equals(TRANSFER_IVR.val) || action.val.equals(TRANSFER_CSR.val);
    }
}
