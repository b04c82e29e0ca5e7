/*
 * Shows a bottom-anchored dialog that lists demand options as radio buttons and hands the chosen
 * one to a callback, first asking for confirmation when that demand was already asked. show checks
 * that the activity is alive and calls showDialog, which builds the panel, fills it through
 * fillDemandItem and wires the send button to sendCollectDemand. A static weak reference to the
 * open panel stops a second one from opening, and the dismiss listener clears it. Selecting an
 * item, sending and answering the confirmation each log a trace event carrying the question id and
 * the account id.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.network.model.CollectDemandModel;

import app.chat2.AccountInfoHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class CollectDemandPanel {
    /**
     * Receives the demand the user chose to send.
     */
    public interface CollectDemandSendCallback {
        void sendCollectDemand(CollectDemandModel model);
    }

    // Guards against showing a second panel while one is still open.
    private static WeakReference<Dialog> hasShowedDialog;


    /**
     * Only an Activity context is handled; any other context does nothing. A finishing or
     * destroyed activity also returns early, so no dialog is attached to a window that is going
     * away.
     */
    public static void show(Context context, final List<CollectDemandModel> list, CollectDemandSendCallback callback) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            showDialog(activity, list, callback);
        }
    }

    private static void showDialog(final Activity activity, final List<CollectDemandModel> list, final CollectDemandSendCallback callback) {
        // The guard holds while the earlier panel has not been dismissed, because the dismiss
        // listener is what nulls the field; a panel that was collected without dismissal also no
        // longer blocks.
        if (hasShowedDialog != null && hasShowedDialog.get() != null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.BottomContentDialog);
        hasShowedDialog = new WeakReference<>(dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dorlevio_layout_collect_demand, null);
        final RadioGroup demandGroup = contentView.findViewById(R.id.rg_collect_demand);
        final TextView sendTextView = contentView.findViewById(R.id.tv_send);
        // The first selection enables the send text. The listener then removes itself, so later
        // selections do not run it again.
        demandGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                sendTextView.setEnabled(true);
                demandGroup.setOnCheckedChangeListener(null);
            }
        });
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCollectDemand(dialog, demandGroup, list, callback);
            }
        });
        // Buttons are appended in list order, so child index i corresponds to list index i;
        // sendCollectDemand relies on this.
        fillDemandItem(demandGroup, list);
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the guard lets a later show call open a fresh panel.
                hasShowedDialog = null;
            }
        });
        dialog.setContentView(contentView);


        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        // Removing the decor padding, together with a MATCH_PARENT width and bottom gravity, makes
        // the panel span the full screen width along the bottom edge.
        decorView.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.BottomDialog_Animation);


        dialog.show();
    }

    private static void fillDemandItem(final ViewGroup parent, final List<CollectDemandModel> list) {
        // A null list adds no buttons.
        if (list != null) {
            // The paddings are converted from dp once and shared by every button.
            int leftRightPadding = DensityUtils.dp2px(parent.getContext(), 20);
            int verticalPadding = DensityUtils.dp2px(parent.getContext(), 16);
            // One LayoutParams instance is reused for every added button.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (CollectDemandModel model : list) {
                RadioButton radioButton = new RadioButton(parent.getContext());
                radioButton.setPadding(leftRightPadding, verticalPadding, leftRightPadding, verticalPadding);
                radioButton.setCompoundDrawablePadding(verticalPadding);
                radioButton.setGravity(Gravity.CENTER_VERTICAL);
                radioButton.setText(model.getContent());
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dorlevio_collect_demand, 0, 0, 0);
                // Removing the button drawable leaves the left compound drawable as the only
                // visual marker on each item.
                radioButton.setButtonDrawable(null);
                // Each button gets its own listener bound to its model, which logs when that
                // button becomes checked.
                radioButton.setOnCheckedChangeListener(new CollectDemandItemListener(model));
                parent.addView(radioButton, layoutParams);
            }
        }
    }

    private static void sendCollectDemand(Dialog dialog, RadioGroup containerView, List<CollectDemandModel> list, CollectDemandSendCallback callback) {
        int count = containerView.getChildCount();
        // Because child i is mapped to list.get(i), sending only goes ahead when the group holds
        // exactly one child per model. If the layout held one extra child, count would be size + 1
        // and the tap would do nothing.
        if (count != list.size()) {
            return;
        }

        CollectDemandModel model = null;
        // The first checked RadioButton wins; children of any other type are skipped.
        for (int i = 0; i < count; i++) {

            View checkView = containerView.getChildAt(i);
            if (checkView instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) checkView;
                if (radioButton.isChecked()) {
                    model = list.get(i);
                    break;
                }
            }
        }
        // With nothing checked, the tap is ignored and the panel stays open.
        if (model == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("questionid", model.getQuestionId());
        params.put("verdoragent", AccountInfoHolder.getInstance().getAccountId());
        // This uses the same event id as CollectDemandItemListener, so a selection and its later
        // send both log under it.
        LogTraceAgent.getInstance().trace("171367", params);
        confirmSendCollectDemand(containerView.getContext(), dialog, model, callback);
    }

    private static void confirmSendCollectDemand(Context context, Dialog dialog, CollectDemandModel model, CollectDemandSendCallback callback) {

        // For an already asked demand, the panel stays open behind a confirmation dialog.
        // Otherwise the panel closes and the callback runs at once.
        if (model.isAsked()) {
            showConfirmDialog(context, dialog, model, callback);
        } else {
            dialog.dismiss();
            realSendCollectDemand(context, model, callback);
        }
    }

    private static void showConfirmDialog(final Context context, final Dialog parentDialog, final CollectDemandModel model, final CollectDemandSendCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MultiContentDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dorlevio_layout_confirm_collect_demand, null);
        dialog.setContentView(contentView);
        // Touching outside does not close the dialog, so the user has to answer with one of the
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes only the confirmation, leaving the panel open so another item
                // can be chosen.
                logConfirmAction(true, model);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the confirmation and then the panel before the callback runs.
                logConfirmAction(false, model);
                dialog.dismiss();
                if (parentDialog != null) {
                    parentDialog.dismiss();
                }
                realSendCollectDemand(context, model, callback);
            }
        });
        dialog.show();
    }

    private static void logConfirmAction(boolean isReslect, CollectDemandModel model) {
        HashMap<String, String> params = new HashMap<>();
        params.put("questionid", model.getQuestionId());
        // Cancel passes true and is logged as "No"; confirm passes false and is logged as "Yes".
        params.put("checkresute", isReslect ? "No" : "Yes");
        params.put("verdoragent", AccountInfoHolder.getInstance().getAccountId());
        LogTraceAgent.getInstance().trace("171369", params);
    }

    private static void realSendCollectDemand(Context context, CollectDemandModel model, CollectDemandSendCallback callback) {
        // With a null callback the dialogs still close, but nothing is sent.
        if (callback != null) {
            callback.sendCollectDemand(model);
        }
    }

    /**
     * Logs only when its button becomes checked; uncheck events are ignored. The model is fixed
     * when the listener is constructed.
     */
    public static class CollectDemandItemListener implements CompoundButton.OnCheckedChangeListener {

        protected CollectDemandModel model;

        public CollectDemandItemListener(CollectDemandModel model) {
            this.model = model;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                HashMap<String, String> params = new HashMap<>();
                params.put("questionid", model.getQuestionId());
                params.put("verdoragent", AccountInfoHolder.getInstance().getAccountId());
                LogTraceAgent.getInstance().trace("171367", params);
            }
        }
    }

}
