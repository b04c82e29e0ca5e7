/*
 * Shows a two-button confirm dialog and reports the user's choice through DialogCallback. When
 * SystemHelper.isTripApp() is true it builds a platform AlertDialog; otherwise it builds a
 * VoipConfirmDialog. In both cases a button click sets the static clicked flag before calling the
 * callback. The dismiss listener calls onNegativeClick only while clicked is still false, so
 * closing without a button counts as a negative choice. A dismiss that follows a button press does
 * not report the choice again. Because clicked is static and reset on each call, dialogs open at
 * the same time share one flag.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.ui.component.VoipConfirmDialog;

/**
 * dialog 构建工具类
 */
public class DialogUtil {
    /**
     * Set by every button handler and read by the dismiss listeners. It is reset to false each
     * time a dialog is shown.
     */
    private static boolean clicked;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private accessor that the anonymous dismiss listeners use to read the flag.
     */
    static boolean isClicked() {
        return clicked;
    }

    /**
     * 展示确认弹窗
     */
    public static Dialog showConfirmDialog(Context context, String title, String content, String positiveText, String negativeBtn, final DialogCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, title, content, positiveText, negativeBtn, callback}, null, changeQuickRedirect, true, 44028, new Class[]{Context.class, String.class, String.class, String.class, String.class, DialogCallback.class});
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        // Reset before building, so a click on an earlier dialog cannot suppress this dialog's
        // dismiss fallback.
        clicked = false;
        if (SystemHelper.isTripApp()) {
            // show() on the builder creates the dialog, shows it and returns it.
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 44031, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                                return;
                            }
                            // Set before the callback so the dismiss that AlertDialog runs after a
                            // button click sees it.
                            clicked = true;
                            callback.onPositiveClick();
                        }
                    })
                    .setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 44030, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                                return;
                            }
                            clicked = true;
                            callback.onNegativeClick();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 44029, new Class[]{DialogInterface.class}).isSupported) {
                                return;
                            }
                            // For example, after a back press or a tap outside with no button
                            // pressed, clicked is false and onNegativeClick runs.
                            if (!isClicked()) {
                                callback.onNegativeClick();
                            }
                        }
                    }).show();
        } else {
            // The VoipConfirmDialog is held as a Dialog so the platform dismiss listener can be
            // set on it.
            final Dialog dialog = new VoipConfirmDialog(context)
                    .setTitleText(title)
                    .setContentText(content)
                    .setPositiveText(positiveText)
                    .setNegativeText(negativeBtn)
                    .setClickListener(new VoipConfirmDialog.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPositiveClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44032, new Class[0]).isSupported) {
                                return;
                            }
                            clicked = true;
                            callback.onPositiveClick();
                        }

                        @Override
                        public void onNegativeClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44033, new Class[0]).isSupported) {
                                return;
                            }
                            clicked = true;
                            callback.onNegativeClick();
                        }
                    });
            // Same fallback as the AlertDialog branch: a dismiss without a button press reports a
            // negative choice.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 44034, new Class[]{DialogInterface.class}).isSupported) {
                        return;
                    }
                    if (!isClicked()) {
                        callback.onNegativeClick();
                    }
                }
            });
            // Shown here and returned so the caller can dismiss it later.
            dialog.show();
            return dialog;
        }
    }

    /**
     * Gets exactly one call per dialog in normal use: either a button's choice, or onNegativeClick
     * from a dismiss with no button pressed.
     */
    public interface DialogCallback {
        void onPositiveClick();

        void onNegativeClick();
    }
}
