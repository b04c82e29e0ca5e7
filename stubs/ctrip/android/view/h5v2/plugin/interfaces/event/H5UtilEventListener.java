// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.plugin.interfaces.event;

import ctrip.android.view.h5v2.plugin.H5URLCommand;

/** What the page's H5Util calls ask of the plugin. */
public interface H5UtilEventListener {
    default void getInstalledAppList(String jsonStr) {
    }

    default void logInstalledAppList(String jsonStr) {
    }

    default void startScanQRCode(H5URLCommand command) {
    }

    default void crossPackageJumpUrl(String jsCallback) {
    }
}
