// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.view;

/** An H5 container whose page may be rendered before it is shown. */
public class H5PreRender extends H5Container {
}
