package ctrip.android.dynamic.manager.inner;

import android.content.Context;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.dynamic.bean.DynamicDownloadTaskParam;
import ctrip.android.dynamic.bean.DynamicLoadTaskParam;
import ctrip.android.dynamic.status.DynamicLoadStatus;
import ctrip.foundation.FoundationLibConfig;

/**
 * Loads an SDK's .so files from its install dir (files/dynamic/&lt;sdk&gt;). Installing needs the
 * dynamic-load package server, which this app has none of: a download task reports a failed download
 * (and load) and leaves the queue.
 */
public class DynamicLoadManager {
    private static final DynamicLoadManager INSTANCE = new DynamicLoadManager();

    private final Set<String> loadedSdks = ConcurrentHashMap.newKeySet();

    public static DynamicLoadManager getInstance() {
        return INSTANCE;
    }

    public String getSoPath(Context context, String sdkName) {
        return new File(new File(context.getFilesDir(), "dynamic"), sdkName).getAbsolutePath();
    }

    /** True once every .so in the SDK's install dir has been loaded. */
    public synchronized boolean checkSdkLoad(Context context, String sdkName, boolean blocking) {
        if (loadedSdks.contains(sdkName)) {
            return true;
        }
        File[] libs = new File(getSoPath(context, sdkName)).listFiles((dir, name) -> name.endsWith(".so"));
        if (libs == null || libs.length == 0) {
            return false;
        }
        try {
            for (File lib : libs) {
                System.load(lib.getAbsolutePath());
            }
        } catch (SecurityException | UnsatisfiedLinkError e) {
            return false;
        }
        loadedSdks.add(sdkName);
        return true;
    }

    public void downloadNewestSdkAndLoad(Context context, DynamicLoadTaskParam param, boolean ifBackLoading) {
        String abi = FoundationLibConfig.getBaseInfoProvider().getAbiType();
        param.currentLoadingAbiType = abi;
        DynamicTaskManager.getInstance().removeDynamicLoadTask(param.sdkName);
        OnDynamicStatusChangeListener listener = param.getStatusChangeListener();
        if (checkSdkLoad(context, param.sdkName, false)) {
            if (listener != null) {
                listener.onStatusChange(DynamicLoadStatus.STATUS_LOAD_SUCCESS, abi, param.sdkName, "", null);
            }
        } else if (listener != null) {
            listener.onStatusChange(DynamicLoadStatus.STATUS_DOWNLOAD_FAILED, abi, param.sdkName, "", "no package server");
            listener.onStatusChange(DynamicLoadStatus.STATUS_LOAD_FAILED, abi, param.sdkName, "", "no package server");
        }
    }

    public void downloadNewestSdkOnly(Context context, DynamicDownloadTaskParam param, boolean ifBackLoading) {
        DynamicTaskManager.getInstance().removeDynamicDownloadTask(param.sdkName, param.abiName);
        OnDynamicStatusChangeListener listener = param.getStatusChangeListener();
        if (listener != null) {
            listener.onStatusChange(DynamicLoadStatus.STATUS_DOWNLOAD_FAILED, param.abiName, param.sdkName, "", "no package server");
        }
    }
}
