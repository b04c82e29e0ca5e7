/*
 * Requests runtime permissions through CTPermissionHelper for either an Activity or an androidx
 * Fragment. It picks one of four request paths from the context's type and from
 * params.isNoDialogIfRefuse(). When that flag is set, the helper overload that takes an extra
 * false argument is used; otherwise the shorter overload is. Every helper callback, success or
 * error, collapses into one argument-free onRequestPermissionsResult call, so the caller learns
 * that the request ended but not which permissions were granted.
 */
package ctrip.base.ui.mediatools.styleimpl.permission;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.permission.CTPermissionHelper;

public class CIRequestPermission implements IRequestPermission {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // ctrip.base.ui.mediatools.styleimpl.permission.IRequestPermission
    public void doRequestPermissions(Object context, final RequestPermissionsParam params, final OnRequestPermissionsCallback callback) {
        // If PatchProxy reports the call as supported, the method returns without sending any
        // request or callback of its own.
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 32629, new Class[]{Object.class, RequestPermissionsParam.class, OnRequestPermissionsCallback.class}).isSupported) {
            return;
        }
        // A request starts only when all three arguments are non-null. If any is null, control
        // drops to the end, where the callback alone is still notified if it exists.
        if (callback != null && params != null && context != null) {
            boolean isNoDialogIfRefuse = params.isNoDialogIfRefuse();
            // Activity and androidx Fragment are unrelated classes, so at most one of these
            // branches can match any context.
            if (context instanceof Activity) {
                if (isNoDialogIfRefuse) {
                    // With noDialogIfRefuse set, this uses the overload that takes false as its
                    // third argument. The permissions array comes from params unchecked, so a null
                    // or empty array reaches the helper as is.
                    CTPermissionHelper.requestPermissions((Activity) context, params.getRequestPermissions(), false, new CTPermissionHelper.CTPermissionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                        public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                            if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 32630, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                                return;
                            }
                            // Results are reported here whether the permissions were granted or
                            // denied, and the permissions and results arrays are ignored.
                            callback.onRequestPermissionsResult();
                        }

                        @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                        public void onPermissionsError(String errMsg, String[] requestPermissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                            if (PatchProxy.proxy(new Object[]{errMsg, requestPermissions, permissionResults}, this, changeQuickRedirect, false, 32631, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                                return;
                            }
                            // An error is reported to the caller in the same way as a completed
                            // request, so errMsg and the arrays are dropped.
                            callback.onRequestPermissionsResult();
                        }
                    });
                    // This return keeps the default Activity request below from also running.
                    return;
                }
                String[] requestPermissions = params.getRequestPermissions();
                // The default Activity path differs from the branch above only in which helper
                // overload it calls; its callback behaves the same way.
                CTPermissionHelper.CTPermissionCallback permissionCallback = new CTPermissionHelper.CTPermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                        if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 32632, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        callback.onRequestPermissionsResult();
                    }

                    @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                    public void onPermissionsError(String errMsg, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                        if (PatchProxy.proxy(new Object[]{errMsg, requestedPermissions, permissionResults}, this, changeQuickRedirect, false, 32633, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        callback.onRequestPermissionsResult();
                    }
                };
                CTPermissionHelper.requestPermissions((Activity) context, requestPermissions, permissionCallback);
                return;
            } else if (context instanceof Fragment) {
                if (isNoDialogIfRefuse) {
                    // The Fragment paths mirror the Activity ones but call
                    // requestPermissionsByFragment with the Fragment itself.
                    CTPermissionHelper.requestPermissionsByFragment((Fragment) context, params.getRequestPermissions(), false, new CTPermissionHelper.CTPermissionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                        public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                            if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 32634, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                                return;
                            }
                            callback.onRequestPermissionsResult();
                        }

                        @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                        public void onPermissionsError(String errMsg, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                            if (PatchProxy.proxy(new Object[]{errMsg, requestedPermissions, permissionResults}, this, changeQuickRedirect, false, 32635, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                                return;
                            }
                            callback.onRequestPermissionsResult();
                        }
                    });
                    // This return keeps the default Fragment request below from also running.
                    return;
                }
                String[] fragmentPermissions = params.getRequestPermissions();
                CTPermissionHelper.CTPermissionCallback fragmentPermissionCallback = new CTPermissionHelper.CTPermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                        if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 32636, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        callback.onRequestPermissionsResult();
                    }

                    @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                    public void onPermissionsError(String errMsg, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                        if (PatchProxy.proxy(new Object[]{errMsg, requestedPermissions, permissionResults}, this, changeQuickRedirect, false, 32637, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        callback.onRequestPermissionsResult();
                    }
                };
                // Here the shorter overload is used, as in the default Activity path.
                CTPermissionHelper.requestPermissionsByFragment((Fragment) context, fragmentPermissions, fragmentPermissionCallback);
                return;
            } else {
                // A context that is neither an Activity nor a Fragment ends the method here
                // without invoking the callback, unlike the null-argument case below.
                return;
            }
        }
        // Reached only when context, params or callback is null. The callback, if present, is
        // still told that the request is over.
        if (callback != null) {
            callback.onRequestPermissionsResult();
        }
    }
}
