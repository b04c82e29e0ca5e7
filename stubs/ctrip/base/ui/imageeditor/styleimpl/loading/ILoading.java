// Stand-in for the maker's loading view (ctrip.base.ui.imageeditor.styleimpl.loading.ILoading), not in the first commit.
package ctrip.base.ui.imageeditor.styleimpl.loading;

import android.app.Activity;

public interface ILoading {
    void show(Activity activity, LoadingConfig config);

    void dismiss();
}
