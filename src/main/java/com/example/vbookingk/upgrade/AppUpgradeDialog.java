/*
 * Shows an upgrade prompt in three steps: the builder collects texts, a force flag and two click
 * listeners; build creates the dialog; onCreate inflates the layout and binds those values to
 * views. The close icon and the confirm button only forward clicks to the stored listeners. Those
 * listeners can be replaced through the setters at any time before a click, because the inner
 * listeners read the fields when clicked. With a forced update the close icon is hidden and its
 * parent gets no tap handler, leaving the user only the confirm button.
 */
package com.example.vbookingk.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;

/**
 * This file manage the updating dialog displaying.
 *
 * @Class: AppUpgradeDialog
 */
public class AppUpgradeDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String versionText;
    private String upgradeTip;
    private boolean isForceUpdate;
    private String title;
    private String message;
    private String positiveBtnTxt;
    private String negativeBtnTxt;
    private View.OnClickListener negativeButtonClickListener;
    private View.OnClickListener updateButtonClickListener;

    private int gravity;

    private ImageView upgradeIv;
    private ImageView cancelIv;
    private TextView versionTv;
    private TextView upgradeTipTv;
    private TextView contentTv;


    /**
     * Copies the texts, the force flag and the click listeners from the builder. The dialog ignores
     * back presses and outside touches, so it can only be closed through the click listeners.
     */
    public AppUpgradeDialog(AppUpgradeDialogBuilder builder, @NonNull Context context) {
        super(context);
        this.title = builder.title;
        this.message = builder.message;
        this.versionText = builder.versionText;
        this.isForceUpdate = builder.isForceUpdate;
        this.positiveBtnTxt = builder.positiveBtnTxt;
        this.negativeBtnTxt = builder.negativeBtnTxt;
        this.upgradeTip = builder.upgradeTip;
        this.negativeButtonClickListener = builder.negativeButtonClickListener;
        this.updateButtonClickListener = builder.updateButtonClickListener;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Dialog calls this on the first show. The view fields stay null until then, so views are
     * touched only here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the whole body is skipped, including
        // super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7449, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, and it must contain every id
        // they look up; a missing id yields null and fails at the first setText.
        this.setContentView(R.layout.common_upgrade_dialog_layout_v2);
        Window window = this.getWindow();
        // A transparent window background lets the layout draw its own shape, and a dim amount of
        // 0.7 darkens the screen behind the dialog to 70 percent.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setDimAmount(0.7f);
        /****
         * find out view
         */
        upgradeIv = findViewById(R.id.upgrade_pic);
        cancelIv = findViewById(R.id.upgrade_cancel);
        versionTv = findViewById(R.id.version_tv);
        upgradeTipTv = findViewById(R.id.upgrade_tip);
        contentTv = findViewById(R.id.content_text);
        /****
         * set text
         */
        versionTv.setText(versionText);
        //Default tips on update
        if (TextUtils.isEmpty(upgradeTip)) {
            // Both null and empty tips get the fixed default text.
            upgradeTip = "wifi环境下更新不到30秒哦~";
        }
        contentTv.setText(message);
        upgradeTipTv.setText(upgradeTip);
        //The tips on update are hidden.
        upgradeTipTv.setVisibility(View.GONE);
        /****
         * set upgrade close button status
         */
        if (isForceUpdate) {
            // A forced update gives the user no close icon; the non-forced branch sets it visible
            // explicitly, so the layout's default does not matter.
            cancelIv.setVisibility(View.GONE);
        } else {
            cancelIv.setVisibility(View.VISIBLE);
        }
        upgradeIv.setImageResource(R.drawable.common_upgrade_pic);

        cancelIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7450, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Without a negative listener a tap does nothing, and since the dialog is not
                // cancelable it stays open.
                if (null != negativeButtonClickListener) {
                    negativeButtonClickListener.onClick(v);
                }
            }
        });
        // The icon's parent must be a View for this cast. A tap there replays the icon's click, so
        // it reaches the same negative listener.
        if (!isForceUpdate) ((View) cancelIv.getParent()).setOnClickListener(v -> cancelIv.performClick()); // a tap on the word beside it
        /****
         * Displays the button text that updates immediately, whether it is forced or not
         */
        TextView mConfirmUpdateBtn =  findViewById(R.id.upgrade_confirm);
        // Bus.callData returns Object, and the cast assumes a String; the same label is fetched
        // whether the update is forced or not.
        mConfirmUpdateBtn.setText((String)Bus.callData(getContext(),"vbk/getSharkString","key.vbk.app.force.update.button"));

        mConfirmUpdateBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7451, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Without an update listener the confirm button does nothing.
                if (null != updateButtonClickListener) {
                    updateButtonClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Replacing the listener works before or after onCreate, because the button's inner listener
     * reads this field on each click; returns this for chaining.
     */
    public AppUpgradeDialog setUpdateButtonClickListener(View.OnClickListener listener) {
        this.updateButtonClickListener = listener;
        return this;
    }

    public AppUpgradeDialog setNegativeButtonClickListener(View.OnClickListener listener) {
        this.negativeButtonClickListener = listener;
        return this;
    }

    /**
     * Fields start null or false, and build does no checks, so any text left unset reaches its
     * view as null.
     */
    public static class AppUpgradeDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String versionText;
        private String upgradeTip;
        private boolean isForceUpdate = false;
        private String title;
        private String message;
        private String positiveBtnTxt;
        private String negativeBtnTxt;
        private View.OnClickListener negativeButtonClickListener;
        private View.OnClickListener updateButtonClickListener;
        private int gravity;

        public AppUpgradeDialogBuilder() {
        }

        public AppUpgradeDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AppUpgradeDialogBuilder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public AppUpgradeDialogBuilder setPositiveBtnTxt(String btnTxt) {
            this.positiveBtnTxt = btnTxt;
            return this;
        }

        public AppUpgradeDialogBuilder setVersionText(String versionText) {
            this.versionText = versionText;
            return this;
        }

        public AppUpgradeDialogBuilder setForceUpdate(boolean isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
            return this;
        }

        public AppUpgradeDialogBuilder setNegativeBtnTxt(String btnTxt) {
            this.negativeBtnTxt = btnTxt;
            return this;
        }

        public AppUpgradeDialogBuilder setUpgradeTip(String btnTxt) {
            this.upgradeTip = btnTxt;
            return this;
        }

        public AppUpgradeDialogBuilder setUpdateButtonClickListener(View.OnClickListener listener) {
            this.updateButtonClickListener = listener;
            return this;
        }


        public AppUpgradeDialogBuilder setNegativeButtonClickListener(View.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public AppUpgradeDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Each call creates a new dialog that takes the builder's current values, so one builder
         * can produce several dialogs. A supported PatchProxy result is returned in its place.
         */
        public AppUpgradeDialog build(@NonNull Context context) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7452, new Class[]{Context.class});
            if (proxyResult.isSupported) {
                return (AppUpgradeDialog) proxyResult.result;
            } else {
                return new AppUpgradeDialog(this, context);
            }
        }
    }
}
