/*
 * Runs a single-image pick through the system picker and, depending on AlbumConfig, through the
 * cropper or image editor before handing the result to an AlbumCallback. start hands picker
 * results to toEditorIfNeed, which picks crop when a cut config is present, direct delivery when
 * editing is disabled, or the full editor otherwise. Edited results go through updateImageInfo,
 * which points the info at the new file and re-reads its size on a background thread. doCallback
 * delivers on the UI thread and logs. A cancel in the picker, cropper or editor delivers nothing.
 */
package ctrip.business.pic.album.systemalbum;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.base.ui.mediatools.styleimpl.editor.IImageEditor;
import ctrip.base.ui.mediatools.styleimpl.editor.ImageEditorManager;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.utils.ImageGetMetadataUtil;
import ctrip.business.pic.album.utils.PicSelectLogUtil;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.plugin.model.ImageEditParams;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Map;

public class SystemAlbumCore {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps the single image in a list and calls imageSelected on the UI thread, logging the
     * selection after the callback returns.
     */
    private static void doCallback(final ImagePickerImageInfo imageInfo, final Map<String, Object> baseLog, final AlbumCallback callback) {
        if (PatchProxy.proxy(new Object[]{imageInfo, baseLog, callback}, null, changeQuickRedirect, true, 36113, new Class[]{ImagePickerImageInfo.class, Map.class, AlbumCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36121, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null info or callback skips both the callback and the log.
                if (imageInfo != null && callback != null) {
                    ArrayList list = new ArrayList();
                    list.add(imageInfo);
                    callback.imageSelected(list);
                    PicSelectLogUtil.allSelectedCallBackLog(list, baseLog);
                }
            }
        });
    }

    public static void start(final Activity activity, final AlbumConfig config, final AlbumCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, config, callback}, null, changeQuickRedirect, true, 36110, new Class[]{Activity.class, AlbumConfig.class, AlbumCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SystemImagePickerManager.startSystemImagePicker(activity, config, new SystemImagePickerManager.SystemImagePickerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Cancelling the picker leaves the AlbumCallback uncalled.
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(final ImagePickerImageInfo imagePickerImageInfo, final Map<String, Object> baseLog) {
                if (PatchProxy.proxy(new Object[]{imagePickerImageInfo, baseLog}, this, changeQuickRedirect, false, 36117, new Class[]{ImagePickerImageInfo.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                toEditorIfNeed(activity, imagePickerImageInfo, config, baseLog, callback);
            }
        });
    }

    private static void toEditorIfNeed(final Activity activity, final ImagePickerImageInfo imageInfo, final AlbumConfig config, final Map<String, Object> baseLog, final AlbumCallback callback) {
        // Returns early on a null callback or imageInfo; config is dereferenced without a check,
        // so it must be non-null.
        if (PatchProxy.proxy(new Object[]{activity, imageInfo, config, baseLog, callback}, null, changeQuickRedirect, true, 36111, new Class[]{Activity.class, ImagePickerImageInfo.class, AlbumConfig.class, Map.class, AlbumCallback.class}, Void.TYPE).isSupported || callback == null || imageInfo == null) {
            return;
        }
        // A cut config takes precedence, so cropping runs even when isCanEditImage is false.
        if (config.getCutConfig() != null) {
            ImageEditorManager.getInstance().openCropImage(activity, imageInfo.imagePath, false, config, new IImageEditor.OpenCropImageCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel() {
                }

                @Override
                public void onImageEditorCallback(String path) {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 36118, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cropped file's path replaces both image paths before delivery;
                    // cancelling the crop delivers nothing.
                    updateImageInfo(path, imageInfo, baseLog, callback);
                }
            });
        } else if (!config.isCanEditImage()) {
            // No cropping or editing: the picker's info is delivered unchanged.
            doCallback(imageInfo, baseLog, callback);
        } else {
            final ImageEditParams params = new ImageEditParams();
            params.originImagePath = imageInfo.imagePath;
            params.biztype = config.getBuChannel();
            params.ext = config.getExt();
            params.source = config.getSource();
            ImageEditorManager.getInstance().openImageEditor(activity, params, false, new IImageEditor.OpenImageEditCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel() {
                }

                @Override
                public void onResult(ArrayList<CTImageEditImageModel> results) {
                    if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 36119, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the first edited image is used; a null or empty result list delivers
                    // nothing.
                    CTImageEditImageModel model = (results == null || results.size() == 0) ? null : results.get(0);
                    if (model != null) {
                        String editPath = model.getEditImagePath();
                        // If the editor gave no edited path, the original path from the editor
                        // model is used instead.
                        if (TextUtils.isEmpty(editPath)) {
                            editPath = model.getOrgImagePath();
                        }
                        updateImageInfo(editPath, imageInfo, baseLog, callback);
                    }
                }
            });
        }
    }

    /**
     * Changes the shared imageInfo in place: both paths point at the edited file, so the original
     * path from the picker is lost.
     */
    private static void updateImageInfo(final String path, final ImagePickerImageInfo imageInfo, final Map<String, Object> baseLog, final AlbumCallback callback) {
        if (PatchProxy.proxy(new Object[]{path, imageInfo, baseLog, callback}, null, changeQuickRedirect, true, 36112, new Class[]{String.class, ImagePickerImageInfo.class, Map.class, AlbumCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        imageInfo.originImagePath = path;
        imageInfo.imagePath = path;
        // Metadata is read off the main thread, and doCallback then posts delivery back to the UI
        // thread.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36120, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ImageGetMetadataUtil.ImageData imageData = ImageGetMetadataUtil.getImageMetadata(imageInfo.imagePath);
                if (imageData != null) {
                    imageInfo.width = imageData.width;
                    imageInfo.height = imageData.height;
                    // Original dimensions are set equal to the edited ones. If metadata can't be
                    // read, the old sizes stay alongside the new paths.
                    imageInfo.originalWidth = imageInfo.width;
                    imageInfo.originalHeight = imageInfo.height;
                }
                doCallback(imageInfo, baseLog, callback);
            }
        });
    }
}
