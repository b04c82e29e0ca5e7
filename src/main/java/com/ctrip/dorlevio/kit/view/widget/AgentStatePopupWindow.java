/*
 * Shows a small popup with four rows (idle, busy, leave, off work) from which the user picks an
 * agent state. The constructor inflates the layout, wires every row to onClick, then sizes the
 * window and dims the host, so the context must be an Activity because it is cast to one. A tap on
 * a row dismisses the popup, whose dismiss listener restores full alpha and calls onViewDismiss,
 * and then the chosen AgentState goes to onAgentStateChanged. Callers place the popup with show or
 * showAtRight, which both put its top edge just below the parent view.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.chat.voice.AgentStateListener;

public class AgentStatePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Static hook read by every PatchProxy check in this class; when the check reports a supported
     * redirect, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as a Context but cast to Activity for dimming, both at construction and on dismiss.
     */
    private Context context;
    private AgentStateListener listener;

    private RelativeLayout rlIdle;
    private RelativeLayout rlBusy;
    private RelativeLayout rlLeave;
    private RelativeLayout rlOffWork;

    public AgentStatePopupWindow(Context context, AgentStateListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initalize();
    }

    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3083, new Class[0]).isSupported) {
            return;
        }
        // The size is fixed in dp and converted to pixels, so it does not follow the content's
        // measured size.
        setWidth(DensityUtils.dp2px(context, 90f));
        setHeight(DensityUtils.dp2px(context, 140f));

        // Focusable plus outside-touchable, together with the background set below, lets a tap
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background keeps the layout's own look while still giving the popup
        // a non-null background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The host window is dimmed to 0.8 here, at construction, not when the popup is shown.
        backgroundAlpha((Activity) context, 0.8f);
        setOnDismissListener(new OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3089, new Class[0]).isSupported) {
                    return;
                }
                // Undoes the dimming applied in initWindow so the host returns to full opacity.
                backgroundAlpha((Activity) context, 1f);
                if (listener != null) {
                    listener.onViewDismiss();
                }
            }
        });
    }

    private void initalize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3082, new Class[0]).isSupported) {
            return;
        }
        // Inflated with a null root, so the window size comes only from setWidth and setHeight.
        View view = LayoutInflater.from(context).inflate(R.layout.dorlevio_popup_agent_state, null);
        rlIdle = (RelativeLayout) FindViewUtils.findView(view, R.id.rl_idle);
        rlIdle.setOnClickListener(this);
        rlBusy = (RelativeLayout) FindViewUtils.findView(view, R.id.rl_busy);
        rlBusy.setOnClickListener(this);
        rlLeave = (RelativeLayout) FindViewUtils.findView(view, R.id.rl_leave);
        rlLeave.setOnClickListener(this);
        rlOffWork = (RelativeLayout) FindViewUtils.findView(view, R.id.rl_off_work);
        rlOffWork.setOnClickListener(this);
        setContentView(view);
        // Runs after setContentView, so the window is configured once its content exists.
        initWindow();
    }

    /**
     * Sets the alpha of the whole activity window, for example 0.8 for 80% opacity, and adds
     * FLAG_DIM_BEHIND before applying the attributes.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        if (PatchProxy.proxy(new Object[]{activity, new Float(bgAlpha)}, this, changeQuickRedirect, false, 3084, new Class[]{Activity.class, Float.TYPE}).isSupported) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private void preformClick(AgentState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3088, new Class[]{AgentState.class}).isSupported) {
            return;
        }
        // Dismissing first restores the host alpha and sends onViewDismiss through the dismiss
        // listener; only then is the new state reported.
        dismiss();
        if (listener != null) {
            listener.onAgentStateChanged(state);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3087, new Class[]{View.class}).isSupported) {
            return;
        }
        // Maps the tapped row's id to its state; any other id is ignored.
        int id = v.getId();
        if (id == R.id.rl_idle) {
            preformClick(AgentState.IDLE);
        } else if (id == R.id.rl_busy) {
            preformClick(AgentState.BUSY);
        } else if (id == R.id.rl_leave) {
            preformClick(AgentState.LEAVE);
        } else if (id == R.id.rl_off_work) {
            preformClick(AgentState.OFF_WORK);
        }
    }

    public void show(View parent, int location[]) {
        if (PatchProxy.proxy(new Object[]{parent, location}, this, changeQuickRedirect, false, 3085, new Class[]{View.class, int[].class}).isSupported) {
            return;
        }
        // location[1] is used as the parent's top y and location[0] is not read; for example, with
        // a parent at y 200 and height 56, the popup's top is at 256, flush with the start edge.
        if (parent == null || location == null) return;
        showAtLocation(parent, Gravity.START | Gravity.TOP, 0, location[1] + parent.getHeight());
    }

    public void showAtRight(View parent, int location[], int headerWidth) {
        if (PatchProxy.proxy(new Object[]{parent, location, headerWidth}, this, changeQuickRedirect, false, 3086, new Class[]{View.class, int[].class, Integer.TYPE}).isSupported) {
            return;
        }
        if (parent == null || location == null) return;
        // With END gravity, headerWidth is an offset measured in from the right edge rather than
        // from the left.
        showAtLocation(parent, Gravity.END | Gravity.TOP, headerWidth, location[1] + parent.getHeight());
    }
}
