// Stand-in for the maker's ctrip.android.dynamic.manager.inner.DynamicLoadManager (not in the first commit), written by this project.
package ctrip.android.dynamic.manager.inner;

import android.content.Context;
import android.util.Log;

import ctrip.android.dynamic.bean.DynamicDownloadTaskParam;
import ctrip.android.dynamic.bean.DynamicLoadTaskParam;
import ctrip.android.dynamic.status.DynamicLoadStatus;
import ctrip.android.dynamic.util.DynamicFileUtil;
import ctrip.foundation.FoundationLibConfig;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads dynamic SDKs: the native libraries of an SDK's package in files/dynamic_sdk/&lt;name&gt; are loaded once per
 * process. No dynamic package server is reachable here, so a task for an SDK without a package fails at once.
 */
public class DynamicLoadManager {
    private static final DynamicLoadManager INSTANCE = new DynamicLoadManager();
    private static final String NO_SERVER = "no dynamic package server";

    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static DynamicLoadManager getInstance() {
        return INSTANCE;
    }

    /** The folder of the SDK's package, null when it has none. */
    public String getSoPath(Context context, String sdkName) {
        File dir = DynamicFileUtil.getSDKDir(context, sdkName);
        return dir.isDirectory() ? dir.getAbsolutePath() : null;
    }

    /** Whether the SDK is loaded, loading its package's libraries now when they are there. */
    public boolean checkSdkLoad(Context context, String sdkName, boolean blocking) {
        if (loaded.contains(sdkName)) return true;
        File[] libs = DynamicFileUtil.getSDKDir(context, sdkName).listFiles((dir, name) -> name.endsWith(".so"));
        if (libs == null || libs.length == 0) return false;
        Arrays.sort(libs);
        try {
            for (File lib : libs) {
                System.load(lib.getAbsolutePath());
            }
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.e("DynamicLoad", "cannot load " + sdkName, e);
            return false;
        }
        loaded.add(sdkName);
        return true;
    }

    public void downloadNewestSdkAndLoad(Context context, DynamicLoadTaskParam task, boolean ifBackLoading) {
        String sdkName = task.getSdkName();
        String abi = FoundationLibConfig.getBaseInfoProvider().getAbiType();
        task.setCurrentLoadingAbiType(abi);
        boolean ok = checkSdkLoad(context, sdkName, false);
        DynamicTaskManager.getInstance().removeDynamicLoadTask(sdkName);
        OnDynamicStatusChangeListener listener = task.getStatusChangeListener();
        if (listener != null) {
            listener.onStatusChange(ok ? DynamicLoadStatus.STATUS_LOAD_SUCCESS : DynamicLoadStatus.STATUS_LOAD_FAILED,
                    abi == null ? "" : abi, sdkName, "", ok ? null : NO_SERVER);
        }
    }

    public void downloadNewestSdkOnly(Context context, DynamicDownloadTaskParam task, boolean ifBackLoading) {
        String sdkName = task.getSdkName();
        boolean present = getSoPath(context, sdkName) != null;
        DynamicTaskManager.getInstance().removeDynamicDownloadTask(sdkName, task.getAbiName());
        OnDynamicStatusChangeListener listener = task.getStatusChangeListener();
        if (listener != null) {
            listener.onStatusChange(present ? DynamicLoadStatus.STATUS_DOWNLOAD_SUCCESS : DynamicLoadStatus.STATUS_DOWNLOAD_FAILED,
                    task.getAbiName(), sdkName, "", present ? null : NO_SERVER);
        }
    }
}
