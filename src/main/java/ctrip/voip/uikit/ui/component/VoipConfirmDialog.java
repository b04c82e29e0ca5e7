/*
 * Shows a confirmation dialog with an optional title, an optional message and one or two text
 * buttons, configured through chained setters that only store strings. onCreate inflates the
 * layout and wires the buttons in initViews, then updateViews copies the stored strings into the
 * views. show runs updateViews again after super.show, so values set before a later show are
 * applied then. Each button calls the ButtonClickListener, if one is set, and then dismisses the
 * dialog.
 */
package ctrip.voip.uikit.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.voip.uikit.R;

import app.font.FontApplier;

public class VoipConfirmDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private View dividerView;
    private ButtonClickListener clickListener;
    /**
     * These strings are kept between setter calls and view updates. A null or empty title or
     * content hides its view, and an empty button text falls back to a built-in label.
     */
    private String titleText;
    private String contentText;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * When true, updateViews hides the left button and its divider, leaving only the right button.
     */
    private boolean singleButton = false;

    /**
     * The left button calls onNegativeClick and the right button calls onPositiveClick, and both
     * run before the dialog is dismissed.
     */
    public interface ButtonClickListener {
        void onNegativeClick();

        void onPositiveClick();
    }

    public VoipConfirmDialog(@NonNull Context context) {
        super(context, R.style.uikit_VoipDialog);
    }

    /**
     * Must run before updateViews, which uses every view looked up here; onCreate keeps that
     * order.
     */
    private void initViews() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; the same guard opens most methods in both files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44008, new Class[0]).isSupported) {
            return;
        }
        setContentView(R.layout.uikit_voip_overlay_permission_request_dialog);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.tvContent);
        leftButton = (TextView) findViewById(R.id.lef_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 44011, new Class[]{View.class}).isSupported) {
                    return;
                }
                // A null listener is allowed, and the button then only dismisses the dialog.
                if (clickListener != null) {
                    clickListener.onNegativeClick();
                }
                dismiss();
            }
        });
        rightButton = (TextView) findViewById(R.id.right_btn);
        // The fallback font is applied to the right button only; the left button keeps the
        // layout's font.
        FontApplier.applyFallbackFont(rightButton);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 44012, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onPositiveClick();
                }
                dismiss();
            }
        });
        dividerView = (View) findViewById(R.id.divide_line);
    }

    private void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44009, new Class[0]).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so an unset title sets the view to GONE,
        // which also removes its space from the layout.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
            contentView.setVisibility(View.VISIBLE);
        }
        else {
            contentView.setVisibility(View.GONE);
        }
        // Button labels are never hidden: a null or empty label is replaced by a built-in default
        // text.
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
        else {
            rightButton.setText("Cofirm");
        }
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        else {
            leftButton.setText("Cancle");
        }
        if (singleButton) {
            leftButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        else {
            leftButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public VoipConfirmDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public VoipConfirmDialog setNegativeText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public VoipConfirmDialog setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public VoipConfirmDialog setPositiveText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public VoipConfirmDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 44007, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Touches outside the window no longer close the dialog, but it stays cancelable, so the
        // back key can still close it without calling the listener.
        setCanceledOnTouchOutside(false);
        initViews();
        updateViews();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44010, new Class[0]).isSupported) {
            return;
        }
        // On first use, super.show creates the dialog, which runs onCreate and its own
        // updateViews, so the views exist before this call. Setters called while the dialog is
        // visible reach the views only on the next show.
        super.show();
        updateViews();
    }
}
