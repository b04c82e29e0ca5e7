// Stand-in for the maker's ctrip.base.ui.mediatools.styleimpl.editor.IImageEditor (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.styleimpl.editor;

import android.app.Activity;

import java.util.ArrayList;

import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.plugin.model.ImageEditParams;

/** Opens the crop page or the image editor; the host may give its own, else CImageEditor. */
public interface IImageEditor {

    interface OpenCropImageCallback {
        void onCancel();

        default void onReCamera() {
        }

        void onImageEditorCallback(String path);
    }

    interface OpenImageEditCallback {
        void onCancel();

        void onResult(ArrayList<CTImageEditImageModel> resultImages);
    }

    void openCropImage(Activity activity, String srcImage, boolean rawImageFromCamera, AlbumConfig config, OpenCropImageCallback callback);

    void openImageEditor(Activity activity, ImageEditParams editParams, boolean rawImageFromCamera, OpenImageEditCallback callback);
}
