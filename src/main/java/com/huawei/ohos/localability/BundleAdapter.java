package com.huawei.ohos.localability;

import a.a.a.a.a.g;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.ohos.localability.base.DeviceInfo;
import com.huawei.ohos.localability.base.IInstallerCallback;
import com.huawei.ohos.localability.base.InstallParam;

import java.util.ArrayList;

/**
 * Util to install, uninstall an HAP bundle.
 *
 */
public class BundleAdapter {
    /**
     * success status.
     */
    public static final int SUCCESS = 0;

    /**
     * Default install flag.
     */
    public static final int FLAG_INSTALL_DEFAULT = 0;

    /**
     * Failed status to install the hap.
     */
    public static final int OHOS_STATUS_INSTALL_FAILURE = 1;

    /**
     * Aborted status to install the hap.
     */
    public static final int OHOS_STATUS_INSTALL_FAILURE_ABORTED = 2;

    /**
     * Invalid status to install the hap.
     */
    public static final int OHOS_STATUS_INSTALL_FAILURE_INVALID = 3;

    /**
     * Conflict status to install the hap.
     */
    public static final int OHOS_STATUS_INSTALL_FAILURE_CONFLICT = 4;

    /**
     * Storage failure status to install the hap.
     */
    public static final int OHOS_STATUS_INSTALL_FAILURE_STORAGE = 5;

    /**
     * Incompatible status to install the hap.
     */
    public static final int OHOS_STATUS_INSTALL_FAILURE_INCOMPATIBLE = 6;

    /**
     * Failed status to uninstall the hap.
     */
    public static final int OHOS_STATUS_UNINSTALL_FAILURE = 7;

    /**
     * Blocked status to uninstall the hap.
     */
    public static final int OHOS_STATUS_UNINSTALL_FAILURE_BLOCKED = 8;

    /**
     * Uninstall aborted status, continuing the numbering after 8.
     */
    public static final int OHOS_STATUS_UNINSTALL_FAILURE_ABORTED = 9;

    /**
     * Uninstall conflict status.
     */
    public static final int OHOS_STATUS_UNINSTALL_FAILURE_CONFLICT = 10;


    /**
     * Install the hap/hsp to devices.
     *
     * @param context context to  install packages
     * @param hapLocalPathList list of the hap/hsp file path
     * @param installParam the param for install
     * @param observer listen the install status
     * @return the result of the install request
     */
    public static boolean install(Context context, ArrayList<String> hapLocalPathList, InstallParam installParam,
        IInstallerCallback observer) {
        // installParam is not passed on, so its installFlag has no effect on install.
        return g.a_5.a(context, hapLocalPathList, observer);
    }

    /**
     * Uninstall the hap/hsp from the package name.
     *
     * @param packageName package name to uninstall
     * @param installParam the param for install
     * @param observer listen the uninstall status
     */
    public static void uninstall(String packageName, InstallParam installParam, IInstallerCallback observer) {
        // With no installer nothing is sent and observer is never reached from this method.
        IBinder installer = g.a_5.a();
        if (installer == null) {
            Log.w("BundleMgrProxy", "uninstall:installer is null");
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Fields are written in the order the receiving side reads them: interface token, package
        // name, install flag, then callback binder. Reordering or dropping one breaks the call.
        data.writeInterfaceToken("OHOS.Appexecfwk.IBundleInstaller");
        data.writeString(packageName);
        // installParam is dereferenced without a check, so it must not be null.
        data.writeInt(installParam.installFlag);
        // A null observer is sent as a null binder.
        data.writeStrongBinder(observer == null ? null : observer.asBinder());
        try {
            // The flags value 1 equals IBinder.FLAG_ONEWAY. A false return from transact is logged
            // and the reply is not read.
            if (!installer.transact(1, data, reply, 1)) {
                Log.e("BundleMgrProxy", "uninstall: transact error");
                return;
            }
            // The method returns void, so a non-zero result, a transact error and a
            // RemoteException all show only in the log.
            int result = reply.readInt();
            if (result != 0) {
                Log.e("BundleMgrProxy", "uninstall: transact failed, result is" + result);
            }
        } catch (RemoteException e) {
            Log.e("BundleMgrProxy", "RemoteException");
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Judge if the package name is harmony app.
     *
     * @param packageName package name
     * @return true if it is harmony app
     */
    public static boolean isHarmonyApp(String packageName) {
        return g.a_5.c(packageName);
    }

    /**
     * Get device information.
     *
     * @return device info
     */
    public static DeviceInfo getDeviceInfo() {
        String deviceTypeName = g.a_5.b("ro.build.characteristics");
        String apiVersionStr = g.a_5.b("ro.build.ohos.apiversion");
        int apiVersion = 0;
        // A null or empty property leaves apiVersion at 0; for example, "7" gives 7. A non-numeric
        // value makes Integer.valueOf throw NumberFormatException out of this method.
        if (apiVersionStr != null && !"".equals(apiVersionStr)) {
            apiVersion = Integer.valueOf(apiVersionStr);
        }
        return new DeviceInfo(deviceTypeName, apiVersion);
    }

    /**
     * Get the package info from the local path of the package file.
     *
     * @param context the context of the caller.
     * @param localPath the local path of the package file.
     * @param flags the flags constants of the PackageManager.
     * @return the package info of the package.
     */
    public static PackageInfo getPackageInfoForHap(Context context, String localPath, int flags) {
        return g.a_5.a(context, localPath, flags);
    }

    /**
     * Get the launch intent of the bundle name.
     *
     * @param bundleName the bundle name of the package.
     * @return the intent of the bundle.
     */
    public static Intent getLaunchIntentForBundle(String bundleName) {
        return g.a_5.a(bundleName);
    }
}
