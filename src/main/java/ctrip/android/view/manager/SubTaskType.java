/*
 * Names the forced and non-forced login guide subtasks, each with a fixed code from getCode: ST001
 * forced, ST002 not forced.
 */
package ctrip.android.view.manager;

import com.meituan.robust.ChangeQuickRedirect;

public enum SubTaskType {
    /**
     * 登录类型，强制引导类型
     */
    FORCE("ST001"),
    /**
     * 登录类型，非强制引导类型
     */
    NOT_FORCE("ST002");

    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;

    SubTaskType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
