/*
 * Lets a hybrid page take and upload a screenshot of the current window. The JSON parameters are
 * parsed and a file name is built from the tag and reported back at once. The upload result is
 * reported later through the same callback. A caller's OnResultCallback can therefore fire twice,
 * first with dataType "fileName" and then with dataType "uploadResult". On bad input it fires once
 * with an empty object and no upload starts.
 */
package ctrip.android.service.upload.hybrid;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.upload.CTCurrentWindowImageManager;
import ctrip.android.service.upload.CTUploadFileImageCallback;
import ctrip.android.service.upload.CTUploadFileImageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CTCurrentWindowImageHybridUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CALLBACK_DATA_TYPE_FILENAME = "fileName";
    private static final String CALLBACK_DATA_TYPE_UPLOADRESULT = "uploadResult";

    /**
     * Receives every result object; the dataType key tells the file-name report apart from the
     * upload report.
     */
    public interface OnResultCallback {
        void onResult(JSONObject data);
    }

    /** 提供给hybrid调用，创建文件名，进行截图上传 */
    public static void appScreenshotUploadFroHybrid(Activity activity, String jsonParams, OnResultCallback callback) {
        // When a hot patch is installed for this method, PatchProxy runs it instead and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonParams, callback}, null, changeQuickRedirect, true, 24726,
                new Class[]{Activity.class, String.class, OnResultCallback.class}).isSupported) {
            return;
        }
        CTCurrentWindowImageHybridParams params = null;
        // A parse failure leaves params null, so malformed JSON is handled the same way as missing
        // fields below.
        try {
            params = JSON.parseObject(jsonParams, CTCurrentWindowImageHybridParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both bizeTag and channel are required; an empty JSONObject with no dataType is the only
        // signal the caller gets for rejected input.
        if (params == null || TextUtils.isEmpty(params.bizeTag) || TextUtils.isEmpty(params.channel)) {
            if (callback != null) {
                callback.onResult(new JSONObject());
            }
            return;
        }
        String channel = params.channel;
        String fileName = CTCurrentWindowImageManager.createFileNameWithTag(params.bizeTag);
        // The file name is delivered before the upload begins, so the page knows the name even if
        // the upload later fails.
        if (callback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("dataType", CALLBACK_DATA_TYPE_FILENAME);
                object.put("fileName", fileName);
            } catch (JSONException e) {
            }
            callback.onResult(object);
        }
        CTUploadFileImageModel model = createCTUploadFileImageModel(channel, fileName);
        CTCurrentWindowImageManager.uploadCurrentWindowImage(activity, model, new CTUploadFileImageCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onResult(ResultStatus resultStatus, JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{resultStatus, jsonObject}, this, changeQuickRedirect, false, 24728,
                        new Class[]{ResultStatus.class, JSONObject.class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("dataType", CALLBACK_DATA_TYPE_UPLOADRESULT);
                        // Success is sent as the string "1" or "0", not a boolean; any status
                        // other than SUCCESS counts as failure.
                        data.put("success", resultStatus == ResultStatus.SUCCESS ? "1" : "0");
                        // With a null response only dataType and success are sent; optString fills
                        // absent keys with an empty string.
                        if (jsonObject != null) {
                            data.put("url", jsonObject.optString("url"));
                            data.put("file_name", jsonObject.optString("file_name"));
                        }
                    } catch (JSONException e1) {
                    }
                    callback.onResult(data);
                }
            }
        });

    }

    /**
     * Builds the upload request from the validated channel and the file name generated from the
     * tag.
     */
    private static CTUploadFileImageModel createCTUploadFileImageModel(String channel, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channel, fileName}, null, changeQuickRedirect, true, 24727, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (CTUploadFileImageModel) proxyResult.result;
        }
        CTUploadFileImageModel model = new CTUploadFileImageModel();
        model.channel = channel;
        model.filename = fileName;
        return model;
    }
}
