// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view.history;

import ctrip.android.view.h5.view.history.services.HistoryInfo;

public interface HistoryInfoListener {
    void onHistoryInfoClicked(HistoryInfo info);
}
