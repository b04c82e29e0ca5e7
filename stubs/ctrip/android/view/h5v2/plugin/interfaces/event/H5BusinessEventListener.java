// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.plugin.interfaces.event;

import android.net.Uri;

import ctrip.android.view.h5v2.plugin.H5URLCommand;

/** What the page's H5Business calls ask of the plugin. */
public interface H5BusinessEventListener {
    default H5URLCommand getUrlCommand() {
        return null;
    }

    default void getDeviceInfoByFragment(H5URLCommand command) {
    }

    default void readContact() {
    }

    default void callbackAddressToHybrid(Uri uri) {
    }

    default void readSMS(H5URLCommand command) {
    }

    default void emptyInvoiceTitleCallback() {
    }
}
