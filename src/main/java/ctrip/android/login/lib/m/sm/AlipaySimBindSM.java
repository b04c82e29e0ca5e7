/*
 * Sends a MobileOneClickLoginSM request to the Alipay third-party login path.
 */
package ctrip.android.login.lib.m.sm;

public class AlipaySimBindSM extends MobileOneClickLoginSM {
    @Override
    public String getPath() {
        return "22160/alipayThirdPartLogin";
    }
}
