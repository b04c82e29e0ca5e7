// Stand-in for the maker's ctrip.android.login.util.EnvUtil (not in the first commit), written by this project.
package ctrip.android.login.util;

import ctrip.android.basebusiness.env.Env;

/** The network environment (FAT / UAT test, or production) that picks the login hosts. */
public class EnvUtil {

    public static Env.eNetworkEnvType getEnv() {
        return Env.getNetworkEnvType();
    }
}
