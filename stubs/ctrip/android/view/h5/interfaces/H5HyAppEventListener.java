// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

/** What the page's H5HyApp calls ask of the plugin. */
public interface H5HyAppEventListener {
    default void getDeviceInfoByFragment(H5URLCommand command) {
    }
}
