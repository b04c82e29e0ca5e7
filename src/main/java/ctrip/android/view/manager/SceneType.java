/*
 * Lists login guide scenes, each bound to a fixed string code that getCode returns, from S000 for
 * normal login to S008 for a third-party launch.
 */
package ctrip.android.view.manager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 引导页的场景
 *
 */
public enum SceneType {
    /**
     * 常规登录
     */
    NORMAL_LOGIN("S000"),
    DY_LOGIN("S002"),

    /**
     * 第三方拉起APP登录
     */
    THIRD_PART("S008");

    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;

    SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
