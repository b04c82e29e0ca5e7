/*
 * Receives the server face-check response and routes it to the activity's static helpers: a parsed
 * result on success, a retry dialog on failure, and progress shown and hidden around the request.
 * Every callback returns early once the activity is finishing, so nothing touches a closing
 * screen.
 */
package com.lantalio.faceverify.ui;

import com.alibaba.fastjson.JSON;
import com.lantalio.faceverify.data.res.CheckFaceResult;
import com.lantalio.faceverify.net.HttpResponse2;
import com.lantalio.faceverify.net.TextResponseHandler;

public class CheckFaceCallback extends TextResponseHandler {
    final DetectActivity activity;

    CheckFaceCallback(DetectActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(Object object) {
        HttpResponse2 httpResponse = (HttpResponse2) object;
        if (activity.isFinishing()) {
            return;
        }
        // Only the face-check tag is parsed; a response with any other tag is ignored.
        if (httpResponse.tag.equals("result_check_face")) {
            CheckFaceResult result =
                    JSON.parseObject(httpResponse.body, CheckFaceResult.class);
            DetectActivity.handleCheckFaceResult(activity, result);
        }
    }

    /**
     * 失败时弹出重试对话框
     */
    @Override public void onFailure(Object object) {
        HttpResponse2 httpResponse = (HttpResponse2) object;
        if (activity.isFinishing()) {
            return;
        }
        DetectActivity.showRetryDialog(activity, httpResponse);
    }

    @Override public void onProgress(String message) {
        if (activity.isFinishing()) {
            return;
        }
        // The incoming message is not shown; a fixed text is displayed instead.
        DetectActivity.showProgressMessage(activity, "正在处理");
    }

    @Override public void onFinish(HttpResponse2 response) {
        if (activity.isFinishing()) {
            return;
        }
        DetectActivity.hideProgress(activity);
    }
}
