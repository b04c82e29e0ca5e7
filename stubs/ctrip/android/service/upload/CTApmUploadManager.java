// Stand-in for the maker's base-service SDK (ctrip.android.service.upload): uploads an APM file (logs, traces) to the file service. No client for
// the upload service is wired here, so every upload reports FAILED.
package ctrip.android.service.upload;

public class CTApmUploadManager {
    public static void uploadFile(String filePath, String mimeType, CTUploadFileImageModel model, CTUploadFileImageCallback callback) {
        if (callback != null) {
            callback.onResult(CTUploadFileImageCallback.ResultStatus.FAILED, null);
        }
    }
}
