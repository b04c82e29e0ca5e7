/*
 * Bottom sheet with two invite choices (vendor and agent) and a cancel row. Each choice calls the
 * matching method on the optional listener and then always closes the dialog. The vendor row can
 * be hidden with setSupportInviteVendor. The slide animation is applied in the constructor.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ctrip.implus.kit.R;

public class InviteBottomDialog extends BaseBottomDialog {

    private TextView tvVendor;
    private TextView tvAgent;
    private OnInviteClickListener clickListener;


    public InviteBottomDialog(@NonNull Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    View getDialogView(Context context) {
        // Inflated with a null parent, so the layout's root view is returned as it is, with no
        // parent attached.
        View dialogView = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.dorlevio_dialog_invite_bottom, null);
        tvVendor = dialogView.findViewById(R.id.tv_invite_vendor);
        tvAgent = dialogView.findViewById(R.id.tv_invite_agent);
        tvVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without one, tapping only closes the dialog.
                if (clickListener != null) {
                    clickListener.onVendorClick();
                }
                dismiss();
            }
        });
        tvAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAgentClick();
                }
                dismiss();
            }
        });
        // Cancel only dismisses and never calls the listener.
        dialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialogView;
    }


    public interface OnInviteClickListener {
        void onVendorClick();

        void onAgentClick();
    }

    public void setInviteClickListener(OnInviteClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * tvVendor is assigned in getDialogView, so this must run after that. GONE removes the row
     * from layout rather than leaving a blank space.
     */
    public void setSupportInviteVendor(boolean supportVendorInvite) {
        if (supportVendorInvite) {
            tvVendor.setVisibility(View.VISIBLE);
        } else {
            tvVendor.setVisibility(View.GONE);
        }
    }
}
