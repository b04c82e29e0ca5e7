// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.plugin;

/** The container's "Downloader_a" JS plugin; its calls need the maker's services, so it adds none here. */
public class H5DownloaderPlugin extends H5Plugin {
    public static final String TAG = "Downloader_a";
}
