/*
 * Converts camera data into org.json objects for the hybrid layer. A capability model is
 * serialized directly through HybridParseUtil. A taken photo becomes HybridMediaInfoCallbackData
 * with a single imagesInfo entry, the same shape the asset-select click callback produces.
 */
package ctrip.base.ui.mediatools.plugin;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.camera.CameraActionSupportModel;
import ctrip.base.ui.mediatools.camera.TakePhotoCallbackInfo;
import ctrip.base.ui.mediatools.plugin.model.HybridMediaInfoCallbackData;
import ctrip.base.ui.mediatools.plugin.model.ImageInfoModel;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;

/**
 * js插件查询媒体文件的辅助工具类
 */
public class HybridCameraUtil {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Serialization is delegated entirely to HybridParseUtil, with no field mapping here.
     */
    static public JSONObject convertJSONObject(CameraActionSupportModel cameraActionSupportModel){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cameraActionSupportModel}, null, changeQuickRedirect, true, 32166,
                new Class[]{CameraActionSupportModel.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        return HybridParseUtil.getJSONObjectFromObj(cameraActionSupportModel);
    }

    static public JSONObject toCameraTakePhotoResult(TakePhotoCallbackInfo takePhotoCallbackInfo) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{takePhotoCallbackInfo}, null, changeQuickRedirect, true, 32165,
                new Class[]{TakePhotoCallbackInfo.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // A null info object throws inside the try block, so the method returns null instead of
        // raising.
        try {
            HybridMediaInfoCallbackData callbackData = new HybridMediaInfoCallbackData();
            ImageInfoModel model = new ImageInfoModel();
            model.imagePath = takePhotoCallbackInfo.imagePath;
            // The camera supplies one path, so both path fields carry it.
            model.originalImagePath = takePhotoCallbackInfo.imagePath;
            ImageInfoModel.ImageMetadata metadata = new ImageInfoModel.ImageMetadata();
            metadata.width = takePhotoCallbackInfo.width;
            metadata.height = takePhotoCallbackInfo.height;
            // File.length gives 0 for a missing file. A null path throws in new File, is caught,
            // and leaves fileSize at its default.
            try {
                // 文件大小，设置时使用
                File file = new File(model.imagePath);
                metadata.fileSize = file.length();
            } catch (Exception e) {
            }
            model.imageMetadata = metadata;
            callbackData.imagesInfo = Collections.singletonList(model);
            // fastjson serializes the data and org.json reparses it. A failure in either step
            // returns null.
            return new JSONObject(JSON.toJSONString(callbackData));

        } catch (Exception e) {
            return null;
        }
    }
}
