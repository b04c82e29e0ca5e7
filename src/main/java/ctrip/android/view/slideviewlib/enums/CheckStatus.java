/*
 * Maps the integer codes for whether the slider was shown to enum constants, each pairing a code
 * with a description, and getCheckStatus turns a code back into its constant.
 */
package ctrip.android.view.slideviewlib.enums;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum CheckStatus {
    SLIDE_NOT_SHOW(0, "未展示滑块"),
    SLIDE_SHOW(1, "展示了滑块");

    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Returns the PatchProxy result when it reports isSupported; otherwise scans values() in order
     * and returns the first constant with a matching code, so 1 gives SLIDE_SHOW and an unknown
     * code such as 2 gives null.
     */
    public static CheckStatus getCheckStatus(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 26926,
                new Class[]{int.class});
        if (result.isSupported) {
            return (CheckStatus) result.result;
        }
        CheckStatus[] statuses = CheckStatus.values();
        for (CheckStatus status : statuses) {
            if (status.getCode() == code) {
                return status;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
