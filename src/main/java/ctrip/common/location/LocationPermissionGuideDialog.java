/*
 * Builds a modal guide dialog with an icon, a title, a message, a close icon and a settings
 * button. Builder collects the values and the listener, and create inflates the layout, binds them
 * and wires both controls so that each dismisses the dialog before calling the listener. The
 * dialog cannot be closed by Back or by an outside tap, so these two controls are the only way
 * out.
 */
package ctrip.common.location;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.common.R;

/**
 * 定位权限引导弹窗
 */

public class LocationPermissionGuideDialog extends Dialog {

    public LocationPermissionGuideDialog(Context context) {
        super(context);
    }

    public LocationPermissionGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnGuideDialogHandleListener {

        void onCanceled();

        void onHandled();
    }

    public static class Builder {

        private static final float CRITERION_DIALOG_WIDTH = 570.0f;
        private static final float CRITERION_DIALOG_HEIGHT = 650.0f;
        private Context mContext;
        private String mAlertTitle;
        private String mAlertMessage;
        private int mAlertIconResId;
        /**
         * Optional; when null, both controls still dismiss the dialog but report nothing.
         */
        private OnGuideDialogHandleListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setAlertIcon(int resId) {
            mAlertIconResId = resId;
            return this;
        }

        public Builder setAlertTitle(String title) {
            mAlertTitle = title;
            return this;
        }

        public Builder setAlertMessage(String message) {
            mAlertMessage = message;
            return this;
        }

        public Builder setOnHandleListener(OnGuideDialogHandleListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh dialog from the values set so far; nothing is kept, so later
         * setter calls affect only dialogs created afterwards.
         */
        public LocationPermissionGuideDialog create() {
            final LocationPermissionGuideDialog dialog = new LocationPermissionGuideDialog(mContext,
                    R.style.Location_permission_dialog);
            LayoutInflater layoutInflater = dialog.getLayoutInflater();
            View contentView = layoutInflater.inflate(R.layout.location_permission_dialog_layout,
                    null);
            // An icon that was never set stays 0, which Android treats as removing the background.
            contentView.findViewById(R.id.alert_icon_iv).setBackgroundResource(mAlertIconResId);
            ((TextView)contentView.findViewById(R.id.alert_title_tv)).setText(mAlertTitle);
            ((TextView)contentView.findViewById(R.id.alert_message_tv)).setText(mAlertMessage);
            contentView.findViewById(R.id.alert_cancel_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss is guarded by isShowing so a dialog that is no longer shown is not
                    // dismissed again; the listener is called afterwards either way.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (mListener != null) {
                        mListener.onCanceled();
                    }
                }
            });
            contentView.findViewById(R.id.go_to_setting_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (mListener != null) {
                        mListener.onHandled();
                    }
                }
            });
            // The content view is laid out at its wrapped size rather than stretched to fill the
            // dialog.
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
