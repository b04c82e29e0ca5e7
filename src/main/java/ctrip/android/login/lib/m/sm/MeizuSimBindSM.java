/*
 * Sends a MobileOneClickLoginSM request to the generic third-party login path.
 */
package ctrip.android.login.lib.m.sm;

public class MeizuSimBindSM extends MobileOneClickLoginSM {

    @Override
    public String getPath() {
        return "22160/thirdPartLogin";
    }
}
