/*
 * Shows a modal loading dialog with the Theme_LoadingDialog style, built from a layout that holds
 * a tip text and a close icon. The constructor stores the flags and then calls setupView straight
 * away, so which views are visible is decided once, at construction. Each method first asks
 * PatchProxy whether a patch handles the call, and it runs its own body only when no patch does.
 */
package com.ctrip.implus.kit.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Loading dialog with an optional tip text and a close icon.
 **/
public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean showClose;
    private boolean showTip;
    private View rootView;
    private TextView tipView;
    private IconFontView closeView;

    public LoadingDialog(Context context, boolean needShowTip, String tip) {
        super(context, R.style.Theme_LoadingDialog);
        // Both flags must be set before setupView runs, because setupView reads them to choose
        // visibility; showClose is fixed at false here, so the close icon starts hidden.
        this.showClose = false;
        this.showTip = needShowTip;
        this.setupView(tip);
    }

    private void setupView(String tip) {
        if (PatchProxy.proxy(new Object[] { tip }, this, changeQuickRedirect, false, 2749, new Class[]{String.class}).isSupported) {
            return;
        } else {
            this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.dorlevio_dialog_chat_loading_common, (ViewGroup) null);
            this.tipView = (TextView) this.rootView.findViewById(R.id.tip);
            this.closeView = (IconFontView) this.rootView.findViewById(R.id.tv_close);
            // The tip appears only when it was asked for and the text is non-empty; for example,
            // needShowTip true with a null tip leaves the tip view GONE.
            if (this.showTip && !TextUtils.isEmpty(tip)) {
                this.tipView.setVisibility(View.VISIBLE);
                this.tipView.setText(tip);
            } else {
                this.tipView.setVisibility(View.GONE);
            }

            if (this.showClose) {
                this.closeView.setVisibility(View.VISIBLE);
            } else {
                this.closeView.setVisibility(View.GONE);
            }

            this.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2752, new Class[]{View.class}).isSupported) {
                        // Dismiss rather than cancel, so no cancel listener is triggered by the
                        // close icon.
                        LoadingDialog.this.dismiss();
                    }
                }
            });
            // The content view is attached only after both visibilities and the listener are
            // configured on the inflated root.
            this.setContentView(this.rootView);
        }
    }

    @Override
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2751, new Class[0]).isSupported) {
            super.cancel();
        }
    }

    public void setOnCloseClickListner(CloseClickListener closeClickListner) {
    }

    public interface CloseClickListener {
    }
}
