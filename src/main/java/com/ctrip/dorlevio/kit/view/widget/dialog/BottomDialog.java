/*
 * Shows a bottom-anchored confirmation dialog with an optional title, an optional description and
 * two buttons. The constructor stores the texts and listeners first, because getDialogView reads
 * them while inflating the layout and wiring the buttons. It then sets the inflated view as
 * content and stretches the window across the bottom of the screen. Both buttons dismiss the
 * dialog and forward the click to their listener when one was given. showNoticeDialog is a
 * one-call shortcut that omits the title.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BottomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A null or empty title or desc hides its text view rather than leaving a blank line.
     */
    String title;
    String desc;
    /**
     * Button texts replace the labels defined in the layout only when non-empty; otherwise the
     * layout's labels stay.
     */
    String positiveBtnDesc;
    String nagativeBtnDesc;
    View.OnClickListener confirmListener, cancleListener;

    TextView tvTitle, tvDesc, btnPositiveDesc, btnNagativeDesc;

    public BottomDialog(Context context, String title, String desc, String postiveDec, String nagativeDec, View.OnClickListener cancleListener, View.OnClickListener confirmListener) {
        super(context, R.style.BottomContentDialog);
        this.title = title;
        this.desc = desc;
        this.positiveBtnDesc = postiveDec;
        this.nagativeBtnDesc = nagativeDec;
        this.cancleListener = cancleListener;
        this.confirmListener = confirmListener;
        View dialogView = getDialogView(context);
        setContentView(dialogView);
        // 下面的设置是为了让dialog的边界在底部，且处于中间位置
        Window dialogWindow = getWindow();
        // Clearing the decor padding and setting the width to MATCH_PARENT lets the content reach
        // both screen edges, and the combined gravity then pins it to the bottom, centred
        // horizontally.
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        dialogWindow.setAttributes(windowParams);
    }

    public BottomDialog(Context context, String title, String desc, View.OnClickListener cancleListener, View.OnClickListener confirmListener) {
        // Passing null button texts keeps the labels defined in the layout.
        this(context, title, desc, null, null, cancleListener, confirmListener);
    }

    private View getDialogView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3605, new Class[]{Context.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dorlevio_dialog_bottom_content, null);
        // The text views are kept in fields so the title, description and button labels can be
        // filled in below.
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvDesc = (TextView) view.findViewById(R.id.content);
        btnPositiveDesc = (TextView) view.findViewById(R.id.confirm);
        btnNagativeDesc = (TextView) view.findViewById(R.id.cancle);
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3607, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Cancel dismisses before notifying its listener, while confirm notifies first and
                // dismisses after, so a confirm listener runs while the dialog is still showing.
                dismiss();
                if (cancleListener != null) {
                    cancleListener.onClick(view);
                }
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3608, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                dismiss();
            }
        });
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(desc);
        }
        if (!TextUtils.isEmpty(positiveBtnDesc)) {
            btnPositiveDesc.setText(positiveBtnDesc);
            // The positive button gets a distinct fixed text colour only when its label equals the
            // localized string for key_dorlevio_delete; any other label keeps the layout's colour.
            if ((I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_delete)).equals(positiveBtnDesc)) {
                btnPositiveDesc.setTextColor(0xFFFF3737);
            }
        }
        if (!TextUtils.isEmpty(nagativeBtnDesc)) {
            btnNagativeDesc.setText(nagativeBtnDesc);
        }
        return view;
    }

    public static void showNoticeDialog(Context context, String desc, String positiveDesc, String nagativeDesc, View.OnClickListener cancleListener, View.OnClickListener confirmListener) {
        if (PatchProxy.proxy(new Object[]{context, desc, positiveDesc, nagativeDesc, cancleListener, confirmListener}, null, changeQuickRedirect, true, 3606, new Class[]{Context.class, String.class, String.class, String.class, View.OnClickListener.class, View.OnClickListener.class}).isSupported) {
            return;
        }
        // A dialog window shown from a non-Activity context cannot be attached, so such calls are
        // dropped silently with no dialog and no callback.
        if (context instanceof Activity) {
            new BottomDialog(context, null, desc, positiveDesc, nagativeDesc, cancleListener, confirmListener).show();
        }
    }
}
