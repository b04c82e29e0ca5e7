/*
 * Sorts permissions into shared static lists: classifyPermissions splits them by current grant
 * state, and classifyRationale splits its input by whether the system would show a rationale. The
 * lists are global and cleared on each call, so a later call overwrites what earlier callers read
 * through the getters; hasPermissions is a separate check that every permission is granted.
 */
package ctrip.voip.callkit.plugin;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouping Permissions into Granted and Denied lists to simplify the process.
 */
public class PermissionStates {

    private static List<String> granted = null;
    private static List<String> denied = null;
    private static List<String> permanentlyDenied = null;
    private static List<String> needRationale = null;

    static {
        granted = new ArrayList<String>();
        denied = new ArrayList<>();
        permanentlyDenied = new ArrayList<>();
        needRationale = new ArrayList<>();
    }

    public static List<String> getDenied() {
        // Returns the live list, not a copy; its contents change on the next classify call.
        return denied;
    }

    public static List<String> getPermanentlyDenied() {
        return permanentlyDenied;
    }

    /**
     * 查询权限列表，是否都已被授权。
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or empty list counts as granted, so callers skip the request.
        if (context == null) {
            // access to the permission should be granted
            return true;
        }
        if (permissions == null || permissions.length < 1) {
            // access to the permission should be granted
            return true;
        }
        // Stops at the first denied permission; e.g. one granted and one denied returns false.
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static void classifyPermissions(Context context, String... permissions) {
        if (context == null) {
            return;
        }
        if (permissions == null || permissions.length < 1) {
            return;
        }
        // Clears all four lists, including the two only classifyRationale fills, so results from
        // an earlier rationale check are dropped.
        granted.clear();
        denied.clear();
        permanentlyDenied.clear();
        needRationale.clear();
        // An exception leaves the lists holding only the permissions sorted before it.
        try {
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void classifyRationale(final Activity activity, String... permissions) {
        if (null == activity) {
            // activity is null
            return;
        }
        // Only the two rationale lists are reset; granted and denied keep the result of
        // classifyPermissions.
        permanentlyDenied.clear();
        needRationale.clear();
        for (String permission : permissions) {
          /*
           * 在系统弹窗上用户能看到两个按钮，点击按钮后系统保存用户授权行为：
           * <1>拒绝：权限授权结果为 PackageManager.PERMISSION_DENIED，shouldShowRequestPermissionRationale 为 true
           * <2>禁止(不再询问)：权限授权结果为 PackageManager.PERMISSION_DENIED，shouldShowRequestPermissionRationale 为 false
           */
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // Grant state is not checked here, so callers should pass only denied permissions;
                // a granted permission, or one never requested, also gets false and lands in
                // permanentlyDenied.
                needRationale.add(permission);
            } else {
                permanentlyDenied.add(permission);
            }
        }
    }
}
