/*
 * Declares four plain constants with no int codes or lookup methods.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;

public enum EnvType {
    FAT, UAT, LPT, PRD;
    public static ChangeQuickRedirect changeQuickRedirect;

}
