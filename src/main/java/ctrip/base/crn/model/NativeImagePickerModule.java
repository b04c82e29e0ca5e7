/*
 * Bridges React Native calls for picking images, picking and uploading them, and saving a photo to
 * the device. Each entry point turns its JS parameter map into local settings, starts an
 * ImagePicker or a download, and answers once through the JS callback via
 * CRNPluginManager.gotoCallback. Picker results arrive later in ImagePickerCallback. savePhoto
 * downloads on a worker thread, then goes back to the UI thread to decode and save. Failures use
 * buildFailedMap, while UploadImageOptions and UploadImageParams are the shapes the upload
 * parameter map is converted into.
 */
package ctrip.base.crn.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.view.h5v2.util.DepercatedApiTraceUtil;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.business.pic.picupload.ImageUtils;
import ctrip.business.plugin.crn.module.NativeImagePickerBaseModule;
import ctrip.business.plugin.h5.H5BaseImagePlugin;
import ctrip.common.hybird2.H5UtilPlugin;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.TaskController;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@ReactModule(name = "ImagePicker")
public class NativeImagePickerModule extends NativeImagePickerBaseModule {

    public NativeImagePickerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public void selectAndUploadImages(ReadableMap imageParams, final Callback callback) {
        DepercatedApiTraceUtil.devTrace("CRNImagePlugin", "selectAndUploadImages");
        // Zero, false and null fields in the converted object are treated below as unset and
        // replaced with defaults.
        UploadImageParams params = ReactNativeJson.convertToPOJO(imageParams, UploadImageParams.class);

        // A count of 0 becomes 1 and a size of 0 becomes 204800, so a call with neither set picks
        // one image under that limit.
        int selectCount = params.maxSelectableCount == 0 ? 1 : params.maxSelectableCount;
        int maxImageFileSize = params.maxImageFileSize == 0 ? 204800 : params.maxImageFileSize;
        String buChanel = params.options == null ? "" : params.options.buChanel;
        // Defaults to public when no options are sent, but an options object without isPublic
        // yields false.
        boolean isPublic = params.options == null || params.options.isPublic;
        // The camera is offered when either edit flag is set.
        boolean isUseCamera = params.canEditViaCamera || params.canEditViaAlbum;
        boolean needImageBase64 = params.options == null ? false : params.options.needImageBase64;

        // Base64 output is limited to four images, so a request for 9 with needImageBase64 selects
        // at most 4.
        if (needImageBase64 && selectCount > 4) {
            selectCount = 4;
        }

        final ImagePicker imagePicker = new ImagePicker(FoundationContextHolder.getCurrentActivity());
        imagePicker.openImageUpload(selectCount, maxImageFileSize, isUseCamera, true, "", 1, buChanel,
                true, true, new ImagePickerCallback() {
                    @Override
                    public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfos) {
                        try {
                            List<H5BaseImagePlugin.ImageResult> imageResults = new ArrayList<>();
                            for (ImagePicker.ImageInfo imageInfo : imageInfos) {
                                H5BaseImagePlugin.ImageResult imageResult = new H5BaseImagePlugin.ImageResult();
                                imageResult.success = true;
                                imageResult.localPath = imageInfo.nativePath;
                                imageResult.remoteUrl = imageInfo.servicePath;
                                // getImageLocation is read twice for the same path: index 0 gives
                                // longitude, index 1 gives latitude.
                                imageResult.longitude = ImageUtils.getImageLocation(imageResult.localPath)[0];
                                imageResult.latitude = ImageUtils.getImageLocation(imageResult.localPath)[1];
                                imageResult.uploadedFileName = imageInfo.uploadedFileName;
                                // Base64 is read from the local native path and embedded in each
                                // result, which is why the count is capped above.
                                if (needImageBase64) {
                                    imageResult.imageBase64 = H5BaseImagePlugin.imageToBase64Str(imageInfo.nativePath);
                                }
                                imageResults.add(imageResult);
                            }
                            JSONObject jsonObject = new JSONObject();
                            // The result list is serialized with JsonUtils and re-parsed so it can
                            // sit in a JSONObject under "images".
                            jsonObject.putOpt("images", new JSONArray(JsonUtils.toJson(imageResults)));

                            // A single camera shot is uploaded from its original image path.
                            // uploadImagesNative is handed the callback, so this branch does not
                            // send the "images" object built above.
                            if (imageInfos.size() == 1 && imageInfos.get(0).isFromCamera) {
                                // 只拍一张照片，直接调用上传
                                H5BaseImagePlugin.ImageItem imageItem = new H5BaseImagePlugin.ImageItem();
                                imageItem.imagePath = imageInfos.get(0).originImagePath;
                                imageItem.channelName = buChanel;
                                imageItem.isPublic = isPublic;
                                List<H5BaseImagePlugin.ImageItem> uploadImageItems = new ArrayList<>();
                                uploadImageItems.add(imageItem);

                                H5BaseImagePlugin.Params params = new H5BaseImagePlugin.Params();
                                params.images = uploadImageItems;
                                params.options = new H5BaseImagePlugin.ImageOptions();
                                // The upload is tagged with the same function name so its results
                                // and errors match this call.
                                uploadImagesNative(getCurrentActivity(), "selectAndUploadImages", params, callback, true, needImageBase64);
                                if (imagePicker != null) {
                                    imagePicker.cleanUp();
                                }
                            } else {
                                // Album picks or several images return the collected results
                                // directly, using the remote URLs already filled in by the picker.
                                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(jsonObject));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while building results is reported with status -1, and
                            // the exception message goes in the second map.
                            CRNPluginManager.gotoCallback(callback, NativeImagePickerModule.this.buildFailedMap("selectAndUploadImages", ""), NativeImagePickerModule.this.buildFailedMap("selectAndUploadImages", String.valueOf(e.getMessage())));
                        }
                    }

                    @Override
                    public void onPickCancel() {
                        // Cancelling counts as success with an empty data object rather than an
                        // error.
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(new JSONObject()));
                    }
                });
    }

    @Override
    public void selectImages(final ReadableMap params, final Callback callback) {
        // Null params return without calling the callback at all.
        if (params == null) return;
        DepercatedApiTraceUtil.devTrace("CRNImagePlugin", "selectImages");
        try {
            // A missing maxPhotoCount key throws and ends in the catch below, which reports a
            // failure through the callback.
            int maxPhotoCount = params.getInt("maxPhotoCount");
            boolean canEditSinglePhoto = false;
            String cameraMaskImageUrl = "";
            // The cast assumes the native map implementation. "meta" is stringified and parsed
            // back as JSON so it can be read with optBoolean and optString defaults.
            HashMap localMap = ((ReadableNativeMap) params).toHashMap();
            JSONObject meta = localMap.get("meta") != null ? new JSONObject(localMap.get("meta").toString()) : null;

            if (meta != null) {
                canEditSinglePhoto = meta.optBoolean("canEditSinglePhoto", false);
                cameraMaskImageUrl = meta.optString("cameraMaskImageUrl", "");
            }
            // canEditSinglePhoto is what decides whether the camera is offered here.
            boolean isCameraPhoto = canEditSinglePhoto;
            // Zero or negative counts fall back to one photo.
            if (maxPhotoCount <= 0) {
                maxPhotoCount = 1;
            }

            Activity activity = getCurrentActivity();
            // Without a current activity nothing is opened and the callback is never called.
            if (activity != null) {
                final ImagePicker imgPicker = new ImagePicker(activity);
                imgPicker.openImagePicker(maxPhotoCount, 0, isCameraPhoto,
                        true, cameraMaskImageUrl, new ImagePickerCallback() {
                            @Override
                            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfos) {
                                // handlerPicInfoList builds the JSON payload. cleanUp runs after
                                // the callback in both the success and cancel paths.
                                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ReactNativeJson.convertJsonToMap(H5UtilPlugin.handlerPicInfoList(imageInfos)));
                                imgPicker.cleanUp();
                            }

                            @Override
                            public void onPickCancel() {
                                // A cancelled pick reports success with null data.
                                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), null);
                                imgPicker.cleanUp();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CRNPluginManager.gotoCallback(callback, buildFailedMap("selectImages", ""), buildFailedMap("selectImages", String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void savePhoto(ReadableMap map, final Callback callback) {
        // A non-empty base64 string takes precedence, and photoUrl is only read when it is absent
        // or empty.
        final String base64 = map.hasKey("photoBase64String") ? map.getString("photoBase64String") : "";
        final String function = "savePhoto";
        final Activity activity = getCurrentActivity();
        // Without imageName the saved file is named "image.jpg".
        final String fileName = map.hasKey("imageName") ? map.getString("imageName") : "image.jpg";

        if (!StringUtil.emptyOrNull(base64)) {
            byte[] bm;
            try {
                // NO_WRAP decoding. Malformed input throws and is reported as error -200.
                bm = Base64.decode(base64, Base64.NO_WRAP);
            } catch (Exception e) {
                // On these failures the first map still reports success. The error detail travels
                // in the second map.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), buildFailedMap(function, "(-200)参数错误, base64字符串解析失败"));
                return;
            }
            if (bm != null) {
                // decodeByteArray returns null for bytes that are not an image, which falls
                // through to the -200 conversion error below.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bm, 0, bm.length);
                if (bitmap != null) {
                    saveBmpFileToShortcut(bitmap, fileName, activity, function, callback);
                    return;
                }
            }
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), buildFailedMap(function, "(-200)参数错误, base64字符串转换成图片失败"));
            return;
        } else {
            final String url = map.hasKey("photoUrl") ? map.getString("photoUrl") : "";
            // An activity is required both for its cache directory and for saving the image.
            if (activity == null) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), buildFailedMap(function, "activity is null"));
                return;
            }
            final String saveFileName = activity.getCacheDir().getAbsolutePath() + "tmp.jpg";

            // The download blocks, so it runs on a worker thread. Each outcome is posted back to
            // the UI thread before the bitmap is decoded or the callback is called.
            TaskController.get().executeRunnableOnThread(new Runnable() {
                @Override
                public void run() {
                    if (H5UtilPlugin.downloadFileV2(url, saveFileName)) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The downloaded file is decoded from disk. A null bitmap means
                                // the content was not a readable image and yields -201.
                                Bitmap bitmap = BitmapFactory.decodeFile(saveFileName);
                                if (bitmap != null) {
                                    saveBmpFileToShortcut(bitmap, fileName, activity, function, callback);
                                } else {
                                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), buildFailedMap(function, "(-201)下载成功，图片格式不正确"));
                                }
                            }
                        });
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed download yields -202 with the same success-then-error
                                // map pair.
                                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), buildFailedMap(function, "(-202)下载图片失败"));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Hands the bitmap to H5UtilPlugin.saveBmpFileToDisk. Success answers with an empty map, and
     * failure sends two failed maps, the second carrying -203.
     */
    private void saveBmpFileToShortcut(Bitmap bmp, String fileName, Activity activity, final String function, final Callback callback) {
        H5UtilPlugin.saveBmpFileToDisk(activity, bmp, fileName, new H5UtilPlugin.SaveResultCallback() {
            @Override
            public void onSuccess() {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), new WritableNativeMap());
            }

            @Override
            public void onFail() {
                CRNPluginManager.gotoCallback(callback, NativeImagePickerModule.this.buildFailedMap(function, ""), NativeImagePickerModule.this.buildFailedMap(function, "(-203)保存到相册失败"));
            }
        });
    }

    /**
     * Uses status -1 for every failure built through this overload.
     */
    public WritableNativeMap buildFailedMap(String function, String msg) {
        return buildFailedMap(-1, function, msg);
    }

    /**
     * The message is written under both errorDesc and error_code, so JS can read either key.
     */
    public WritableNativeMap buildFailedMap(int status, String function, String msg) {
        WritableNativeMap bundle = new WritableNativeMap();
        bundle.putInt("status", status);
        bundle.putString("function", function);
        bundle.putString("errorDesc", msg);
        bundle.putString("error_code", msg);
        return bundle;
    }

    /**
     * Optional upload settings. Any flag not present after conversion stays false, and
     * needImageBase64 is explicitly false by default.
     */
    @ProguardKeep
    public static class UploadImageOptions {
        public String buChanel;
        public boolean isPublic;
        public boolean getExif;
        public boolean directUpload;
        public boolean needImageBase64 = false;
    }

    /**
     * Upload request read by selectAndUploadImages. A zero maxSelectableCount or maxImageFileSize
     * means the default is applied.
     */
    @ProguardKeep
    public static class UploadImageParams {
        public int maxSelectableCount;
        public boolean canEditViaCamera;
        public boolean canEditViaAlbum;
        public UploadImageOptions options;
        public int maxImageFileSize;
    }

}
