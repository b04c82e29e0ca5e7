/*
 * Runs the business job that an H5 doBusinessJob call asks for. It reads businessType,
 * businessCode, sequenceId and jsonParam from the command's arguments, then picks a job: type 1 is
 * built locally and types 2 to 9 are fetched through Bus. The job gets the plugin's fragment and a
 * result listener that carries the sequenceId back to H5BusinessPlugin. Failures found here go
 * straight to H5 through the plugin's callBackToH5.
 */
package ctrip.common.hybrid;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5URLCommand;

import org.json.JSONObject;

class BusinessJobRunnable implements Runnable {
    final H5BusinessPlugin plugin;
    final H5URLCommand command;

    BusinessJobRunnable(H5BusinessPlugin plugin, H5URLCommand command) {
        this.plugin = plugin;
        this.command = command;
    }

    @Override
    public void run() {
        JSONObject argumentsDict = command.getArgumentsDict();
        if (argumentsDict != null) {
            // businessType falls back to 0 when it is absent. That value lands in the default
            // branch, so it reports error -201, but only when jsonParam exists.
            int businessType = argumentsDict.optInt("businessType", 0);
            String businessCode = argumentsDict.optString("businessCode", "");
            String sequenceId = argumentsDict.optString("sequenceId", "");
            JSONObject jsonParam = argumentsDict.optJSONObject("jsonParam");
            H5BusinessJob businessJob = null;

            // Without a jsonParam object no job is chosen and no callback is sent, so the H5 side
            // gets no reply.
            if (jsonParam != null) {
                switch (businessType) {
                    case 1:
                        businessJob = new HybridBusinessJob();
                        break;
                    case 2:
                        // Types 2 to 9 resolve their job through Bus by route name. If a route
                        // yields null, businessJob stays null and the request ends with no reply.
                        businessJob = (H5BusinessJob) Bus.callData(null, "hotel/hybridBusinessJob");
                        break;
                    case 3:
                        businessJob = (H5BusinessJob) Bus.callData(null, "flight/hybridBusinessJob");
                        break;
                    case 4:
                        businessJob = (H5BusinessJob) Bus.callData(null, "payment/hybridBusinessJob");
                        break;
                    case 5:
                        businessJob = (H5BusinessJob) Bus.callData(null, "train/hybridBusinessJob");
                        break;
                    case 6:
                        businessJob = (H5BusinessJob) Bus.callData(null, "destination/hybridBusinessJob");
                        break;
                    case 7:
                        businessJob = (H5BusinessJob) Bus.callData(null, "schedule/hybridBusinessJob");
                        break;
                    case 8:
                        businessJob = (H5BusinessJob) Bus.callData(null, "chat/hybridBusinessJob");
                        break;
                    case 9:
                        businessJob = (H5BusinessJob) Bus.callData(null, "tour/hybridBusinessJob");
                        break;
                    default:
                        plugin.callBackToH5(command.getCallbackTagName(), "(-201) businessType不支持", null);
                }
            }

            if (businessJob != null) {
                try {
                    // h5Fragment decides the host. With it, the job gets the fragment and a
                    // FragmentBusinessResultListener; otherwise it gets mfragment and a
                    // WebViewBusinessResultListener. Both listeners forward the result tagged with
                    // sequenceId.
                    if (this.plugin.h5Fragment != null) {
                        businessJob.doBusinessJob(businessCode, this.plugin.h5Fragment, jsonParam, new FragmentBusinessResultListener(this, sequenceId));
                    } else {
                        businessJob.doBusinessJob(businessCode, this.plugin.mfragment, jsonParam, new WebViewBusinessResultListener(this, sequenceId));
                    }
                } catch (Exception e) {
                    // A job that throws is answered with the exception's text as the error
                    // message.
                    plugin.callBackToH5(command.getCallbackTagName(), e.toString(), null);
                }
            }
        }
    }
}
