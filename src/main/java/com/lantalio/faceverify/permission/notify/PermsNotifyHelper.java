/*
 * Static entry points that show the camera permission explanation view after a short delay and
 * hide it again. show posts a 200 ms delayed message on a main-looper handler that builds a
 * NotifyConfig from buildDescription and passes it to NotifyManager under a fixed permsId.
 * dismissPerms cancels that pending message and dismisses every view the manager holds.
 */
package com.lantalio.faceverify.permission.notify;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * 应用内权限提示框
 *
 */
public class PermsNotifyHelper {

    private static final android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * 隐藏权限弹窗
     */
    public static void dismissPerms() {
        // Cancels a show still waiting out its 200 ms delay, so calling dismissPerms soon after
        // show keeps the view from appearing at all.
        mainHandler.removeCallbacksAndMessages(null);
        NotifyManager.getInstance().dismissAllViews();
    }

    /**
     * 弹窗显示缺失权限的描述，延迟显示
     *
     * @param activity    activity
     * @param permissions 权限列表
     */
    public static void show(final Activity activity, final ArrayList<String> permissions) {
        Message msg = Message.obtain(mainHandler, new Runnable() {
            @Override
            public void run() {
                // Checked when the message runs, not when show is called, because the activity may
                // finish during the delay.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                NotifyConfig permsDialogConfig = new NotifyConfig();
                // Makes the delayed auto-dismiss effectively never fire, so the view stays until
                // it is touched, a focus change dismisses it, or dismissPerms runs.
                permsDialogConfig.setDurationMs(Integer.MAX_VALUE);
                permsDialogConfig.setTitle("权限说明");
                permsDialogConfig.setSubTitle(PermissionDescriptions.buildDescription(permissions));
                // With a fixed id, a second show replaces the first view rather than stacking a
                // new one.
                NotifyManager.getInstance().showPerms(activity, permsDialogConfig, "sdk_face_verify_camera_perms", new EmptyPermsListener());
            }
        });
        msg.what = -1763422350;
        // Two show calls within 200 ms both run, and the second replaces the first view.
        mainHandler.sendMessageDelayed(msg, 200);
    }
}
