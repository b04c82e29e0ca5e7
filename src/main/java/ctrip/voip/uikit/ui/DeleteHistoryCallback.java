/*
 * Receives the answer to a single-entry delete request. On success it posts a RemoveItemTask to
 * the main thread to drop the row at the stored position; on failure it toasts the error message.
 */
package ctrip.voip.uikit.ui;

import org.json.JSONObject;

import api.VoipApi;

import app.ui.ThreadUtils2;
import app.ui.ToastUtils2;

public class DeleteHistoryCallback implements VoipApi.ApiCallback {
    final VoipHistoryActivity activity;
    final int position;

    DeleteHistoryCallback(VoipHistoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }


    @Override
    public void onSuccess(JSONObject more) {
        ThreadUtils2.postOnMain(new RemoveItemTask(this));
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        ToastUtils2.showToast(activity, errorMessage);
    }
}
