/*
 * Turns a page's doBusinessJob request into a call on a business-line job object and routes that
 * job's result back to the page. H5BusinessPlugin builds this runnable from itself and the parsed
 * command and posts it to its handler. run reads businessType, businessCode, sequenceId and
 * jsonParam, picks a job, and calls doBusinessJob with a BusinessResultCallback that holds this
 * runnable and the sequenceId. That callback later reads the plugin and command fields through
 * this object, so the runnable stays reachable for as long as the job may report.
 */
package ctrip.common.hybird2;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.common.hybrid.HybridBusinessJob;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BusinessJobRunnable implements Runnable {
    final H5BusinessPlugin plugin;
    final H5URLCommand command;

    BusinessJobRunnable(H5BusinessPlugin plugin, H5URLCommand command) {
        this.plugin = plugin;
        this.command = command;
    }

    @Override
    public void run() {
        // Null arguments end the run with no page callback and no failure trace.
        JSONObject object = command.getArgumentsDict();
        if (object != null) {
            int type = object.optInt("businessType", 0);
            String businessCode = object.optString("businessCode", "");
            String sequenceId = object.optString("sequenceId", "");
            JSONObject jsonParam = object.optJSONObject("jsonParam");
            H5BusinessJob job = null;
            // Without a jsonParam object no job is chosen, even for a valid type, so the request
            // falls through to the failure trace below and the page gets no reply.
            if (jsonParam != null) {
                // Type 1 builds the hybrid job directly, while types 2 to 10 fetch one from the
                // Bus by a fixed key. A lookup that returns null also ends in the failure trace.
                switch (type) {
                    case 1:
                        job = new HybridBusinessJob();
                        break;
                    case 2:
                        job = (H5BusinessJob) Bus.callData(null, "hotel/hybridBusinessJob");
                        break;
                    case 3:
                        job = (H5BusinessJob) Bus.callData(null, "flight/hybridBusinessJob");
                        break;
                    case 4:
                        job = (H5BusinessJob) Bus.callData(null, "payment/hybridBusinessJob");
                        break;
                    case 5:
                        job = (H5BusinessJob) Bus.callData(null, "train/hybridBusinessJob");
                        break;
                    case 6:
                        job = (H5BusinessJob) Bus.callData(null, "destination/hybridBusinessJob");
                        break;
                    case 7:
                        job = (H5BusinessJob) Bus.callData(null, "schedule/hybridBusinessJob");
                        break;
                    case 8:
                        job = (H5BusinessJob) Bus.callData(null, "chat/hybridBusinessJob");
                        break;
                    case 9:
                        job = (H5BusinessJob) Bus.callData(null, "tour/hybridBusinessJob");
                        break;
                    case 10:
                        job = (H5BusinessJob) Bus.callData(null, "call/hybridBusinessJob");
                        break;
                    default:
                        // An unsupported type, such as the default 0 when businessType is missing,
                        // gets the (-201) error here. Because job stays null, it then also reaches
                        // the failure trace below.
                        plugin.callBackToH5(command.getCallbackTagName(), "(-201) businessType不支持", null);
                        break;
                }
            }

            if (job != null) {
                // Exceptions the job throws while being called become an error callback carrying
                // the exception text. Results the job reports afterwards go through
                // BusinessResultCallback.
                try {
                    job.doBusinessJob(businessCode, plugin.h5Fragment, jsonParam, new BusinessResultCallback(this, sequenceId));
                } catch (Exception e) {
                    plugin.callBackToH5(command.getCallbackTagName(), "doBusinessJob exception: " + e, null);
                }
            } else {
                // Logs the full raw arguments so a failed dispatch can be traced. This branch
                // sends nothing to the page.
                Map<String, Object> tags = new HashMap<>();
                tags.put("arguments", object.toString());
                UBTLogUtil.logDevTrace("o_doBusinessJob_fail", tags);
            }
        }
    }

}
