// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view.history;

import android.content.Context;
import android.widget.FrameLayout;

/** The pull-down browsing-history widget above an H5 page. */
public class H5HistoryPullLayout extends FrameLayout {
    private boolean pullEnable;
    private HistoryInfoListener listener;
    private String[] params = new String[0];

    public H5HistoryPullLayout(Context context) {
        super(context);
    }

    public void setPullEnable(boolean enable) {
        pullEnable = enable;
    }

    public void updateHistoryParams(String bizType, String productId, String saleCityId, String departCityId, String sailingId) {
        params = new String[]{bizType, productId, saleCityId, departCityId, sailingId};
    }

    public void setHistoryListener(HistoryInfoListener l) {
        listener = l;
    }
}
