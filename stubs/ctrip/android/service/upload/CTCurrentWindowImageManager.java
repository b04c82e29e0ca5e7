// Stand-in for the maker's base-service SDK (ctrip.android.service.upload): captures the current window and uploads it to the file service. No client for the
// upload service is wired here, so after the capture (given to onCaptureResult) the upload reports FAILED.
package ctrip.android.service.upload;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.UUID;

public class CTCurrentWindowImageManager {
    public static String createFileNameWithTag(String tag) {
        return (tag == null || tag.isEmpty() ? "window" : tag) + "_" + UUID.randomUUID() + ".jpg";
    }

    public static void uploadCurrentWindowImage(Activity activity, CTUploadFileImageModel model, CTUploadFileImageCallback callback) {
        Bitmap bitmap = model == null ? null : model.bitmap;
        if (bitmap == null) {
            bitmap = CTCurrentWindowImageUtil.getCurrentWindowBitmap(activity, model == null ? null : model.filename);
        }
        if (callback != null) {
            if (bitmap != null) {
                callback.onCaptureResult(bitmap);
            }
            callback.onResult(CTUploadFileImageCallback.ResultStatus.FAILED, null);
        }
    }
}
