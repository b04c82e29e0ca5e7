/*
 * Chooses which image editor to use and forwards crop requests to it. The constructor asks
 * CTMediaToolsExternalApiProvider for an external editor and falls back to CImageEditor when none
 * is registered. openCropImage goes through that choice, while openImageEditor builds a new
 * CImageEditor for each call.
 */
package ctrip.base.ui.mediatools.styleimpl.editor;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiProvider;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.plugin.model.ImageEditParams;

public class ImageEditorManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and not null after it finishes, because the fallback covers a
     * missing external editor.
     */
    private IImageEditor mImageEditor;

    public ImageEditorManager() {
        if (this.mImageEditor == null) {
            IImageEditor imageEditor = CTMediaToolsExternalApiProvider.getImageEditor();
            if (imageEditor == null) {
                this.mImageEditor = new CImageEditor();
            } else {
                this.mImageEditor = imageEditor;
            }
        }
    }

    /**
     * This is not a cached instance. Unless PatchProxy supplies a result, each call constructs a
     * new manager and so repeats the provider lookup.
     */
    public static ImageEditorManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32626, new Class[0]);
        return proxy.isSupported ? (ImageEditorManager) proxy.result : new ImageEditorManager();
    }

    public void openCropImage(Activity activity, String srcImage, boolean rawImageFromCamera, AlbumConfig config, IImageEditor.OpenCropImageCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, srcImage, new Byte(rawImageFromCamera ? (byte) 1 : 0), config, callback}, this, changeQuickRedirect, false, 32627, new Class[]{Activity.class, String.class, Boolean.TYPE, AlbumConfig.class, IImageEditor.OpenCropImageCallback.class}).isSupported) {
            return;
        }
        IImageEditor imageEditor = this.mImageEditor;
        if (imageEditor != null) {
            imageEditor.openCropImage(activity, srcImage, rawImageFromCamera, config, callback);
        }
    }

    public void openImageEditor(Activity activity, ImageEditParams editParams, boolean rawImageFromCamera, IImageEditor.OpenImageEditCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, editParams, new Byte(rawImageFromCamera ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 32628, new Class[]{Activity.class, ImageEditParams.class, Boolean.TYPE, IImageEditor.OpenImageEditCallback.class}).isSupported) {
            return;
        }
        new CImageEditor().openImageEditor(activity, editParams, rawImageFromCamera, callback);
    }
}
