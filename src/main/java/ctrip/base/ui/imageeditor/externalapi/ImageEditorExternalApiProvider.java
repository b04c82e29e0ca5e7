// Stand-in for the maker's image editor host hooks (ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider), not in the first commit.
// The filters run on a native filter engine that is not in this build, so no filter resources exist or are fetched.
package ctrip.base.ui.imageeditor.externalapi;

public class ImageEditorExternalApiProvider {
    /** Folder of the filter engine's model files; null when the engine is absent (as here). */
    public static String getSTFilterResDirPath() {
        return null;
    }

    public static boolean isSpecialStyle() {
        return false;
    }

    public static boolean needDownloadFilterResources() {
        return false;
    }
}
