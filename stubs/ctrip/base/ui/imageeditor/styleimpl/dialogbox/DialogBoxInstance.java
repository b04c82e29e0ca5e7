// Stand-in for the maker's confirm dialog (ctrip.base.ui.imageeditor.styleimpl.dialogbox.DialogBoxInstance), not in the first commit.
package ctrip.base.ui.imageeditor.styleimpl.dialogbox;

import android.app.Activity;
import android.app.AlertDialog;

/** A two-button confirm dialog. */
public class DialogBoxInstance {

    public static DialogBoxInstance create() {
        return new DialogBoxInstance();
    }

    public void show(Activity activity, DialogBoxConfig config) {
        if (activity == null || config == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(config.title)
                .setNegativeButton(config.btnNegativeText, (d, w) -> {
                    if (config.callback != null) config.callback.onClickNegativeBtn();
                })
                .setPositiveButton(config.btnPositiveText, (d, w) -> {
                    if (config.callback != null) config.callback.onClickPositiveBtn();
                })
                .show();
    }
}
