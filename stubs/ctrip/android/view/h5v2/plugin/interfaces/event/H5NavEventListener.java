// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.plugin.interfaces.event;

/** What the page's H5Nav calls ask of the plugin. */
public interface H5NavEventListener {
    default void refresh(String jsonString) {
    }

    default void setLeftBtnToClose() {
    }
}
