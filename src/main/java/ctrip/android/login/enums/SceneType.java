/*
 * Maps each of three login scenes to its own fixed code string, which getCode returns unchanged.
 */
package ctrip.android.login.enums;

import com.meituan.robust.ChangeQuickRedirect;

public enum SceneType {
    NORMAL_LOGIN("S000"),
    DY_LOGIN("S002"),
    THIRD_PART("S008");

    private String code;

    public static ChangeQuickRedirect changeQuickRedirect;
    private SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
