// Stand-in for the maker's ctrip.android.basebusiness.accessible.CTAccessibleManger (not in the first commit), written by this project.
package ctrip.android.basebusiness.accessible;

import ctrip.foundation.FoundationContextHolder;

/**
 * Accessibility settings of the app. Text follows the system font scale (dynamic type); the app sets
 * no font scale of its own, so the reported factor is the system one, marked as not enabled.
 */
public class CTAccessibleManger {

    public static boolean isDynamicTypeFontSupported() {
        return true;
    }

    public static CTEAADynamicTypeFont getFontScaleFactor() {
        float scale = 1f;
        if (FoundationContextHolder.getContext() != null) {
            scale = FoundationContextHolder.getContext().getResources().getConfiguration().fontScale;
        }
        return new CTEAADynamicTypeFont(false, scale);
    }
}
