// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.plugin.interfaces.event;

/** Marks a plugin that handles the page's H5Business calls. */
public interface H5BusinessEventListener {
}
