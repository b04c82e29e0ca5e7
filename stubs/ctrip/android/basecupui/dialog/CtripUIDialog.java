// Stand-in for the maker's CUI dialog kit (ctrip.android.basecupui.dialog, not in the first commit): an
// alert dialog built from a CtripUIDialogConfig; each button dismisses it and calls its listener.
package ctrip.android.basecupui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CtripUIDialog {
    private final AlertDialog dialog;

    public CtripUIDialog(Context context, CtripUIDialogConfig config) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(config.title).setMessage(config.text);
        if (config.primaryBtnText != null) {
            builder.setPositiveButton(config.primaryBtnText, (d, w) -> {
                if (config.primaryBtnClickListener != null) config.primaryBtnClickListener.onClick();
            });
        }
        if (config.minorBtn0Text != null) {
            builder.setNegativeButton(config.minorBtn0Text, (d, w) -> {
                if (config.minorBtn0ClickListener != null) config.minorBtn0ClickListener.onClick();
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
