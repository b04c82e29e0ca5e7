/*
 * Static helpers that build lists of Android permission names for camera, video recording and
 * storage, and check them against the current grants of the application context. The storage list
 * is empty when both device and target are at level 33 or above, so checking it then succeeds at
 * once. Most methods first let the ChangeQuickRedirect hook supply the result.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel.actions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

/**
 * 权限工具类
 */
public class CTComponentPermissionsUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查多个权限，全部授予才返回 true
     */
    public static boolean checkHasPermissions(final String[] permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 4166, new Class[]{String[].class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null array counts as not granted, while an empty array passes because the loop never
        // runs; otherwise the first missing permission ends the check with false.
        if(permissions == null){
            return false;
        }
        for(String permission:permissions){
            boolean checkHasPermission = checkHasPermission(permission);
            if(!checkHasPermission){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new array with every element of a followed by every element of b, so lengths 1 and
     * 2 give length 3; both arrays must be non-null, since their lengths are read directly.
     */
    public static String[] concatPermissionsArray(String[] a, String[] b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 4168, new Class[]{String[].class, String[].class});
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        int aLen = a.length;
        int bLen = b.length;
        String[] c = new String[aLen + bLen];
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }
    /**
     * 检查单个权限
     */
    public static boolean checkHasPermission(final String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 4167, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Grants are checked against the application context from FoundationContextHolder, not an
        // Activity; a missing context or permission name gives false.
        Context context = FoundationContextHolder.getContext();
        return context != null && permission != null && PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * 获取相机权限名称。
     *
     * @return {@link String[]}
     */
    public static String[] getOpenCameraPermissions() {
        String[] permission = new String[]{
                Manifest.permission.CAMERA};
        return permission;
    }

    /**
     * 获取相册图片权限名称。
     *
     * @return {@link String[]}
     */
    public static String[] getOpenImagePickerPermissions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4164, new Class[]{});
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Image picking needs the same permissions as file writing, so this delegates to
        // getOpenWriteFilePermissions.
        return getOpenWriteFilePermissions();
    }

    public static String[] getOpenVideoRecordPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    public static String[] getOpenWriteFilePermissions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4165, new Class[]{});
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // At level 33 on both device and target, WRITE_EXTERNAL_STORAGE is not requested and an
        // empty list is returned; below that the single storage permission is needed.
        if (CTComponentTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove33()) {
            return new String[0];
        } else {
            String[] permission = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            return permission;
        }
    }
}
