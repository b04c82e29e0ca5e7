/*
 * Startup task that runs the base Task.run and then initializes KoomInit with the Application from
 * getAppApplication; it has only the constructor that takes a name and dependency names.
 */
package com.example.vbookingk.launcher.apptasks.base;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.memory.oom.KoomInit;

import java.util.Set;

public class KOOMTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KOOMTask(String name, Set<String> depends) {
        super(name, depends);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6944, new Class[0]).isSupported) {
            return;
        }

        super.run();
        KoomInit.init(getAppApplication());
    }
}
