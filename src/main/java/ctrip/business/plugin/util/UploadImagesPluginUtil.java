/*
 * Passes a JSON upload request to the file uploader and reports progress and final results back as
 * JSON. uploadImages parses the parameters, then starts a list upload whose per-file process
 * callbacks are broadcast on the event center through notifyUploadProcess, while the complete
 * callback gathers every result into one object for the caller. Both paths convert uploader
 * results through buildUploadItem, so per-file messages and the final batch share one item format.
 * isCTUnifiedUploadImages separately reads a remote config switch.
 */
package ctrip.business.plugin.util;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.model.CallbackImageUploadResultItem;
import ctrip.business.plugin.model.UploadImageParams;
import ctrip.foundation.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImagesPluginUtil {

    /**
     * Unparsable parameters short-circuit with an empty JSON object so the caller is still
     * answered; otherwise the callback fires only from the uploader's complete notification.
     */
    public static void uploadImages(String params, InvokFromPlatform invokPlatform, UploadImagesCompleteCallback callback) {
        CtripFileUploader.logUploadImagesInit(params, invokPlatform);
        UploadImageParams uploadImageParams = DataParseUtil.parseJson(params, UploadImageParams.class);
        if (uploadImageParams == null) {
            if (callback != null) {
                callback.onUploadImagesComplete(new JSONObject());
            }
            return;
        }
        CtripFileUploader cmFileUploader = new CtripFileUploader();
        // This static flag is set to false before every upload started here, and being static it
        // is shared with any other uploader use in the process.
        CtripFileUploader.isCallFromNativeFroLog = false;
        cmFileUploader.uploadImageFileList(uploadImageParams.parseOptions(), uploadImageParams.parseExtraConfig(), new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                notifyUploadProcess(uploadResultInfo);
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> resultList) {
                if (callback != null) {
                    callback.onUploadImagesComplete(buildUploadResultsJson(resultList));
                }
            }
        });
    }

    /**
     * Returns true only when the AlbumOrder config exists and its content sets
     * CTUnifiedUploadImages to true; a missing config, a missing key or any exception while
     * parsing yields false.
     */
    public static boolean isCTUnifiedUploadImages(){
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (model != null){
                String configStr = model.configContent;
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(configStr);
                return obj.getBooleanValue("CTUnifiedUploadImages");
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*实时通知单独图片上传结果*/
    static void notifyUploadProcess(CtripFileUploader.UploadResultInfo uploadResultInfo) {
        sendProcessEvent(uploadResultInfo);
    }

    /*上传组图完成解析*/
    static JSONObject buildUploadResultsJson(ArrayList<CtripFileUploader.UploadResultInfo> resultList) {
        return buildUploadBatchJson(resultList);
    }

    /*单张图片事件回调*/
    private static void sendProcessEvent(CtripFileUploader.UploadResultInfo uploadResultInfo) {
        // A null result sends no event at all.
        if (uploadResultInfo == null) {
            return;
        }
        CallbackImageUploadResultItem resultItem = buildUploadItem(uploadResultInfo);
        JSONObject jsonObject = new JSONObject();
        // If serialising the item fails, the exception is printed and an empty object is still
        // broadcast under the progress tag.
        try {
            jsonObject.putOpt("image", new JSONObject(JsonUtils.toJson(resultItem)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CtripEventCenter.getInstance().sendMessage("upload_file_process_msg_tag", jsonObject);
    }

    /*上传图片结果转回调数据格式*/
    private static CallbackImageUploadResultItem buildUploadItem(CtripFileUploader.UploadResultInfo uploadResultInfo) {
        CallbackImageUploadResultItem resultItem = new CallbackImageUploadResultItem();
        // A null entry yields an item with default field values instead of being skipped, so the
        // batch keeps one item per input entry.
        if (uploadResultInfo == null) {
            return resultItem;
        }
        resultItem.success = uploadResultInfo.uploadResult;
        resultItem.remoteUrl = uploadResultInfo.remoteFilePath;
        resultItem.localPath = uploadResultInfo.localFilePath;
        resultItem.uploadedFileName = uploadResultInfo.remoteFileName;
        resultItem.isCompressed = uploadResultInfo.isCompressed;
        return resultItem;
    }

    /*全部图片结束回调*/
    private static JSONObject buildUploadBatchJson(ArrayList<CtripFileUploader.UploadResultInfo> uploadResultInfoList) {
        List<CallbackImageUploadResultItem> resultItems = new ArrayList<>();
        // A null list produces an empty images array instead of failing.
        if (uploadResultInfoList != null) {
            for (CtripFileUploader.UploadResultInfo uploadResultInfo : uploadResultInfoList) {
                resultItems.add(buildUploadItem(uploadResultInfo));
            }
        }
        JSONObject jsonObject = new JSONObject();
        // The result has the shape {"images": [...]}; on a JSON error the returned object has no
        // images key.
        try {
            jsonObject.putOpt("images", new JSONArray(JsonUtils.toJson(resultItems)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public interface UploadImagesCompleteCallback {
        void onUploadImagesComplete(JSONObject jsonObject);
    }

}
