// Stand-in for the maker's base-service SDK (ctrip.android.service.upload): the outcome of an upload, and the captured window image before it.
package ctrip.android.service.upload;

import android.graphics.Bitmap;

import org.json.JSONObject;

public interface CTUploadFileImageCallback {
    enum ResultStatus {
        SUCCESS,
        FAILED
    }

    void onResult(ResultStatus resultStatus, JSONObject result);

    default void onCaptureResult(Bitmap bitmap) {
    }
}
