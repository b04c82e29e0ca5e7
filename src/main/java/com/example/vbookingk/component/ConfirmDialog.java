// Stand-in for the maker's com.example.vbookingk.component.ConfirmDialog (not in the first commit), written by this project.
package com.example.vbookingk.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Upgrade question: the message with "update" and "later". A forced one has no "later" and
 * cannot be dismissed.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Callbacks for the two buttons; each click handler dismisses the dialog first and then calls
     * the matching method, skipping it when the listener passed in is null.
     */
    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    /**
     * Kept as a field, unlike the "update" button, so that setForceOf can hide it after
     * construction.
     */
    private final TextView cancel;

    public ConfirmDialog(Context context, String message, final ClickListenerInterface listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16dp turned into pixels and truncated by the cast: at density 2.0 this is 32 px, at 1.5
        // it is 24 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFF333333);
        text.setTextSize(15);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // "later" is added before "update", so with END gravity both sit at the right and "later"
        // is on the left.
        cancel = button(context, "以后再说");
        TextView ok = button(context, "立即更新");
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback starts with
                // the dialog already closing.
                dismiss();
                if (listener != null) listener.doCancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.doConfirm();
            }
        });
        setContentView(root);
    }

    /**
     * Package-private and static so DownloadDialog can make its button with the same colour, text
     * size and 12dp padding.
     */
    static TextView button(Context context, String label) {
        TextView b = new TextView(context);
        b.setText(label);
        b.setTextColor(0xFF0086F6);
        b.setTextSize(15);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    /** A forced upgrade leaves only "update" and cannot be dismissed. */
    public void setForceOf(boolean force) {
        // GONE removes "later" from the layout, so "update" stays alone at the right; blocking
        // back and outside taps leaves "update" as the only way out, and false restores all three.
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
    }
}
