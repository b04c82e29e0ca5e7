// Stand-in for the maker's media tools host accessors (ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiProvider), not in the first commit.
package ctrip.base.ui.mediatools.externalapi;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import ctrip.base.ui.mediatools.language.MediaToolsLanguageModel;
import ctrip.base.ui.mediatools.styleimpl.editor.IImageEditor;
import ctrip.base.ui.mediatools.styleimpl.permission.IRequestPermission;

/**
 * Reads the hooks of CTMediaToolsExternalApiConfig. The host installs no image editor, resources (getMediaToolsResource) or permission
 * requester of its own, so those are null and the module's built-in ones are used.
 */
public class CTMediaToolsExternalApiProvider {

    public static boolean useSystemPicker() {
        CTMediaToolsExternalApiConfig.IMediaToolsExternalApi api = CTMediaToolsExternalApiConfig.getInstance().getMediaToolsExternalApi();
        return api != null && api.useSystemPicker();
    }

    /** The model's text in the current language, or null when no host hook is installed or the key is unknown. */
    public static String getSharkStringWithAppid(MediaToolsLanguageModel model) {
        CTMediaToolsExternalApiConfig.IMediaToolsExternalApi api = CTMediaToolsExternalApiConfig.getInstance().getMediaToolsExternalApi();
        if (api == null || model == null || TextUtils.isEmpty(model.getSharkKey())) {
            return null;
        }
        try {
            return api.getSharkStringWithAppid(model.getAppid(), model.getSharkKey());
        } catch (Exception e) {
            return null;
        }
    }

    /** This build is the domestic (Chinese) SDK. */
    public static boolean isInternationalSDK() {
        return false;
    }

    public static boolean isRTLOpen() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Text follows the system font scale. */
    public static boolean userDynamicTextSize() {
        return true;
    }

    public static IRequestPermission getRequestPermission() {
        return null;
    }

    public static ctrip.base.ui.mediatools.styleimpl.resource.IMediaToolsResource getMediaToolsResource() {
        return null;
    }

    public static IImageEditor getImageEditor() {
        return null;
    }
}
