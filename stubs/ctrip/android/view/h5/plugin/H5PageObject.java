// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

/** One H5 page on the page stack. */
public class H5PageObject {
    public String pageName;
    public String webpageUrl;
    public androidx.fragment.app.Fragment h5Container;
}
