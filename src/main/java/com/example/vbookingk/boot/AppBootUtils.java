/*
 * Handles two start-up duties: a one-time boot-time metric and the privacy agreement gate.
 * recordBootTimeV2 is static and records at most once per process, measuring from the
 * application's birth time to the call. The agreement state lives in the private global_app_boot
 * preferences. showAppBootAgreement calls the callback at once if agreement is already stored;
 * otherwise it shows the permission dialog, where agreeing stores the flag and calls the callback
 * and declining ends the process.
 */
package com.example.vbookingk.boot;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.common.BaseApplication;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class AppBootUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface AppBootAgreementCallback {
        void onAgree();
    }

    private SharedPreferences h5_sp;

    /**
     * Static, so once set it stops every later recordBootTimeV2 call for the rest of the process.
     */
    private static boolean app_launch_has_record;

    public static AppBootUtils instance() {
        return InstanceHolder.appBootUtils;
    }

    private AppBootUtils() {
        h5_sp = FoundationContextHolder.getContext().getSharedPreferences("global_app_boot", Context.MODE_PRIVATE);

    }


    public static void recordBootTimeV2() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6502, new Class[0]).isSupported || app_launch_has_record) {
            return;
        }
        app_launch_has_record = true;
        // Elapsed milliseconds from the application's birth time to this call.
        long boot_time = System.currentTimeMillis() - BaseApplication.getInstance().getAPP_BIRTH_TIME();
        Map<String, Object> metricArgs = new HashMap<>();
        boolean isUpgradeInstall = AppBootUtil.isFirstBootForThisPackage();
        boolean isNewInstall = AppBootUtil.isNewInstall();
        String str = "1";
        // "1" for a fresh install takes priority, then "2" for a first boot of this package
        // version, else "3".
        metricArgs.put("rebootStyle", isNewInstall ? str : isUpgradeInstall ? "2" : "3");
        // Clamped so a clock moved backwards never reports a negative duration.
        if (boot_time < 0) {
            boot_time = 0;
        }
        metricArgs.put("upgradeInstall", isUpgradeInstall ? "1" : "0");
        metricArgs.put("freshInstall", AppBootUtil.isNewInstall() ? str : "0");
        // Reported in seconds, e.g. 2500 ms becomes 2.5.
        UBTLogUtil.logMetric("o_app_boot_time_v2", Float.valueOf(((float) boot_time) / 1000.0f), metricArgs);
        LogUtil.obj("AppBootUtil_", String.valueOf(boot_time), metricArgs);
    }

    public boolean checkAppBootAgreement() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6500, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to false, so a new install or cleared data shows the dialog again.
        return this.h5_sp.getBoolean("checkAppBootAgreement", false);
    }


    public void showAppBootAgreement(final Activity activity, final AppBootAgreementCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 6501, new Class[]{Activity.class, AppBootAgreementCallback.class}).isSupported) {
            return;
        }
        // Already agreed: the callback runs immediately and no dialog or metric is produced.
        if (checkAppBootAgreement()) {
            callback.onAgree();
            return;
        }
        final CTBootPermissionDialog dialog = new CTBootPermissionDialog(activity);
        dialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6503, new Class[]{View.class}).isSupported) {
                    return;
                }
                LogUtil.logCode("c_private_agree_continue");
                // The flag is written before the callback runs; apply() commits to disk
                // asynchronously, but the in-memory value is visible at once.
                AppBootUtils.this.h5_sp.edit().putBoolean("checkAppBootAgreement", true).apply();
                AppBootAgreementCallback appBootAgreementCallback = callback;
                if (appBootAgreementCallback != null) {
                    appBootAgreementCallback.onAgree();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeButtonClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6504, new Class[]{View.class}).isSupported) {
                    return;
                }
                LogUtil.logCode("c_private_disagree_cancel");
                // Declining ends the whole process, so the callback is never called on this path.
                System.exit(0);
            }
        });
        dialog.show();
        // The metric with status false is logged every time the dialog is shown, before the user
        // chooses.
        Map<String, Object> log_args = new HashMap<>();
        log_args.put("status", false);
        LogUtil.logMetric("boot_permission_granted", 0.0, log_args);
    }


    /**
     * The nested holder's static field is initialized on the first call to instance(), and JVM
     * class initialization guarantees exactly one instance; the constructor needs
     * FoundationContextHolder's context to be set by then.
     */
    public static class InstanceHolder {
        public static AppBootUtils appBootUtils = new AppBootUtils();

        private InstanceHolder() {}
    }
}
