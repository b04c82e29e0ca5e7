/*
 * Full-screen dialog, anchored to the bottom of the screen, that hosts a CTImageClipWidget for
 * cropping one bitmap. create builds the dialog and its widget together. The widget's close button
 * dismisses the dialog, and its confirm button dismisses the dialog and then forwards the cropped
 * bitmap and chosen scale type to the listener set through setOnClipConfirmListener. Every
 * dismissal, whether by close, confirm or back key, releases the widget through the dismiss
 * listener. show, dismiss and cancel swallow framework exceptions, so a failed call passes
 * unnoticed by the caller.
 */
package ctrip.business.pic.edit.clip.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.imagesedit.CTMultipleImagesEditActivity;

import java.util.ArrayList;

public class CTImageClipDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CTImageClipWidget mWidget;

    public OnClipConfirmListener mListener;

    /**
     * Any Exception from the framework is swallowed, so a failed show just leaves the dialog
     * hidden, with no callback and no error.
     */
    @Override
    public void show() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23643, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            super.show();
        }catch (Exception ignore){}
    }

    /**
     * Both widget callbacks end here, and an exception from the framework is dropped in the same
     * way as in show.
     */
    @Override
    public void dismiss() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23644, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            super.dismiss();
        }catch (Exception ignore){}
    }

    /**
     * Dialog.cancel goes through dismiss, so a back-key cancel still triggers the widget release,
     * but the confirm listener is not called.
     */
    @Override
    public void cancel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23645, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            super.cancel();
        }catch (Exception ignore){}
    }

    public CTImageClipDialog(Context context) {
        super(context);
    }

    public CTImageClipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CTImageClipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * The activity is both the dialog's context and the widget's host, and the listener must be
     * set on the returned dialog before the user confirms or the result is dropped.
     */
    public static CTImageClipDialog create(final CTMultipleImagesEditActivity activity,final Bitmap bitmap,final ArrayList<CTImageClipScaleType> scaleTypes, final CTImageClipScaleType defaultType){
PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity,bitmap,scaleTypes,defaultType}, null, changeQuickRedirect, true, 23642, new Class[]{CTMultipleImagesEditActivity.class,Bitmap.class,ArrayList.class,CTImageClipScaleType.class}, CTImageClipDialog.class);if (proxyResult.isSupported) { return (CTImageClipDialog) proxyResult.result;};
        final CTImageClipDialog dialog = new CTImageClipDialog(activity, R.style.CTImageEditDialogStyle);
        final CTImageClipWidget widget = new CTImageClipWidget(activity);
        widget.setData(activity, bitmap, scaleTypes, defaultType);
        widget.setImageClipWidgetListener(new CTImageClipWidget.ImageClipWidgetListener() {
            @Override
            public void onCloseClick() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23646, new Class[0], Void.TYPE).isSupported)
                    return;
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(Bitmap bitmap,CTImageClipScaleType scaleType) {
                if(PatchProxy.proxy(new Object[]{bitmap,scaleType}, this, changeQuickRedirect, false, 23647, new Class[]{Bitmap.class,CTImageClipScaleType.class}, Void.TYPE).isSupported)
                    return;
                // The dialog closes before the result is delivered, and with no listener set the
                // cropped bitmap is simply discarded.
                dialog.dismiss();
                if(dialog.mListener != null){
                    dialog.mListener.callback(bitmap,scaleType);
                }
            }
        });

        // Exposed publicly so that callers can reach the widget after create.
        dialog.mWidget = widget;
        // -1 is MATCH_PARENT for both width and height, so the widget fills the dialog.
        dialog.setContentView(widget, new ViewGroup.LayoutParams(-1,-1));
        // Touches outside cannot close the dialog, while the back key still can because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 23648, new Class[]{DialogInterface.class}, Void.TYPE).isSupported)
                    return;
                // Runs for every way the dialog closes, so the widget is released once per
                // dismissal.
                widget.release();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CTMultipleImagesEditDialogAnimation);
        // Together with BOTTOM gravity, MATCH_PARENT in both directions makes the window cover the
        // whole screen.
        window.setLayout(-1, -1);
        return dialog;
    }

    public interface OnClipConfirmListener{
        void callback(Bitmap bitmap,CTImageClipScaleType scaleType);
    }

    /**
     * Replaces any earlier listener, and passing null turns off delivery of the result.
     */
    public void setOnClipConfirmListener(OnClipConfirmListener listener){
        mListener = listener;
    }
}
