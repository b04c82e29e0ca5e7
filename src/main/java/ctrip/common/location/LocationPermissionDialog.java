/*
 * Builds a location prompt dialog from an icon, title and message that the user cannot cancel, and
 * reports which of its two buttons closed it. The Builder collects values through chained setters.
 * build() inflates the layout, fills its views, wires the buttons and applies the window settings,
 * then returns the dialog unshown, so the caller must call show(). Both buttons dismiss the dialog
 * first and then notify the DismissCallback, if one was set.
 */
package ctrip.common.location;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.common.R;

public class LocationPermissionDialog extends Dialog {

    public LocationPermissionDialog(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * Receives the button outcome: onHandled for the settings button, onCanceled for the close
     * icon; neither method runs when code calls dismiss() directly.
     */
    public interface DismissCallback {
        void onHandled();

        void onCanceled();
    }

    public static class Builder {
        private Context context;
        private int iconResId;
        private String title;
        private String message;
        private DismissCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallback(DismissCallback callback) {
            this.callback = callback;
            return this;
        }

        public LocationPermissionDialog build() {
            // instantiate the dialog with the custom Theme
            final LocationPermissionDialog dialog = new LocationPermissionDialog(context, R.style.Location_permission_dialog);
            LayoutInflater inflater = dialog.getLayoutInflater();
            View layout = inflater.inflate(R.layout.location_permission_dialog_layout, null);
            // iconResId stays 0 unless setIconResId was called, and title and message stay null
            // unless set.
            layout.findViewById(R.id.alert_icon_iv).setBackgroundResource(iconResId);
            ((TextView) layout.findViewById(R.id.alert_title_tv)).setText(title);
            ((TextView) layout.findViewById(R.id.alert_message_tv)).setText(message);
            layout.findViewById(R.id.alert_cancel_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes before the callback, so by the time onCanceled or onHandled
                    // runs this dialog is no longer showing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (callback != null) {
                        callback.onCanceled();
                    }
                }
            });
            layout.findViewById(R.id.go_to_setting_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (callback != null) {
                        callback.onHandled();
                    }
                }
            });
            // The layout was inflated with no parent, so its root layout params were dropped;
            // these WRAP_CONTENT params size the content instead.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With outside taps and the back key both blocked, only the two buttons or a dismiss()
            // from code can close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
    }

}
