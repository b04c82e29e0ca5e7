/*
 * Carries per-attempt context for login statistics: a scene and stage set by the caller, and an
 * enter time read from LoginCommonManager's clock when the object is built.
 */
package ctrip.android.login.lib.m.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.lib.enums.LoginModelType;
import ctrip.android.login.lib.manager.LoginCommonManager;

public class LoginApiExtendModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    long enterTime;
    private LoginModelType loginType;
    private String scene;
    private String stage;

    public LoginApiExtendModel() {
        resetTime();
    }

    public long getEnterTime() {
        return this.enterTime;
    }

    public String getScene() {
        return this.scene;
    }

    public String getStage() {
        return this.stage;
    }

    /**
     * Overwrites enterTime with LoginCommonManager's current time, so calling it again restarts
     * timing when one object is reused for a new attempt.
     */
    public void resetTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16419, new Class[0]).isSupported) {
            return;
        }
        this.enterTime = LoginCommonManager.getInstance().getCurrentTime();
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }
}
