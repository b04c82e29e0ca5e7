/*
 * Resends a failed request from the retry dialog, reusing the url, param, tag and handler stored
 * in the response so the original callback receives the new result.
 */
package com.lantalio.faceverify.ui;

import android.content.DialogInterface;

import com.lantalio.faceverify.net.HttpResponse2;
import com.lantalio.faceverify.net.RequestExecutor;

public class RetryClickListener implements DialogInterface.OnClickListener {
    final HttpResponse2 response;

    RetryClickListener(DetectActivity activity, HttpResponse2 response) {
        this.response = response;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestExecutor.send(response.url, response.param, response.tag, response.handler);
    }
}
