/*
 * Sends a VerifyCodeLoginSM request to the generic third-party login path.
 */
package ctrip.android.login.lib.m.sm;

public class MeizuMobileBindSM extends VerifyCodeLoginSM {
    @Override
    public String getPath() {
        return "22160/thirdPartLogin";
    }
}
