/*
 * Turns the async qrcode/scanQRCode bus result into the page reply. On success the first message
 * value is stored as keyWords; otherwise the reply is an empty JSON object.
 */
package ctrip.common.hybird2;

import ctrip.android.bus.BusObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanResultListener implements BusObject.AsyncCallResultListener {

    final StartScanTask task;

    ScanResultListener(StartScanTask startScanTask) {
        this.task = startScanTask;
    }

    @Override
    public void asyncCallResult(String errMsg, Object... message) {
        JSONObject resultDic = new JSONObject();
        if (errMsg == null && message != null) {
            // A null first value also leaves the object empty, so to the page an error and an
            // empty scan look the same.
            Object scanResult = message[0];
            if (scanResult != null) {
                try {
                    resultDic.put("keyWords", scanResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (task.command != null) {
            task.plugin.callBackToH5(task.command.getCallbackTagName(), resultDic);
        }
    }
}
