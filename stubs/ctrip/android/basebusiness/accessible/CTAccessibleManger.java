// Stand-in for the maker's accessibility settings (ctrip.android.basebusiness.accessible.CTAccessibleManger), not in the first commit.
package ctrip.android.basebusiness.accessible;

/** The in-app font scale a user may set; none is set here, so the system scale applies. */
public class CTAccessibleManger {
    public static class FontScaleInfo {
        public boolean enable;
        public float fontScaleFactor = 1f;
    }

    private static final FontScaleInfo fontScaleInfo = new FontScaleInfo();

    public static FontScaleInfo getFontScaleFactor() {
        return fontScaleInfo;
    }
}
