/*
 * Lets the user pick one string from a list on a wheel and then confirm or cancel in a cancelable
 * dialog. The constructor stores the context, listener and names, then init inflates
 * advisor_preview_page_dialog, hands the names to the WheelView and records each wheel selection
 * in mCurrnetStr. The confirm button passes the last recorded selection to onConfrom and the
 * cancel button calls onCancel. Both buttons dismiss the dialog whether or not a listener is set.
 * The window is sized to 80% of the screen width.
 */
package com.example.vbookingk.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class AdvisorPreviewPageDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private WheelView mWx;
    private ClickListenerInterface clickListenerInterface;
    public interface ClickListenerInterface {
        public void onConfrom(String page);
        public void onCancel();
        public void onSelected(int index, String item);
    }

    /**
     * Given to the wheel in init; this class keeps the caller's list by reference.
     */
    private ArrayList<String> mNames;
    /**
     * Holds the item the wheel last reported. It stays null until the wheel listener first fires,
     * and onConfrom receives whatever it holds at the moment confirm is tapped.
     */
    private String mCurrnetStr;

    public AdvisorPreviewPageDialog(Context context, ClickListenerInterface clickListenerInterface, ArrayList<String> names) {
        super(context, R.style.customDialog);
        AppMethodBeat.i(8819);
        this.context = context;
        this.clickListenerInterface = clickListenerInterface;
        this.mNames = names;
        init();
        AppMethodBeat.o(8819);
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(8838);
        setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.advisor_preview_page_dialog, null);
        setContentView(view);
        mWx = view.findViewById(R.id.wv);
        mWx.setItems(mNames);
        // The listener is attached only after setItems, so mCurrnetStr reflects only selections
        // the wheel reports from this point on.
        mWx.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // A supported patch result skips the original handler, so mCurrnetStr is not
                // updated on that path.
                if (PatchProxy.proxy(new Object[]{selectedIndex, item}, this, changeQuickRedirect, false, 6386, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(14252);
                mCurrnetStr = item;
                AppMethodBeat.o(14252);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6387, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(13271);
                if (clickListenerInterface != null) {
                    clickListenerInterface.onCancel();
                }
                // Dismiss sits outside the null check, so cancel closes the dialog even without a
                // listener; confirm below does the same.
                AdvisorPreviewPageDialog.this.dismiss();
                AppMethodBeat.o(13271);
            }
        });
        view.findViewById(R.id.comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6388, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(37647);
                if (clickListenerInterface != null) {
                    // Passes the stored string rather than asking the wheel, so the value is the
                    // last one reported through onSelected.
                    clickListenerInterface.onConfrom(mCurrnetStr);
                }
                AdvisorPreviewPageDialog.this.dismiss();
                AppMethodBeat.o(37647);
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window gets 80% of the screen width, truncated to int; a 720 px wide display gives
        // 576 px.
        double px = context.getResources().getDisplayMetrics().widthPixels * 0.8;
        lp.width = (int) px;
        dialogWindow.setAttributes(lp);
        AppMethodBeat.o(8838);
    }

    /**
     * Replaces the listener; with null the buttons still dismiss but report nothing.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
