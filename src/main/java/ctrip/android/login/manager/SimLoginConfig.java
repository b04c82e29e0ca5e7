/*
 * Holds one process-wide ISimLoginConfig supplying the SIM login app id and key; initSim stores it
 * and getSimLoginConfig returns it, or null before initSim runs.
 */
package ctrip.android.login.manager;

import com.meituan.robust.ChangeQuickRedirect;

public class SimLoginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ISimLoginConfig mSimLoginConfig;

    public interface ISimLoginConfig {
        String simAppId();

        String simAppKey();
    }

    public static ISimLoginConfig getSimLoginConfig() {
        return mSimLoginConfig;
    }

    public static void initSim(ISimLoginConfig iSimLoginConfig) {
        mSimLoginConfig = iSimLoginConfig;
    }
}
