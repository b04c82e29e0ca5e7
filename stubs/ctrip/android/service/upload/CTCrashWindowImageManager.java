// Stand-in for the maker's base-service SDK (ctrip.android.service.upload): the window image taken when the app crashes or hangs (see CTCurrentWindowImageManager).
package ctrip.android.service.upload;

import android.app.Activity;

public class CTCrashWindowImageManager {
    public static String createFileNameWithUUID(String uuid, String tag) {
        return (tag == null || tag.isEmpty() ? "crash" : tag) + "_" + uuid + ".jpg";
    }

    public static void uploadCrashCurrentWindowImage(Activity activity, CTUploadFileImageModel model, CTUploadFileImageCallback callback) {
        CTCurrentWindowImageManager.uploadCurrentWindowImage(activity, model, callback);
    }
}
