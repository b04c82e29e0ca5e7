// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.util, not in the first commit): the package
// name and download priority of an SDK's native package.
package ctrip.android.dynamic.util;

import ctrip.android.dynamic.bean.DynamicLoadType;

public class DynamicCommonUtil {
    public static String generatePackageDownloadProductName(String abiName, String sdkName) {
        return "dynamic_" + sdkName + "_" + abiName;
    }

    /** A page waiting for the SDK goes first (2), then a blocking load (1), then a silent preload (0). */
    public static int generatePriority(DynamicLoadType type) {
        if (type == DynamicLoadType.TYPE_FRONT_LOAD) return 2;
        if (type == DynamicLoadType.TYPE_BLOCKING_LOAD) return 1;
        return 0;
    }
}
