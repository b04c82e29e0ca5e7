/*
 * Finishes AddShortcutTask on API 25 and above. Once the install-shortcut permission is granted,
 * it asks ShortcutManager to pin a shortcut with the resource icon, the name as label, and the
 * prepared launch intent. Success replies with null data. A denial, a launcher that cannot pin, or
 * empty result arrays reply -202, and a request error replies -201.
 */
package ctrip.common.hybird2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.foundation.util.LogUtil;

public class ShortcutPermissionCallback implements CTPermissionHelper.CTPermissionCallback {

    final AddShortcutTask task;
    final Intent shortcutIntent;
    final String shortcutName;
    final int iconResId;

    ShortcutPermissionCallback(AddShortcutTask addShortcutTask, Intent shortcutIntent, String shortcutName, int iconResId) {
        this.task = addShortcutTask;
        this.shortcutIntent = shortcutIntent;
        this.shortcutName = shortcutName;
        this.iconResId = iconResId;
    }

    @Override
    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] result) {
        if (permissions != null && permissions.length > 0 && result != null && result.length > 0) {
            // Scans every returned pair rather than only the first, so the grant is found wherever
            // it sits.
            for (int i = 0; i < permissions.length; i++) {
                if ("com.android.launcher.permission.INSTALL_SHORTCUT".equalsIgnoreCase(permissions[i]) && result[i].grantResult == PackageManager.PERMISSION_GRANTED) {
                    ShortcutManager shortcutManager = task.plugin.mContext.getSystemService(ShortcutManager.class);
                    if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                        // ShortcutInfo requires an intent with an action, so ACTION_VIEW is set on
                        // the prepared launch intent.
                        shortcutIntent.setAction(Intent.ACTION_VIEW);
                        // The id is derived from the name, so the same name always maps to the
                        // same id; for example, name Hotel gives h5-shortcut-Hotel.
                        ShortcutInfo shortcut = new ShortcutInfo.Builder(task.plugin.mContext, "h5-shortcut-" + shortcutName)
                                .setIcon(Icon.createWithResource(task.plugin.h5Activity, iconResId))
                                .setShortLabel(shortcutName)
                                .setIntent(shortcutIntent)
                                .build();
                        // Passing null for the result sender means the page is told success once
                        // the request is issued, not when the user confirms the pin.
                        shortcutManager.requestPinShortcut(shortcut, null);
                        task.plugin.callBackToH5(task.command.getCallbackTagName(), null);
                        return;
                    }
                }
            }
        }
        // Reached when no pair granted the permission or pinning is not supported.
        task.plugin.callBackToH5(task.command.getCallbackTagName(), "(-202)未授权", null);
    }

    @Override
    public void onPermissionsError(String errorDes, String[] permissions, CTPermissionHelper.PermissionResult[] result) {
        LogUtil.e(task.plugin.TAG, "request permission error:" + errorDes);
        task.plugin.callBackToH5(task.command.getCallbackTagName(), "(-201)创建失败", null);
    }
}
