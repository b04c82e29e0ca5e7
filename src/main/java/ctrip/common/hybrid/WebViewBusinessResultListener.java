/*
 * Receives the outcome of a business job run without an H5Fragment host. It forwards the code,
 * data and message, tagged with the request's sequenceId, to the plugin's business-result handler
 * under the command's callback tag.
 */
package ctrip.common.hybrid;

import ctrip.android.view.h5.plugin.H5BusinessJob;

import org.json.JSONObject;

class WebViewBusinessResultListener implements H5BusinessJob.BusinessResultListener {
    final BusinessJobRunnable runnable;
    final String sequenceId;

    WebViewBusinessResultListener(BusinessJobRunnable runnable, String sequenceId) {
        this.runnable = runnable;
        this.sequenceId = sequenceId;
    }

    @Override
    public void businessResult(H5BusinessJob.eBusinessResultCode resultCode, JSONObject resultData, String resultMessage) {
        H5BusinessPlugin.callbackBusinessResult(runnable.plugin, sequenceId, runnable.command.getCallbackTagName(), resultCode, resultData, resultMessage);
    }
}
