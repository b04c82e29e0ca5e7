// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.util, not in the first commit): how an SDK's
// native libraries are found. An SDK whose libraries were put in files/dynamic_sdk/<name> is a dynamic one (type 0);
// any other is loaded from the libraries the APK ships whose names contain the SDK's name.
package ctrip.android.dynamic.util;

import android.content.Context;

import ctrip.android.dynamic.bean.LocalSoInfoModel;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DynamicFileUtil {
    public static File getSDKDir(Context context, String sdkName) {
        return new File(new File(context.getFilesDir(), "dynamic_sdk"), sdkName);
    }

    /** 0 for an SDK with a downloaded package, null for one that is not loaded dynamically. */
    public static Integer getSDKLoadType(String sdkName) {
        Context context = FoundationContextHolder.getContext();
        if (context == null || sdkName == null) return null;
        return getSDKLoadType(context, sdkName);
    }

    private static Integer getSDKLoadType(Context context, String sdkName) {
        return getSDKDir(context, sdkName).isDirectory() ? 0 : null;
    }

    /** The APK's native libraries of the SDK, in name order; null when the app has no library folder. */
    public static List<LocalSoInfoModel> readLocalSoInfoConfigArray(String sdkName, String abiType) {
        Context context = FoundationContextHolder.getContext();
        if (context == null || sdkName == null) return null;
        String dirPath = context.getApplicationInfo().nativeLibraryDir;
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) return null;
        Arrays.sort(files);
        List<LocalSoInfoModel> models = new ArrayList<>();
        String needle = sdkName.toLowerCase(Locale.US);
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".so") && name.toLowerCase(Locale.US).contains(needle)) {
                models.add(new LocalSoInfoModel(name, models.size()));
            }
        }
        return models;
    }
}
