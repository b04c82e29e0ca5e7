/*
 * Connects the image editor interface to the in-app crop and edit screens. openCropImage passes
 * the source path straight to CropImageViewManager. openImageEditor puts one origin path into a
 * single-image list and builds a CTImageEditConfig with clipping, doodle, mosaic and text turned
 * on. In both methods an anonymous callback forwards each outcome (cancel, retake or result) to
 * the caller's callback, and drops it silently when that callback is null. Every method here first
 * asks PatchProxy whether it supports the call, and returns at once if it does.
 */
package ctrip.base.ui.mediatools.styleimpl.editor;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.cropper.CropImageViewManager;
import ctrip.business.pic.edit.CTImageEditConfig;
import ctrip.business.pic.edit.CTImageEditManger;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.plugin.model.ImageEditParams;

import java.util.ArrayList;
import java.util.List;

public class CImageEditor implements IImageEditor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void openCropImage(Activity activity, String srcImage, boolean rawImageFromCamera, AlbumConfig config, final OpenCropImageCallback callback) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits in the Object array given to
        // PatchProxy, while Boolean.TYPE in the class array still describes the parameter as a
        // primitive boolean.
        if (PatchProxy.proxy(new Object[]{activity, srcImage, new Byte(rawImageFromCamera ? (byte) 1 : 0), config, callback}, this, changeQuickRedirect, false, 32619, new Class[]{Activity.class, String.class, Boolean.TYPE, AlbumConfig.class, OpenCropImageCallback.class}).isSupported) {
            return;
        }
        // The callback is final so this anonymous class can capture it; the method returns
        // nothing, and outcomes arrive later through these overrides.
        CropImageViewManager.openCropImage(activity, srcImage, rawImageFromCamera, config, new CropImageViewManager.CropImageViewCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.business.pic.cropper.CropImageViewManager.CropImageViewCallback
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32623, new Class[0]).isSupported) {
                    return;
                }
                OpenCropImageCallback openCropImageCallback = callback;
                if (openCropImageCallback != null) {
                    openCropImageCallback.onCancel();
                }
            }

            @Override // ctrip.business.pic.cropper.CropImageViewManager.CropImageViewCallback
            public void onReCamera() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32622, new Class[0]).isSupported) {
                    return;
                }
                OpenCropImageCallback openCropImageCallback = callback;
                if (openCropImageCallback != null) {
                    openCropImageCallback.onReCamera();
                }
            }

            @Override // ctrip.business.pic.cropper.CropImageViewManager.CropImageViewCallback
            public void onResult(String path) {
                if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 32621, new Class[]{String.class}).isSupported) {
                    return;
                }
                OpenCropImageCallback openCropImageCallback = callback;
                if (openCropImageCallback != null) {
                    openCropImageCallback.onImageEditorCallback(path);
                }
            }
        });
    }

    @Override
    public void openImageEditor(Activity activity, ImageEditParams editParams, boolean rawImageFromCamera, final OpenImageEditCallback callback) {
        // A null editParams ends the call before any model is built, so no editor opens and the
        // callback is never invoked.
        if (PatchProxy.proxy(new Object[]{activity, editParams, new Byte(rawImageFromCamera ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 32620, new Class[]{Activity.class, ImageEditParams.class, Boolean.TYPE, OpenImageEditCallback.class}).isSupported || editParams == null) {
            return;
        }
        // Only originImagePath is copied into the image model, and the editor gets a list holding
        // exactly this one image.
        CTImageEditImageModel imageModel = new CTImageEditImageModel();
        imageModel.setOrgImagePath(editParams.originImagePath);
        List<CTImageEditImageModel> images = new ArrayList<>();
        images.add(imageModel);
        // The builder chain fixes the result code at 295 and copies biztype, ext and source from
        // editParams as they are.
        CTImageEditConfig editConfig = new CTImageEditConfig.Builder().setImages(images).enableClip().enableDoodle().enableMosaic().enableText().setRawImageFromCamera(rawImageFromCamera).setResultCode(295).setBiztype(editParams.biztype).setExt(editParams.ext).setSource(editParams.source).build();
        CTImageEditManger.ImageEditCallback imageEditCallback = new CTImageEditManger.ImageEditCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.business.pic.edit.CTImageEditManger.ImageEditCallback
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32625, new Class[0]).isSupported) {
                    return;
                }
                OpenImageEditCallback openImageEditCallback = callback;
                if (openImageEditCallback != null) {
                    openImageEditCallback.onCancel();
                }
            }

            @Override // ctrip.business.pic.edit.CTImageEditManger.ImageEditCallback
            public void onResult(ArrayList<CTImageEditImageModel> resultImages) {
                if (PatchProxy.proxy(new Object[]{resultImages}, this, changeQuickRedirect, false, 32624, new Class[]{ArrayList.class}).isSupported) {
                    return;
                }
                OpenImageEditCallback openImageEditCallback = callback;
                if (openImageEditCallback != null) {
                    openImageEditCallback.onResult(resultImages);
                }
            }
        };
        // Both the config and the callback must exist before this call, since the editor takes
        // them together in this single call.
        CTImageEditManger.openImageEdit(activity, editConfig, imageEditCallback);
    }
}
