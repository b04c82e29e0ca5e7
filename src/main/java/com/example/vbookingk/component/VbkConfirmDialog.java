/*
 * Shows a confirm/cancel dialog built either from a plain message and listener or from a
 * VbkDialogBuilder. The builder also supplies button texts, single-button mode, cancelability and
 * the listener. init inflates the layout and fills the message and button texts. Where the builder
 * gave no button text, it uses confirm and cancel texts fetched through the bus, then wires both
 * buttons to the shared listener field and sizes the window to 80% of the screen width. A button
 * dismisses the dialog only after calling a non-null listener. Later calls can replace the
 * listener, hide the cancel button or show a title.
 */
package com.example.vbookingk.component;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.builder.VbkDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.Bus;

public class VbkConfirmDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VbkDialogBuilder builder;
    private TextView title;
    private Context context;
    private String content;
    /**
     * Read at click time, so a listener set after construction still takes effect; in builder mode
     * init overwrites it with the builder's listener.
     */
    private ClickListenerInterface clickListenerInterface;
    private TextView tvCancel;
    private TextView tvRight;
    private View line;

    /**
     * Callbacks for the two buttons; after either one runs, the dialog is dismissed.
     */
    public interface ClickListenerInterface
    {
        void doConfirm();
        void doCancel();
    }


    public VbkConfirmDialog(Context context, String content, ClickListenerInterface clickListenerInterface){
        super(context, R.style.customDialog);
        this.context = context;
        this.content = content;
        this.clickListenerInterface = clickListenerInterface;
        init();
    }

    public VbkConfirmDialog(Context context, VbkDialogBuilder builder){
        super(context, R.style.customDialog);
        this.context = context;
        this.builder = builder;
        init();
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6628, new Class[0]).isSupported) {
            return;
        }

        // By default back press and outside touches do not close the dialog; only the builder path
        // can change that, near the end of init.
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_xiangce_dialog, null);
        setContentView(view);

        title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        // tvLeft and tvRight both look up the queren view, so they are the same confirm button,
        // which gets both the builder's right text and the confirm listener.
        TextView tvLeft = (TextView) view.findViewById(R.id.queren);
        tvCancel = (TextView) view.findViewById(R.id.quxiao);
        tvRight = (TextView) view.findViewById(R.id.queren);
        line = view.findViewById(R.id.line);

        if (builder != null){
            content.setText(builder.getContent());

            if (!TextUtils.isEmpty(builder.getLeftText())){
                tvCancel.setText(builder.getLeftText());
            }
            if (!TextUtils.isEmpty(builder.getRightText())){
                tvRight.setText(builder.getRightText());
            }

            // Single-button mode hides the cancel button and its divider, leaving only confirm.
            if (builder.getSingleBtn()){
                tvCancel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            clickListenerInterface = builder.getListenerInterface();
        } else {
            content.setText(this.content);
        }

        // Bus texts fill a button only when there is no builder or the builder left that text
        // empty, so builder texts take precedence. An empty or null result leaves the current
        // text.
        String confirmText =(String) Bus.callData(context, "vbk/getSharkString", "key.vbk.app.confirm");
        if (!TextUtils.isEmpty(confirmText) && (builder == null || TextUtils.isEmpty(builder.getRightText()))){
            tvLeft.setText(confirmText);
        }
        String cancelText =(String) Bus.callData(context, "vbk/getSharkString", "key.vbk.app.cancel");
        if (!TextUtils.isEmpty(cancelText) && (builder == null || TextUtils.isEmpty(builder.getLeftText()))){
            tvCancel.setText(cancelText);
        }

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6631, new Class[]{View.class}).isSupported) {
                    return;
                }
                // With no listener the click does nothing, and the dialog stays open.
                if (clickListenerInterface != null){
                    clickListenerInterface.doConfirm();
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6632, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (clickListenerInterface != null){
                    clickListenerInterface.doCancel();
                    dismiss();
                }
            }
        });

        // Applied after the default false set at the start of init, so the builder's choice is the
        // one that holds.
        if (builder != null) {
            setCancelable(builder.isCancelable());
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is 80% of the screen width, truncated to an int: a 1080-pixel-wide screen gives
        // 864.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface = clickListenerInterface;
    }

    public void setForceOf(boolean isForce){
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6629, new Class[]{boolean.class}).isSupported) {
            return;
        }

        // Forcing hides cancel and its divider as single-button mode does; false changes nothing,
        // so it cannot bring them back.
        if (isForce){
            tvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    public void setTitle(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6630, new Class[]{String.class}).isSupported) {
            return;
        }

        // Setting a title also makes the title view visible.
        title.setText(s);
        title.setVisibility(View.VISIBLE);
    }

}
