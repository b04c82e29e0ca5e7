// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: the dynamic-load platform's config. No such config ships with this app, so no SDK has a
// load type (null: load by local config) and no SDK has a local .so list.
package ctrip.android.dynamic.util;

import java.util.List;

import ctrip.android.dynamic.bean.LocalSoInfoModel;

public class DynamicFileUtil {
    public static Integer getSDKLoadType(String sdkName) {
        return null;
    }

    public static List<LocalSoInfoModel> readLocalSoInfoConfigArray(String sdkName, String abiType) {
        return null;
    }
}
