/*
 * Passes a JSON-string upload request to the file upload SDK and returns the outcome to the caller
 * as an org.json JSONObject. uploadFiles parses the string into CTFileUploadParams through
 * DataParseUtil and hands it to AppContextHolder.upload with an EventBusManager2 callback. That
 * callback serializes the CTFileUploadResultModel back to JSON for the caller's listener.
 */
package ctrip.business.plugin.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.file.fileupload.AppContextHolder;
import ctrip.business.file.fileupload.EventBusManager2;
import ctrip.business.file.fileupload.model.CTFileUploadParams;
import ctrip.business.file.fileupload.model.CTFileUploadResultModel;

import org.json.JSONObject;

public class CTFileUploadPluginUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnFileUploadPluginListener {
        void onResult(JSONObject result);
    }

    /**
     * 调用文件上传SDK的插件
     * @param params       文件上传SDK要输入的参数，Json格式
     * @param listener     用于在处理完成后回调;回调中参数处理后根据结果进行其他操作; 需要自个处理异常
     */
    public static void uploadFiles(String params, final OnFileUploadPluginListener listener) {
        // When PatchProxy reports the call as supported, the upload is skipped and the listener is
        // never called.
        if (PatchProxy.proxy(new Object[]{params, listener}, null, changeQuickRedirect, true, 40917, new Class[]{String.class, OnFileUploadPluginListener.class}).isSupported) {
            return;
        }
        // An empty or unparsable params string makes parseJson return null, so upload is then
        // called with null params.
        AppContextHolder.upload(DataParseUtil.parseJson(params, CTFileUploadParams.class), new EventBusManager2() {
            @Override
            public void onResult(CTFileUploadResultModel resultModel) {
                if (PatchProxy.proxy(new Object[]{resultModel}, this, changeQuickRedirect, false, 40918, new Class[]{CTFileUploadResultModel.class}).isSupported) {
                    return;
                }
                // toJsonObject returns null if serialization fails, so the listener can receive
                // null.
                listener.onResult(DataParseUtil.toJsonObject(resultModel));
            }
        });
    }

}
