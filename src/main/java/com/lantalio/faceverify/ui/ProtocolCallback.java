/*
 * Listens for the protocol fetch started in onCreate. Success and failure both go to
 * handleProtocolResponse, so the session moves on even when the fetch fails, and progress showing
 * and hiding are also routed to the activity. Each method returns early once the activity is
 * finishing.
 */
package com.lantalio.faceverify.ui;

import com.lantalio.faceverify.net.HttpResponse2;
import com.lantalio.faceverify.net.TextResponseHandler;

public class ProtocolCallback extends TextResponseHandler {
    final DetectActivity activity;

    ProtocolCallback(DetectActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(Object object) {
        HttpResponse2 httpResponse = (HttpResponse2) object;
        if (activity.isFinishing()) {
            return;
        }
        DetectActivity.handleProtocolResponse(activity, httpResponse);
    }

    /**
     * 失败时继续执行
     */
    @Override public void onFailure(Object object) {
        HttpResponse2 httpResponse = (HttpResponse2) object;
        if (activity.isFinishing()) {
            return;
        }
        // The failure response goes through the same handler, which keeps protocol data only when
        // it parses and reports success.
        DetectActivity.handleProtocolResponse(activity, httpResponse);
    }


    @Override public void onFinish(HttpResponse2 response) {
        if (activity.isFinishing()) {
            return;
        }
        DetectActivity.hideProgress(activity);
    }

    @Override public void onProgress(String message) {
        if (activity.isFinishing()) {
            return;
        }
        DetectActivity.showProgressMessage(activity, "正在获取数据...");
    }
}
