// Stand-in for the maker's com.ctrip.implus.kit.view.widget.dialog.BaseBottomDialog (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that sits at the bottom of the screen at full width. Subclasses give its view in
 * getDialogView, which runs in this constructor (before theirs go on), so that callers can fill the
 * views before show().
 * (This package's subclasses override the package-private getDialogView, so each package of the
 * kit has its own copy of this base.)
 */
public abstract class BaseBottomDialog extends Dialog {
    public BaseBottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getDialogView(getContext()));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    abstract View getDialogView(Context context);
}
