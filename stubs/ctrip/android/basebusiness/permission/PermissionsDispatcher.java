// Stand-in for the maker's SDK class ctrip.android.basebusiness.permission.PermissionsDispatcher: checks
// runtime permissions, asks for them through ActivityCompat / Fragment, and sorts the host's result
// (passed back through onRequestPermissionsResult) into granted or denied.
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsDispatcher {
    private static String[] missing(Context context, String... permissions) {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                out.add(p);
            }
        }
        return out.toArray(new String[0]);
    }

    private static int[] granted(int n) {
        int[] r = new int[n];
        java.util.Arrays.fill(r, PackageManager.PERMISSION_GRANTED);
        return r;
    }

    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        if (activity == null || permissions == null || permissions.length == 0) {
            if (listener != null) {
                listener.onPermissionsError(requestCode, new int[0], "invalid activity or permissions", permissions);
            }
            return;
        }
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            if (listener != null) {
                listener.onPermissionsGranted(requestCode, granted(permissions.length), permissions);
            }
            return;
        }
        for (String p : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                if (listener != null) {
                    listener.onShowRequestPermissionRationale(requestCode, true, missing);
                }
                return;
            }
        }
        requestPermissions(activity, requestCode, missing);
    }

    public static void checkPermissionsByFragment(Fragment fragment, int requestCode, PermissionListener listener, String... permissions) {
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity == null || permissions == null || permissions.length == 0) {
            if (listener != null) {
                listener.onPermissionsError(requestCode, new int[0], "invalid fragment or permissions", permissions);
            }
            return;
        }
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            if (listener != null) {
                listener.onPermissionsGranted(requestCode, granted(permissions.length), permissions);
            }
            return;
        }
        for (String p : missing) {
            if (fragment.shouldShowRequestPermissionRationale(p)) {
                if (listener != null) {
                    listener.onShowRequestPermissionRationale(requestCode, true, missing);
                }
                return;
            }
        }
        requestPermissionsByFragment(fragment, requestCode, missing);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (activity != null && permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void requestPermissionsByFragment(Fragment fragment, int requestCode, String... permissions) {
        if (fragment != null && permissions != null && permissions.length > 0) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /** To be called from the host's onRequestPermissionsResult. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (listener == null) {
            return;
        }
        if (permissions == null || grantResults == null || permissions.length == 0 || grantResults.length < permissions.length) {
            listener.onPermissionsError(requestCode, grantResults, "request was interrupted", permissions);
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionsGranted(requestCode, grantResults, permissions);
        } else {
            listener.onPermissionsDenied(requestCode, grantResults, denied.toArray(new String[0]));
        }
    }
}
