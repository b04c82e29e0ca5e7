// Stand-in for the maker's ctrip.business.pic.picupload.ImagePicker (not in the first commit), written by this project.
package ctrip.business.pic.picupload;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Takes photos (through CameraActivity) for a caller and hands the result to its callback. Each
 * picker is registered under an id, which CameraActivity uses to find it again.
 */
public class ImagePicker {
    /**
     * Registry from picker id to picker, used by CameraActivity to get back to the caller. Each
     * picker stays in it, holding its activity, until cleanUp.
     */
    private static final Map<String, ImagePicker> instances = new ConcurrentHashMap<>();
    private final Activity activity;
    /**
     * A random id per picker, passed to CameraActivity as an extra.
     */
    private final String pickerID = UUID.randomUUID().toString();
    /**
     * Only one callback is kept, so each open call replaces the previous one.
     */
    private ImagePickerCallback callback;

    public static class ImageInfo implements Serializable {
        public String originImagePath;
        public String thumbnailPath;
        public String imagePath;
        public String nativePath;
        public String servicePath;
        public String localPath;
        public String uploadedFileName;
        public boolean isFromCamera;

        @Override
        public String toString() {
            // Shows only originImagePath.
            return "ImageInfo{" + originImagePath + "}";
        }
    }

    public ImagePicker(Activity activity) {
        this.activity = activity;
        // Registered on construction, so findInstance works as soon as the picker exists.
        instances.put(pickerID, this);
    }

    public static ImagePicker findInstance(String pickerID) {
        // Null is answered directly because ConcurrentHashMap.get throws on a null key.
        return pickerID == null ? null : instances.get(pickerID);
    }

    public String getTempFolderPath() {
        File dir = new File(activity.getCacheDir(), "image_picker");
        // The result of mkdirs is ignored. An existing folder is fine.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void openCamera(boolean canEdit, ImagePickerCallback cb) {
        // Uses 204800 as the size limit and an empty channel.
        openCamera(204800, canEdit, "", cb);
    }

    public void openCamera(int maxFileSize, boolean canEdit, String channel, ImagePickerCallback cb) {
        // The callback is stored before the activity starts, so a result coming back through the
        // registry finds it.
        callback = cb;
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(CameraActivity.PARAM_PICKER_ID, pickerID);
        // A non-positive limit falls back to the same 204800.
        intent.putExtra(CameraActivity.PARAM_MAX_IMAGE_FILE_SIZE, maxFileSize > 0 ? maxFileSize : 204800);
        intent.putExtra(CameraActivity.PARAM_CAN_EDIT, canEdit);
        intent.putExtra(CameraActivity.PARAM_CHANNEL, channel);
        // Started without a request code. The result comes back through findInstance and the
        // onImagePicker methods.
        activity.startActivity(intent);
    }

    /** Album picking needs the media picker of the album module; without it the pick is cancelled. */
    public void openImagePicker(int maxCount, ImagePickerCallback cb) {
        callback = cb;
        onImagePickerCanceled();
    }

    public void openImagePicker(int maxCount, int maxFileSize, boolean canEdit, boolean useCamera, String channel, ImagePickerCallback cb) {
        openImagePicker(maxCount, cb);
    }

    public void openImageUpload(int maxCount, int maxFileSize, boolean useCamera, boolean canEdit, String channel, int uploadType, String buChannel, boolean compress, boolean keepOrigin, ImagePickerCallback cb) {
        // The camera opens only for a single image with useCamera set. Every other case takes the
        // album path.
        if (useCamera && maxCount == 1) {
            openCamera(maxFileSize, canEdit, channel, cb);
        } else {
            openImagePicker(maxCount, cb);
        }
    }

    public void onImagePickerSelected(ArrayList<ImageInfo> images) {
        // Results are dropped when no callback is set, for example after cleanUp.
        if (callback != null) callback.onPickSuccess(images);
    }

    public void onImagePickerCanceled() {
        if (callback != null) callback.onPickCancel();
    }

    public void cleanUp() {
        // After this, findInstance no longer returns this picker and late results are ignored.
        instances.remove(pickerID);
        callback = null;
    }
}
