/*
 * Startup task that, using the application's context, sets up EncodeUtil info when it is not set
 * yet, stops early in the push SDK process, and otherwise logs the logged-in user's id as a
 * "userId" event through VbkLogStub. A failure while reading the user or logging is printed and
 * ignored.
 */
package com.example.vbookingk.launcher.apptasks.base;

import android.app.Application;
import android.content.Context;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.CtripLoginManager;
import ctrip.common.myadd.VbkLogStub;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Set;

public class CrashCollectionTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CrashCollectionTask(String name, Set<String> depends) {
        super(name, depends);
    }

    public CrashCollectionTask(String name, int priority, Set<String> depends) {
        super(name, priority, depends);
    }


    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6942, new Class[0]).isSupported) {
            return;
        }

        initCrashCollection(getAppApplication());
    }


    public void initCrashCollection(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 6943,
                new Class[]{Application.class}).isSupported) {
            return;
        }

        Context mContext = application.getApplicationContext();
        // setInfo runs only while EncodeUtil.b() returns null, and it gets whether the APK is
        // debuggable.
        if (EncodeUtil.b() == null) {
            EncodeUtil.setInfo((DeviceUtil.isApkDebugable(mContext)), mContext);
        }
        // The process name is compared case-insensitively with the package name plus
        // ":pushsdk.v1"; e.g. package com.x gives com.x:pushsdk.v1, and that process returns
        // before the user-id event.
        String process = AppInfoUtil.getProcessName(mContext);
        // skip the push SDK process
        if (StringUtil.equalsIgnoreCase(application.getPackageName() + ":pushsdk.v1", process)) {
            return;
        }
        // Any exception from reading the user model or logging the event is caught, so the task
        // still finishes.
        try {
            VbkLogStub.logEvent(FoundationContextHolder.getContext(), "userId", CtripLoginManager.getUserModel().userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
