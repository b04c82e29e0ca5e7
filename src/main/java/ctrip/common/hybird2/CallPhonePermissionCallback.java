/*
 * Receives the result of the CALL_PHONE request started by CallPhoneTask. A grant hands the
 * command to the plugin's callPhoneAfterPermission, which places the call; a denial or a request
 * error answers the page with "No Permissions".
 */
package ctrip.common.hybird2;

import android.content.pm.PackageManager;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.foundation.util.LogUtil;

public class CallPhonePermissionCallback implements CTPermissionHelper.CTPermissionCallback {

    final CallPhoneTask task;

    CallPhonePermissionCallback(CallPhoneTask callPhoneTask) {
        this.task = callPhoneTask;
    }

    @Override
    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] result) {
        // Only the first permission and result pair is checked, because CallPhoneTask requests
        // that one permission alone. When either array is null or empty, no reply reaches the
        // page.
        if (permissions != null && permissions.length > 0 && result != null && result.length > 0) {
            if ("android.permission.CALL_PHONE".equalsIgnoreCase(permissions[0]) && result[0].grantResult == PackageManager.PERMISSION_GRANTED) {
                task.plugin.callPhoneAfterPermission(task.command);
            } else {
                task.plugin.callBackToH5(task.command.getCallbackTagName(), "No Permissions", null);
            }
        }
    }

    @Override
    public void onPermissionsError(String errorDes, String[] permissions, CTPermissionHelper.PermissionResult[] result) {
        // A failed request is logged under the plugin's TAG and answered the same way as a denial.
        LogUtil.e(task.plugin.TAG, "request permission error:" + errorDes);
        task.plugin.callBackToH5(task.command.getCallbackTagName(), "No Permissions", null);
    }
}
