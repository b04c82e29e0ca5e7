// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: package product names and download priorities.
package ctrip.android.dynamic.util;

import ctrip.android.dynamic.bean.DynamicLoadType;

public class DynamicCommonUtil {
    /** For example "arm64-v8a" and "koom" give "dynamic_koom_arm64-v8a". */
    public static String generatePackageDownloadProductName(String abiName, String sdkName) {
        return "dynamic_" + sdkName + "_" + abiName;
    }

    /** Blocking loads first, then front loads, then preloads. */
    public static int generatePriority(DynamicLoadType type) {
        if (type == DynamicLoadType.TYPE_BLOCKING_LOAD) {
            return 3;
        }
        return type == DynamicLoadType.TYPE_FRONT_LOAD ? 2 : 1;
    }
}
