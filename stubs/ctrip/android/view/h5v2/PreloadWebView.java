// Stand-in for the maker's H5 container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2;

/** Warms up a WebView before the first H5 page; the page creates its own WebView here. */
public class PreloadWebView {
    private static final PreloadWebView INSTANCE = new PreloadWebView();
    private boolean preloaded;

    public static PreloadWebView getInstance() {
        return INSTANCE;
    }

    public void preload() {
        preloaded = true;
    }

    public boolean isPreloaded() {
        return preloaded;
    }
}
