/*
 * Parses a JSON parameter string into camera settings, builds a camera configuration from them and
 * opens the camera, then turns the captured photo into a JSON reply for the caller. takePhoto is
 * the entry point: it logs the raw call, parses the string, then passes the result to startCamera,
 * which launches the camera on the UI thread. When a photo result arrives, buildCallbackJson
 * assembles the reply through buildTakePhotoJson and buildImageInfo before the caller's callback
 * receives it.
 */
package ctrip.business.plugin.util;

import android.app.Activity;
import android.text.TextUtils;

import ctrip.base.ui.mediatools.externalapi.CTMediaToolsLogApiProvider;
import ctrip.business.pic.album.CameraStartManager;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.CameraFilterCallback;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.model.CallbackImageInfo;
import ctrip.business.plugin.model.CallbackTakePhotoInfo;
import ctrip.business.plugin.model.SelectAlbumParams;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TakePhotoPluginUtil {

    public interface OnTakePhotoTaskCallback {
        void onResultCallback(JSONObject jsonObject);
    }

    /**
     * Returns silently when the activity or the parsed parameters are null, so in that case the
     * callback is never invoked; otherwise the filter parameters are copied into a fresh config
     * before the camera starts.
     */
    private static void startCamera(final Activity activity, SelectAlbumParams.AlbumFilterParams filterParams, final OnTakePhotoTaskCallback callback) {
        if (activity == null || filterParams == null) {
            return;
        }
        final AlbumFilterConfig config = new AlbumFilterConfig();

        //设置场景标识
        config.setBizType(filterParams.biztype);
        //相机裁切框显示的比例
        boolean systemCamera = true;
        // The local systemCamera flag starts true, and any customisation (a non-empty ratio list,
        // a mask image URL or a mask CRN URL) switches it to false so the non-system camera is
        // used.
        ArrayList<AlbumFilterConfig.RATIO_STATE> ratio_states = SelectAlbumPluginUtil.parseRatioStates(filterParams.ratios);
        if (ratio_states != null && ratio_states.size() > 0) {
            config.setRatioState(ratio_states);
            //有自定义配置，使用非系统相机
            systemCamera = false;
        }
        //设置相机蒙层
        if (!TextUtils.isEmpty(filterParams.cameraMaskImageUrl)) {
            config.setCameraMaskImageUrl(filterParams.cameraMaskImageUrl);
            systemCamera = false;
        }
        if (!TextUtils.isEmpty(filterParams.cameraMaskCRNUrl)) {
            config.setCameraMaskCRNUrl(filterParams.cameraMaskCRNUrl);
            systemCamera = false;
        }
        //设置入口预选图片配置
        config.setImageTakePreConfig(filterParams.imageTakePreConfigs);
        //处理相册列表已选择的配置
        if (null != filterParams.imageSelectedConfigs) {
            config.setImageSelectedConfigs(SelectAlbumPluginUtil.buildAlbumConfig(filterParams.imageSelectedConfigs, AlbumConfig.ViewMode.IMG));
        }

        //是否使用系统相机
        if (null != filterParams.isSystemCamera) {
            config.setSystemCamera(filterParams.isSystemCamera);
        } else {
            config.setSystemCamera(systemCamera);
        }

        // Posting to the UI thread lets takePhoto be called from any thread; config and callback
        // are final so the runnable can capture them.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CameraStartManager.start(activity, config, new CameraFilterCallback() {
                    @Override
                    public void onResult(TakePhotoResultInfo info) {
                        super.onResult(info);
                        // The JSON is built only when a callback exists, so a null callback
                        // discards the result.
                        if (callback != null) {
                            JSONObject jsonObject = buildCallbackJson(info);
                            callback.onResultCallback(jsonObject);
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs the raw parameter string before parsing, so calls whose JSON fails to parse still leave
     * a trace; a null activity or platform is logged as placeholder text instead of throwing.
     */
    private static void logInitParams(Activity activity, String params, InvokFromPlatform platform) {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("context_msg", activity == null ? "context is null" : activity.getClass().getName());
        logMap.put("params", params);
        logMap.put("callFromPlatform", platform == null ? "" : platform.getName());
        logMap.put("CTUnified", true);
        CTMediaToolsLogApiProvider.logDevTrace("o_bbz_take_photo_init_param", logMap);
    }

    public static void takePhoto(Activity activity, String params, InvokFromPlatform platform, final OnTakePhotoTaskCallback callback) {
        // 相机调用入口埋点
        logInitParams(activity, params, platform);

        // Parse failures are caught and printed, leaving filterParams null, which startCamera then
        // treats as a no-op.
        SelectAlbumParams.AlbumFilterParams filterParams = null;
        try {
            filterParams = DataParseUtil.parseJson(params, SelectAlbumParams.AlbumFilterParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startCamera(activity, filterParams, callback);
    }

    static JSONObject buildCallbackJson(TakePhotoResultInfo info) {
        return buildTakePhotoJson(info);
    }

    private static JSONObject buildTakePhotoJson(TakePhotoResultInfo info) {
        CallbackTakePhotoInfo callbackInfo = new CallbackTakePhotoInfo();
        CallbackTakePhotoInfo.ImagePathModel originImage = new CallbackTakePhotoInfo.ImagePathModel();
        originImage.imagePath = info.getCameraImagePath();
        CallbackTakePhotoInfo.ImagePathModel filterImage = new CallbackTakePhotoInfo.ImagePathModel();
        // The origin and filter entries both carry the camera image path.
        filterImage.imagePath = info.getCameraImagePath();
        CallbackTakePhotoInfo.ImagesModel imagesModel = new CallbackTakePhotoInfo.ImagesModel();
        imagesModel.originImage = originImage;
        imagesModel.filterImage = filterImage;
        callbackInfo.images = imagesModel;
        CallbackImageInfo callbackImageInfo = buildImageInfo(info);
        // imagesInfo holds exactly one entry for the single photo.
        callbackInfo.imagesInfo = Collections.singletonList(callbackImageInfo);

        return DataParseUtil.toJsonObject(callbackInfo);
    }

    private static CallbackImageInfo buildImageInfo(TakePhotoResultInfo info) {
        CallbackImageInfo imageInfo = new CallbackImageInfo();
        imageInfo.imagePath = info.getCameraImagePath();
        // Falls back to the camera path when the original path is null or empty, so
        // originalImagePath is blank only if the camera path is too.
        imageInfo.originalImagePath = TextUtils.isEmpty(info.getOriginalImagePath()) ? info.getCameraImagePath() : info.getOriginalImagePath();
        return imageInfo;
    }
}
