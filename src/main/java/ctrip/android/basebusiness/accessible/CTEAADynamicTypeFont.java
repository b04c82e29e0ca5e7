// Stand-in for the maker's ctrip.android.basebusiness.accessible.CTEAADynamicTypeFont (not in the first commit), written by this project.
package ctrip.android.basebusiness.accessible;

/**
 * The app's own font scale: whether it is on, and its factor.
 */
public class CTEAADynamicTypeFont {
    public final boolean enable;
    public final float fontScaleFactor;

    public CTEAADynamicTypeFont(boolean enable, float fontScaleFactor) {
        this.enable = enable;
        this.fontScaleFactor = fontScaleFactor;
    }
}
