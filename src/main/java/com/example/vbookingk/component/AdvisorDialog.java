/*
 * Shows a cancelable two-button dialog inflated from advisor_guid_dialog and forwards each button
 * tap to a caller-supplied ClickListenerInterface. The constructor stores the context and listener
 * and then builds the whole view in init, so the layout exists as soon as the dialog is
 * constructed. setClicklistener can swap the listener later, and both click handlers read the
 * field at tap time, so the newest listener is the one called.
 */
package com.example.vbookingk.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AdvisorDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Callback for the two buttons: doKownAll fires for the kown_all view and doGuide for the
     * gudie view, each before the dialog dismisses itself.
     */
    public interface ClickListenerInterface {
        public void doKownAll();
        public void doGuide();
    }

    public AdvisorDialog(Context context, ClickListenerInterface clickListenerInterface) {
        super(context, R.style.customDialog);
        AppMethodBeat.i(42705);
        this.context = context;
        this.clickListenerInterface = clickListenerInterface;
        init();
        AppMethodBeat.o(42705);
    }

    public void init() {
        // When the hot-patch proxy reports the call as supported, a patched body has handled it
        // and this original init is skipped, including the tracing entry below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(42722);
        setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.advisor_guid_dialog, null);
        setContentView(view);
        TextView kownAll = view.findViewById(R.id.kown_all);
        TextView guide = view.findViewById(R.id.gudie);
        kownAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6381, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(32731);
                // With no listener the tap does nothing: no callback and no dismiss, so only a
                // back-press cancel (allowed by setCancelable(true)) closes the dialog.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doKownAll();
                    // AdvisorDialog.this is needed because plain this inside the anonymous
                    // listener is the OnClickListener.
                    AdvisorDialog.this.dismiss();
                }
                AppMethodBeat.o(32731);
            }
        });
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6382, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(13186);
                if (clickListenerInterface != null) {
                    clickListenerInterface.doGuide();
                    AdvisorDialog.this.dismiss();
                }
                AppMethodBeat.o(13186);
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the screen width in pixels, truncated by the int cast; a 1080 px wide
        // display gives 864.0, so lp.width becomes 864. The height in lp is left unchanged.
        double px = context.getResources().getDisplayMetrics().widthPixels * 0.8;
        lp.width = (int) px;
        dialogWindow.setAttributes(lp);
        AppMethodBeat.o(42722);
    }

    /**
     * Replaces the listener given to the constructor; passing null turns off both buttons'
     * callbacks and their dismiss.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
