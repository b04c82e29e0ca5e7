/*
 * Sends a VerifyCodeLoginSM request to the QQ third-party login path.
 */
package ctrip.android.login.lib.m.sm;

public class QQMobileBindSM extends VerifyCodeLoginSM {
    @Override
    public String getPath() {
        return "22160/qqThirdPartLogin";
    }
}
