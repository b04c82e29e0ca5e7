/*
 * Holds request codes for three permissions and wraps the PermissionsDispatcher flow.
 * hasGetTasksPermission checks GET_TASKS and requestGetTasksPermission asks for it directly, while
 * the two after methods route through afterPermission, which checks RECORD_AUDIO or
 * ACCESS_NETWORK_STATE and runs the caller's callback only once a grant is reported. Denials and
 * errors end the flow without any action, and a rationale prompt leads to a new request only when
 * forced. Each method first offers its call to PatchProxy.proxy and returns early when isSupported
 * is set.
 */
package com.ctrip.dorlevio.lib.utils;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;

public class PermissionRequestCode {
    /**
     * Passed as the request code to PermissionsDispatcher; the rationale handler re-requests with
     * the requestCode it receives.
     */
    public static final int PERMISSION_GET_TASKS = 2000;
    public static final int PERMISSION_NETWORK_STATE = 2001;
    public static final int PERMISSION_RECORD = 2002;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Run only after a grant, never on denial or error.
     */
    public interface AfterPermission {
        void afterPermission();
    }

    public static boolean hasGetTasksPermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5908,
                new Class[]{Context.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PermissionUtils.hasSelfPermissions(context, "android.permission.GET_TASKS");
    }

    /**
     * Asks for GET_TASKS without a listener, so the outcome is not handled in this class.
     */
    public static void requestGetTasksPermission(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5909,
                new Class[]{Activity.class}).isSupported) {
            return;
        }
        PermissionsDispatcher.requestPermissions(activity, PERMISSION_GET_TASKS, "android.permission.GET_TASKS");
    }

    public static void afterRecordPermission(Activity activity, AfterPermission afterPermission) {
        if (PatchProxy.proxy(new Object[]{activity, afterPermission}, null, changeQuickRedirect, true, 5911,
                new Class[]{Activity.class, AfterPermission.class}).isSupported) {
            return;
        }
        afterPermission(activity, afterPermission, PERMISSION_RECORD, "android.permission.RECORD_AUDIO");
    }

    public static void afterNetworkStatePermission(Activity activity, AfterPermission afterPermission) {
        if (PatchProxy.proxy(new Object[]{activity, afterPermission}, null, changeQuickRedirect, true, 5910,
                new Class[]{Activity.class, AfterPermission.class}).isSupported) {
            return;
        }
        afterPermission(activity, afterPermission, PERMISSION_NETWORK_STATE, "android.permission.ACCESS_NETWORK_STATE");
    }

    /**
     * Shared by the two after methods; the listener captures activity and afterPermission, which
     * is why both are final.
     */
    private static void afterPermission(final Activity activity, final AfterPermission afterPermission, int reqCode, String... permissions) {
        if (PatchProxy.proxy(new Object[]{activity, afterPermission, new Integer(reqCode), permissions}, null,
                changeQuickRedirect, true, 5912,
                new Class[]{Activity.class, AfterPermission.class, int.class, String[].class}).isSupported) {
            return;
        }
        PermissionsDispatcher.checkPermissions(activity, reqCode, new PermissionListener() {
            // The listener's own redirect field, passed with this and a false static flag, unlike
            // the class-level calls.
            public ChangeQuickRedirect changeQuickRedirect;

            public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantResults, permissions}, this,
                        changeQuickRedirect, false, 5913,
                        new Class[]{int.class, int[].class, String[].class}).isSupported) {
                    return;
                }
                // A null callback turns a grant into a no-op.
                if (afterPermission != null) {
                    afterPermission.afterPermission();
                }
            }

            // Denials are ignored: the callback is not run and nothing is retried.
            public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
            }

            public void onShowRequestPermissionRationale(int requestCode, boolean isForceShow, String... permissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Byte(isForceShow ? (byte) 1 : (byte) 0), permissions},
                        this, changeQuickRedirect, false, 5914,
                        new Class[]{int.class, boolean.class, String[].class}).isSupported) {
                    return;
                }
                // Without the force flag no new request is made and the flow ends; with it the
                // same permissions are asked for again under the same request code.
                if (isForceShow) {
                    PermissionsDispatcher.requestPermissions(activity, requestCode, permissions);
                }
            }

            // Errors are ignored like denials.
            public void onPermissionsError(int requestCode, int[] grantResults, String message, String... permissions) {
            }
        }, permissions);
    }
}
