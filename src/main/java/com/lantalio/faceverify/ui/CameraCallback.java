/*
 * Bridges the camera permission result into the detection flow: a grant starts pre-detection on
 * the activity, and a denial ends the session with status "2" and code "900" plus an
 * environment-mismatch debug message.
 */
package com.lantalio.faceverify.ui;

import com.lantalio.faceverify.config.ServerConfig;
import com.lantalio.faceverify.permission.FaceEnvUtils;
import com.lantalio.faceverify.permission.PermissionCallback;

public class CameraCallback implements PermissionCallback {
    final DetectActivity activity;

    CameraCallback(DetectActivity activity) {
        this.activity = activity;
    }

    @Override public void onGranted() {
        ServerConfig.getInstance().isTestMode();
        DetectActivity.startPreDetect(activity);
    }

    @Override public void onDenied() {
        activity.finishWithResult("2", "900", "USER_CAMERA_DENIED",
                FaceEnvUtils.checkEnvironmentMismatch(activity.verifyInfo, "用户拒绝相机权限"));
    }
}
