/*
 * Startup task for pre-creating bus components. After the patch check, run hands control to
 * BaseTask.run, so what it does at run time comes from the base class.
 */
package com.example.vbookingk.launcher.apptasks.lazy;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * 预先生成总线组件
 */
public class PreCreateBusTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreCreateBusTask(String taskName, Set<String> mDependIds) {
        super(taskName, mDependIds);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6948, new Class[0]).isSupported) {
            return;
        }
        // This is reached only when no patch reports isSupported for run.
        super.run();
    }

    private void preCreateBus() {
    }
}
