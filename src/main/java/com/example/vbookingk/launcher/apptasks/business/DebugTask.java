/*
 * Startup task for debug tools. Outside the production environment it asks the bus for
 * debug/initDebug. In any package that is not the MCD release package, it also requests
 * debug/inspectImage when the stored imageInspectBeta flag is on.
 */
package com.example.vbookingk.launcher.apptasks.business;

import android.content.Context;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.foundation.FoundationContextHolder;

import java.util.Set;

/**
 * 调试
 */
public class DebugTask extends BaseTask {
    /**
     * Robust patch hook: when PatchProxy.proxy reports isSupported, a patch has handled run and
     * the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DebugTask(String taskName, Set<String> mDependIds) {
        super(taskName, mDependIds);
    }


    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6945, new Class[0]).isSupported) {
            return;
        }
        if (!Env.isProductEnv()) {
            Bus.callData(getAppApplication(), "debug/initDebug");
        }
        if (!ctrip.android.basebusiness.env.Package.isMCDReleasePackage()) {
            // The flag is read from the private ConfigSetting preferences and defaults to false
            // when absent.
            if (FoundationContextHolder.getApplication().getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE).getBoolean("imageInspectBeta", false)) {
                Bus.callData(getAppApplication(), "debug/inspectImage");
            }
        }
    }
}
