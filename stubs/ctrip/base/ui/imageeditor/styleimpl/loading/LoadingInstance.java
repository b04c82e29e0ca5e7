// Stand-in for the maker's loading view factory (ctrip.base.ui.imageeditor.styleimpl.loading.LoadingInstance), not in the first commit.
package ctrip.base.ui.imageeditor.styleimpl.loading;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** A modal spinner over the page. */
public class LoadingInstance implements ILoading {
    private Dialog dialog;

    public static ILoading create() {
        return new LoadingInstance();
    }

    @Override
    public void show(Activity activity, LoadingConfig config) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
