/*
 * Receives the verifier's pre-detect outcome for the activity. onFinished shows an initialising
 * message when it reports success, and onResult hides the progress and traces the outcome. On code
 * "1000" it hands the activity to the manager as the detection callback, while any other code
 * shows a toast and ends the session with status "2".
 */
package com.lantalio.faceverify.ui;

import com.lantalio.faceverify.manager.ResultListener;
import com.lantalio.faceverify.manager.VerifyManager;
import com.lantalio.faceverify.permission.FaceEnvUtils;
import com.lantalio.faceverify.utils.PageTracer;

public class InitCallback implements ResultListener {
    final DetectActivity activity;

    InitCallback(DetectActivity activity) {
        this.activity = activity;
    }

    @Override public void onFinished(boolean success) {
        if (success) {
            DetectActivity.showProgressMessage(activity, "正在初始化");
        }
    }

    @Override public void onResult(String errorCode, String errorMessage) {
        // A result arriving after the activity is finishing or destroyed is dropped, so no view or
        // result is touched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DetectActivity.hideProgress(activity);
        PageTracer.sendPageTrace(activity, activity.verifyInfo.token, "FaceSDK_preDetect_result",
                errorCode + "=" + errorMessage, null);
        if ("1000".equals(errorCode)) {
            VerifyManager mgr = VerifyManager.getInstance();
            // The activity is passed twice, as the context and as the VerifyCallback it
            // implements, so it receives the detection results.
            mgr.forwardCallback(activity, activity);
            PageTracer.sendPageTrace(activity, activity.verifyInfo.token,
                    "FaceSDK_EnterFacePage", null, null);
            PageTracer.sendPageTrace(activity, activity.verifyInfo.token, "FaceSDK_startDetect",
                    null, null);

        } else {
            FaceEnvUtils.showToast(activity, "初始化失败:" + errorCode + errorMessage);
            String fail = errorCode + "=" + errorMessage + "#" + activity.verifyInfo.faceData;
            PageTracer.sendPageTrace(activity, activity.verifyInfo.token, "FACE_PREDETECT_FAIL",
                    fail, "2");
            activity.finishWithResult("2", errorCode, errorMessage,
                    FaceEnvUtils.checkEnvironmentMismatch(activity.verifyInfo, "人脸SDK初始化失败"));
        }
    }
}
