/*
 * Opens the media-tools image editor from a plugin call whose options arrive as a JSON string, and
 * reports the edited result back as a JSONObject. setupImageEdit first logs a dev trace of the
 * caller, then parses the string into ImageEditParams and opens the editor through
 * ImageEditorManager. The editor's callback takes the first edited image path, wraps it in
 * CallbackSelectAlbumImagesData and serializes it for the IImageEditPluginCallback.
 */
package ctrip.business.plugin.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.base.ui.mediatools.externalapi.CTMediaToolsLogApiProvider;
import ctrip.base.ui.mediatools.styleimpl.editor.IImageEditor;
import ctrip.base.ui.mediatools.styleimpl.editor.ImageEditorManager;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.model.CallbackImageInfo;
import ctrip.business.plugin.model.CallbackSelectAlbumImagesData;
import ctrip.business.plugin.model.ImageEditParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImageEditPluginUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 调起扭图/裁剪的外调插件
     */
    public static void setupImageEdit(InvokFromPlatform callFromPlatform, final Activity context, String params, final IImageEditPluginCallback callback) {
        if (PatchProxy.proxy(new Object[]{callFromPlatform, context, params, callback}, null, changeQuickRedirect, true, 40930, new Class[]{InvokFromPlatform.class, Activity.class, String.class, IImageEditPluginCallback.class}).isSupported) {
            return;
        }
        // Logging runs before parsing, so calls with invalid params are still traced.
        logImageEditInit(context, params, callFromPlatform);
        ImageEditParams imageEditParams = DataParseUtil.parseJson(params, ImageEditParams.class);
        // A null from parseJson, caused by empty or malformed params, means no editor opens and
        // callback is never invoked.
        if (imageEditParams != null) {
            ImageEditorManager.getInstance().openImageEditor(context, imageEditParams, false, new IImageEditor.OpenImageEditCallback() {
                // Cancel is ignored, so the plugin caller gets no result when the user backs out
                // of the editor.
                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(ArrayList<CTImageEditImageModel> result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 40932, new Class[]{ArrayList.class}).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        CallbackSelectAlbumImagesData data = new CallbackSelectAlbumImagesData();
                        // Only the first edited image is reported. With a null or empty list,
                        // imagesInfo is not assigned here, and a data object without images is
                        // still sent.
                        if (result != null && result.size() > 0) {
                            CallbackImageInfo image = new CallbackImageInfo();
                            image.imagePath = result.get(0).getEditImagePath();
                            data.imagesInfo = Collections.singletonList(image);
                        }
                        callback.onImageEditResult(DataParseUtil.toJsonObject(data));
                    }
                }
            });
        }
    }

    public interface IImageEditPluginCallback {
        void onImageEditResult(JSONObject params);
    }

    /**
     * Puts the activity class name (or a placeholder text when activity is null), the raw params
     * and the platform name (empty when null) into the o_bbz_image_edit_init dev trace.
     */
    private static void logImageEditInit(Activity activity, String params, InvokFromPlatform callFromPlatform) {
        if (PatchProxy.proxy(new Object[]{activity, params, callFromPlatform}, null, changeQuickRedirect, true, 40931, new Class[]{Activity.class, String.class, InvokFromPlatform.class}).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("context_msg", activity == null ? "context is null" : activity.getClass().getName());
        map.put("params", params);
        map.put("callFromPlatform", callFromPlatform != null ? callFromPlatform.getName() : "");
        CTMediaToolsLogApiProvider.logDevTrace("o_bbz_image_edit_init", map);
    }
}
