/*
 * Handles the negative button of the network retry dialog by closing the dialog and ending the
 * session with failure status "2" and code "901", meaning the server face check could not be
 * completed.
 */
package com.lantalio.faceverify.ui;

import android.content.DialogInterface;

import com.lantalio.faceverify.permission.FaceEnvUtils;

public class CancelClickListener implements DialogInterface.OnClickListener {
    final DetectActivity activity;

    CancelClickListener(DetectActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishWithResult("2", "901", "CHECK_FACE_NET_ERROR",
                FaceEnvUtils.checkEnvironmentMismatch(activity.verifyInfo,
                        "活体检测成功，校验人脸信息服务失败，用户取消重试"));
    }
}
