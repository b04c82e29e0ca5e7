/*
 * Startup task that initialises performance monitoring through PerformanceUtil.init. The
 * constructors forward the name, an optional priority and the dependency ids to BaseTask.
 */
package com.example.vbookingk.launcher.apptasks.lazy;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.util.PerformanceUtil;

import java.util.Set;

/**
 * 监控埋点APM
 */
public class ApmTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ApmTask(String taskName, Set<String> mDependIds) {
        super(taskName, mDependIds);
    }

    @Override
    public void run() {
        // The patch check runs first, so a loaded patch can replace the whole initialisation, and
        // PerformanceUtil.init is then not called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6946, new Class[0]).isSupported) {
            return;
        }
        PerformanceUtil.init();
    }

    public ApmTask(String taskName, int priority, Set<String> mDependIds) {
        super(taskName, priority, mDependIds);
    }
}
