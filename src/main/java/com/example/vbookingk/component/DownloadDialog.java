// Stand-in for the maker's com.example.vbookingk.component.DownloadDialog (not in the first commit), written by this project.
package com.example.vbookingk.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** "A new version is ready": its version and one button that starts the download; a forced one cannot be dismissed. */
public class DownloadDialog extends Dialog {

    /**
     * The single callback of the one button.
     */
    public interface ClickListenerInterface {
        void ok();
    }

    private final TextView version;
    private final TextView button;
    /**
     * Not final and null until setOnUpgradeClickListener is called; taps before that do nothing.
     */
    private ClickListenerInterface listener;

    public DownloadDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        version = new TextView(context);
        version.setTextColor(0xFF333333);
        version.setTextSize(16);
        root.addView(version);
        // Built by ConfirmDialog.button so it looks like the upgrade question's buttons.
        button = ConfirmDialog.button(context, "立即更新");
        root.addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike ConfirmDialog, a tap does not dismiss the dialog; closing it is left to
                // the listener.
                if (listener != null) listener.ok();
            }
        });
        setContentView(root);
    }

    public void setOnUpgradeClickListener(ClickListenerInterface listener) {
        this.listener = listener;
    }

    /**
     * The version line starts empty until this is called.
     */
    public void setVersionText(String text) {
        version.setText(text);
    }

    /**
     * Replaces the button's starting label, for example once the download begins.
     */
    public void setBtnText(String text) {
        button.setText(text);
    }

    /**
     * Only blocks back and outside taps; there is no second button to hide, and false makes it
     * dismissible again.
     */
    public void setForce(boolean force) {
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
    }
}
