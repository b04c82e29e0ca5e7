// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view.history.services;

/** One entry of the user's browsing history. */
public class HistoryInfo {
    public String title;
    public String detailURL;
    public String imageURL;
}
