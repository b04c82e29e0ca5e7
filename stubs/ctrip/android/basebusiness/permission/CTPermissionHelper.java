// Stand-in for the maker's SDK class ctrip.android.basebusiness.permission.CTPermissionHelper: asks for
// runtime permissions through a headless androidx Fragment and reports each permission's result.
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class CTPermissionHelper {
    public static class PermissionResult {
        public String permission;
        /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
        public int grantResult;
        public boolean showRequestPermissionRationale;

        public PermissionResult(String permission, int grantResult, boolean showRequestPermissionRationale) {
            this.permission = permission;
            this.grantResult = grantResult;
            this.showRequestPermissionRationale = showRequestPermissionRationale;
        }

        @Override
        public String toString() {
            return permission + ":" + grantResult;
        }
    }

    public interface CTPermissionCallback {
        void onPermissionCallback(String[] permissions, PermissionResult[] permissionResults);

        default void onPermissionsError(String errorDes, String[] permissions, PermissionResult[] permissionResults) {
        }
    }

    private static final String PREFS = "ct_permission_s4";
    private static final String TAG = "CTPermissionHelperFragment";
    private static boolean tipDialogEnable;

    public static void setPermissionTipDialogEnable(boolean enable) {
        tipDialogEnable = enable;
    }

    private static java.util.List<ctrip.android.basebusiness.permission.dialog.CTPermissionTipInfoMode> tipInfoModes =
            new java.util.ArrayList<>();

    /** The purpose texts shown in the tip dialog, one per permission type. */
    public static void setCTPermissionTipInfoMode(java.util.List<ctrip.android.basebusiness.permission.dialog.CTPermissionTipInfoMode> modes) {
        tipInfoModes = modes == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(modes);
    }

    public static java.util.List<ctrip.android.basebusiness.permission.dialog.CTPermissionTipInfoMode> getCTPermissionTipInfoMode() {
        return tipInfoModes;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True when the app has asked for this permission before. */
    public static boolean permissionHasBeenRequested(String permission) {
        Application app = app();
        return app != null && prefs(app).getBoolean(permission, false);
    }

    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static PermissionResult[] current(Activity activity, String[] permissions) {
        PermissionResult[] results = new PermissionResult[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = new PermissionResult(permissions[i], ContextCompat.checkSelfPermission(activity, permissions[i]),
                    androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
        }
        return results;
    }

    private static boolean allGranted(PermissionResult[] results) {
        for (PermissionResult r : results) {
            if (r.grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, CTPermissionCallback callback) {
        requestPermissions(activity, permissions, false, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, boolean showTipDialog, CTPermissionCallback callback) {
        if (activity == null || permissions == null || permissions.length == 0) {
            if (callback != null) {
                callback.onPermissionsError("invalid activity or permissions", permissions, new PermissionResult[0]);
            }
            return;
        }
        PermissionResult[] now = current(activity, permissions);
        if (allGranted(now)) {
            if (callback != null) {
                callback.onPermissionCallback(permissions, now);
            }
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onPermissionsError("activity is not a FragmentActivity", permissions, now);
            }
            return;
        }
        request(((FragmentActivity) activity).getSupportFragmentManager(), activity, permissions, callback);
    }

    public static void requestPermissionsByFragment(Fragment fragment, String[] permissions, CTPermissionCallback callback) {
        requestPermissionsByFragment(fragment, permissions, false, callback);
    }

    public static void requestPermissionsByFragment(Fragment fragment, String[] permissions, boolean showTipDialog, CTPermissionCallback callback) {
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity == null || permissions == null || permissions.length == 0) {
            if (callback != null) {
                callback.onPermissionsError("invalid fragment or permissions", permissions, new PermissionResult[0]);
            }
            return;
        }
        PermissionResult[] now = current(activity, permissions);
        if (allGranted(now)) {
            if (callback != null) {
                callback.onPermissionCallback(permissions, now);
            }
            return;
        }
        request(fragment.getChildFragmentManager(), activity, permissions, callback);
    }

    private static void request(FragmentManager fm, Activity activity, String[] permissions, CTPermissionCallback callback) {
        SharedPreferences.Editor editor = prefs(activity).edit();
        for (String p : permissions) {
            editor.putBoolean(p, true);
        }
        editor.apply();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, TAG + System.nanoTime()).commitNowAllowingStateLoss();
    }

    /** Headless fragment that asks once and removes itself after the answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        CTPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 0x5304);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, names, grantResults);
            Activity activity = getActivity();
            PermissionResult[] results = new PermissionResult[names.length];
            for (int i = 0; i < names.length; i++) {
                int grant = i < grantResults.length ? grantResults[i] : PackageManager.PERMISSION_DENIED;
                results[i] = new PermissionResult(names[i], grant,
                        activity != null && androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, names[i]));
            }
            if (callback != null) {
                callback.onPermissionCallback(names, results);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
