// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

/** The container's "Event_a" JS plugin; its calls need the maker's services, so it adds none here. */
public class H5EventPlugin extends H5Plugin {
    public static final String TAG = "Event_a";
}
