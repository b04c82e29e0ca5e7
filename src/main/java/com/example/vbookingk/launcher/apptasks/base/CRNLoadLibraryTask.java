/*
 * Startup task that prepares native library loading for React Native, timed between Tick.start and
 * Tick.end. On the main process, if the trip tools bundle is loaded and the AllowCRNDevToolsDebug
 * preference is the string true, it unpacks the libraries package and loads debug libraries from
 * that package's work directory. Every other outcome falls back to SoLoader.init. After either
 * path it installs the CRN logging delegate and asks ReactInstanceManager to initialize SoLoader
 * if needed.
 */
package com.example.vbookingk.launcher.apptasks.base;

import android.util.Log;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.soloader.SoLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.remote.triptools.TripToolsManager;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.tools.CRNLoggingDelegate;
import ctrip.crn.instance.CRNLoadLibrariesEntry;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Set;

/**
 * 加载CRN调试库
 */
public class CRNLoadLibraryTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CRNLoadLibraryTask(String taskName, Set<String> dependsOnTasks) {
        super(taskName, dependsOnTasks);
    }

    public CRNLoadLibraryTask(String taskName, int priority, Set<String> dependsOnTasks) {
        super(taskName, priority, dependsOnTasks);
    }

    @Override
    public void run() {
        // When PatchProxy reports a supported replacement for this call, the whole body is
        // skipped, including Tick.start and Tick.end.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Tick.start("gotoLoadCRNDebugLibraries");
        // Only the main process considers debug libraries; any other process goes straight to the
        // plain SoLoader.init.
        if (AppInfoUtil.isMainProcess(getAppApplication())) {
            if (TripToolsManager.tripToolsBundleLoaded()) {
                // The flag is stored as text, so anything other than exactly true, including the
                // default false, keeps debug loading off.
                String res = SharedPreferenceUtil.getString("AllowCRNDevToolsDebug", "false");
                boolean allowLoadDebug = StringUtil.equals(res, "true");
                if (allowLoadDebug) {
                    // The libraries module is first unpacked from the app package; a failed
                    // install is logged and falls back to SoLoader.init.
                    PackageInstallManager.ePackageInstallState unpackRet = PackageInstallManager.installProductFromAppPackage(CRNLoadLibrariesEntry.getLibrariesModuleName());
                    if (unpackRet == PackageInstallManager.ePackageInstallState.Package_Install_Success) {
                        // A return of 0 means the debug libraries loaded, and SoLoader.init is not
                        // called on that path; any other code is logged and falls back.
                        int ret = CRNLoadLibrariesEntry.gotoLoadDebugLibraries(PackageUtil.getWebappWorkDirByModule(CRNLoadLibrariesEntry.getLibrariesModuleName()).getAbsolutePath());
                        if (ret == 0) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("gotoLoadCRNDebugLibraries success, result:");
                            sb.append(ret);
                        } else {
                            Log.e("CRNDebugLibraries", "gotoLoadCRNDebugLibraries failed, error_code=" + ret);
                            SoLoader.init(getAppApplication(), false);
                        }
                    } else {
                        Log.e("CRNDebugLibraries", "gotoLoadCRNDebugLibraries failed, unpack 7z package failed");
                        SoLoader.init(getAppApplication(), false);
                    }
                } else {
                    SoLoader.init(getAppApplication(), false);
                }
            } else {
                Log.e("CRNDebugLibraries", "disable load debug libraries");
                SoLoader.init(getAppApplication(), false);
            }
        } else {
            SoLoader.init(getAppApplication(), false);
        }
        FLog.setLoggingDelegate(new CRNLoggingDelegate());
        try {
            // This runs after both branches; any Throwable it raises is dropped, so the task still
            // reaches Tick.end.
            ReactInstanceManager.initializeSoLoaderIfNecessary(getAppApplication());
        } catch (Throwable unused) {
        }
        Tick.end();
    }
}
