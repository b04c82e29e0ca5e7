// Stand-in for the maker's plugin SDK (ctrip.business.plugin), not in the first commit: called members only.
package ctrip.business.plugin.crn.module;

import android.app.Activity;

import com.facebook.fbreact.specs.NativeImagePickerSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.business.plugin.h5.H5BaseImagePlugin;

/**
 * The CRN "ImagePicker" module's base. Uploading needs the maker's file-upload service, which is
 * not here, so uploads and the other base calls answer that they are not available.
 */
public abstract class NativeImagePickerBaseModule extends NativeImagePickerSpec {
    public static class UploadImageParams {
        public int maxSelectableCount;
        public int maxImageFileSize;
        public boolean canEditViaCamera;
        public boolean canEditViaAlbum;
        public H5BaseImagePlugin.ImageOptions options;
    }

    public NativeImagePickerBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    protected void uploadImagesNative(Activity activity, String functionName, H5BaseImagePlugin.Params params, Callback callback, boolean fromCamera, boolean needImageBase64) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "upload is not available"));
    }

    @Override
    public void combinePreviewImageUrl(ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "combinePreviewImageUrl is not available"));
    }

    @Override
    public void imageToBase64(ReadableMap readableMap, Callback callback) {
        String path = readableMap == null ? null : CRNPluginManager.checkValidString(readableMap, "imagePath");
        com.facebook.react.bridge.WritableNativeMap map = new com.facebook.react.bridge.WritableNativeMap();
        map.putString("base64", H5BaseImagePlugin.imageToBase64Str(path));
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("imageToBase64"), map);
    }

    @Override
    public void latestAssest(ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "latestAssest is not available"));
    }

    @Override
    public void uploadImages(ReadableArray readableArray, ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "upload is not available"));
    }

    @Override
    public void uploadVideos(ReadableArray readableArray, ReadableMap readableMap, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "upload is not available"));
    }
}
