// Stand-in for the maker's base UI dialog SDK, not in the first commit: an AlertDialog built from the config.
package ctrip.android.basecupui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class CtripUIDialog {
    private final AlertDialog dialog;

    public CtripUIDialog(View view, CtripUIDialogConfig config) {
        this(view.getContext(), config);
    }

    public CtripUIDialog(Context context, final CtripUIDialogConfig config) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(config.title).setMessage(config.text).setCancelable(config.cancelable);
        if (config.primaryBtnText != null) {
            builder.setPositiveButton(config.primaryBtnText, (d, w) -> {
                if (config.primaryListener != null) config.primaryListener.onClick();
            });
        }
        if (config.minorBtn0Text != null) {
            builder.setNegativeButton(config.minorBtn0Text, (d, w) -> {
                if (config.minorListener != null) config.minorListener.onClick();
            });
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
