// Stand-in for the maker's ctrip.android.location.CTLocationConfig (not in the first commit), written by this project.
package ctrip.android.location;

import java.util.HashSet;

/** The app's location settings and the hook that uploads a located coordinate. */
public class CTLocationConfig {
    private static LocationConfigProvider configProvider;
    private static LocationBusinessProvider businessProvider;
    private static boolean gaodeLocationEnable;

    public interface LocationConfigProvider {
        boolean isCompareToSystemLocationEnable();

        boolean needSystemLocationBackup();

        boolean disableForceDefaultLocation();

        long getLocationRateDuration();

        long getCityCacheEffectiveTime();

        long getCoordinateCacheEffectiveTime();

        long getLocationConfigByKey(String key, long def);

        HashSet<String> getBizTypeList(String bizType);
    }

    public interface LocationUpLoadListener {
        void onUploadFinish(boolean success);
    }

    public interface LocationBusinessProvider {
        void uploadLocation(CTCoordinate2D result, LocationUpLoadListener listener);
    }

    public static void init(LocationConfigProvider config, LocationBusinessProvider business) {
        configProvider = config;
        businessProvider = business;
    }

    /** Whether the Gaode (AMap) engine may be used besides the system one. */
    public static void setGaodeLocationEnable(boolean enable) {
        gaodeLocationEnable = enable;
    }

    public static LocationConfigProvider getConfigProvider() {
        return configProvider;
    }

    public static LocationBusinessProvider getBusinessProvider() {
        return businessProvider;
    }
}
