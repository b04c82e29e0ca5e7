// Stand-in for the maker's H5 container SDK, not in the first commit: called members only.
package ctrip.android.view.h5;

/** Which H5 container the app uses: the plain one here (no VBK Webx container config is fetched). */
public class H5ContainerUtil {
    private static boolean useVBKWebxContainer;
    private static boolean useVBKWebxCustomLayout;

    public static boolean isUseVBKWebxContainer() {
        return useVBKWebxContainer;
    }

    public static boolean isUseVBKWebxCustomLayout() {
        return useVBKWebxCustomLayout;
    }

    public static void setUseVBKWebx(boolean container, boolean customLayout) {
        useVBKWebxContainer = container;
        useVBKWebxCustomLayout = customLayout;
    }
}
