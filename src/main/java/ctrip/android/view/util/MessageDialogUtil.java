/*
 * Shows a message dialog on an activity and passes its button clicks to a caller's callback.
 * showCustomerDialog asks for the negative button to be hidden and attaches a listener that
 * forwards each click to OnCustomerDialogCallBack. It then turns cancelling off and shows the
 * dialog.
 */
package ctrip.android.view.util;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.widget.loading.LoginMessageDialog;

public class MessageDialogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showCustomerDialog(Activity activity, String message, String positiveText, final OnCustomerDialogCallBack onCustomerDialogCallBack) {

        if (PatchProxy.proxy(new Object[]{activity, message, positiveText, onCustomerDialogCallBack}, null, changeQuickRedirect, true,
                27194, new Class[]{Activity.class, String.class, String.class, OnCustomerDialogCallBack.class}).isSupported) {
            return;
        }

        // For a null or finishing activity or an empty message nothing is shown, and the callback
        // is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        LoginMessageDialog messageDialog = LoginMessageDialog.newInstance(activity);
        LoginMessageDialog dialog = messageDialog.setMessage(message)
                .setNegativeButtonHidden(true)
                .setListener(new LoginMessageDialog.OnMessageDialogListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onClickNegative(LoginMessageDialog dialog) {

                        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false,
                                27195, new Class[]{LoginMessageDialog.class});
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        // Both handlers notify the callback and then return false; what false
                        // means is decided by LoginMessageDialog.
                        onCustomerDialogCallBack.onClickNegative();
                        return false;
                    }

                    @Override
                    public boolean onClickPositive(LoginMessageDialog dialog) {

                        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false,
                                27196, new Class[]{LoginMessageDialog.class});
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        onCustomerDialogCallBack.onClickPositive();
                        return false;
                    }
                });
        // Null or empty positiveText keeps the dialog's own default label.
        if (!TextUtils.isEmpty(positiveText))
            dialog.setPositiveText(positiveText);
        // Cancelling is turned off and any cancel listener cleared before the dialog is shown.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(null);
        dialog.show();
    }

    /**
     * The instance passed in must not be null by the time a button is clicked, since both handlers
     * call it directly.
     */
    public interface OnCustomerDialogCallBack {

        void onClickNegative();

        void onClickPositive();
    }

}
