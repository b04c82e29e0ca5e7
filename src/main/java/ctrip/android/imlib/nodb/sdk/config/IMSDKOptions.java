// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.config.IMSDKOptions (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.config;

import ctrip.android.imlib.nodb.sdk.constant.EnvType;

/** Options the app gives IMSDK.init: logging, environment, account type and the OpenIM hosts per environment. */
public class IMSDKOptions {
    public boolean enableLog = false;
    public EnvType envType = EnvType.PRD;
    public int accountType;
    public int serviceCode = 11679; // the IM SDK service that IMSDKConfig defaults to; the app sets none
    public String ENV_HOST_FAT_FOR_OPENIM;
    public String ENV_HOST_UAT_FOR_OPENIM;
    public String ENV_HOST_PRD_FOR_OPENIM;
}
