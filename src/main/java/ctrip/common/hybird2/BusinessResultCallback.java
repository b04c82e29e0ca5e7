/*
 * Adapts a business job's result listener to the plugin. Each result is forwarded, together with
 * the sequenceId and callback name captured at dispatch, through the package-level static
 * H5BusinessPlugin.sendBusinessResultToH5.
 */
package ctrip.common.hybird2;

import ctrip.android.view.h5.plugin.H5BusinessJob;

import org.json.JSONObject;

public class BusinessResultCallback implements H5BusinessJob.BusinessResultListener {
    final BusinessJobRunnable runnable;
    final String sequenceId;

    BusinessResultCallback(BusinessJobRunnable runnable, String sequenceId) {
        this.runnable = runnable;
        this.sequenceId = sequenceId;
    }

    @Override
    public void businessResult(H5BusinessJob.eBusinessResultCode result, JSONObject resultCache, String errorMsg) {
        H5BusinessPlugin.sendBusinessResultToH5(runnable.plugin, sequenceId, runnable.command.getCallbackTagName(), result, resultCache, errorMsg);
    }
}
