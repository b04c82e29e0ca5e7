/*
 * A Dialog that shows a loading layout with an optional tip line and an optional close icon. Each
 * constructor sets its flags before calling init, which inflates the layout, applies the flags to
 * the tip and close views, and hooks up the close click. The static refreshDialog shows or
 * dismisses a dialog, guarded against a finishing Activity. Close taps notify
 * OnCloseClickListener, and cancel() notifies OnDialogCanceled.
 */
package com.ctrip.implus.kit.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;

public class LoadingDialogFragment extends Dialog {

    private View mRootView;
    /**
     * isShowTip and isShowClose are read only inside init, so setting them after construction has
     * no effect on the views.
     */
    private boolean isShowTip = false;
    private TextView mTip;
    private IconFontView tvClose;
    private boolean isShowClose = false;

    /**
     * Called after the close icon has dismissed the dialog.
     */
    public OnCloseClickListener onCloseClickListener;
    private OnDialogCanceled mOnDialogCanceled;

    public LoadingDialogFragment(Context context) {
        super(context, R.style.Theme_LoadingDialog);
        init(null);
    }

    public LoadingDialogFragment(Context context, int themeResId) {
        super(context, themeResId);
        init(null);
    }

    public LoadingDialogFragment(Context context, boolean isShowClose) {
        super(context, R.style.Theme_LoadingDialog);
        // Assigned before init so that init sees the flag.
        this.isShowClose = isShowClose;
        init(null);
    }

    public LoadingDialogFragment(Context context, boolean isShowTip, String tip) {
        super(context, R.style.Theme_LoadingDialog);
        this.isShowTip = isShowTip;
        init(tip);
    }

    public void setOnDialogCanceled(OnDialogCanceled onDialogCanceled) {
        mOnDialogCanceled = onDialogCanceled;
    }

    private void init(String tip) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dorlevio_dialog_chat_loading_common, null);
        mTip = (TextView) mRootView.findViewById(R.id.tip);
        tvClose = (IconFontView)mRootView.findViewById(R.id.tv_close);
        // The tip is shown only when the flag is set and the text is non-empty; the other
        // constructors pass null and so always hide it.
        if (isShowTip && !TextUtils.isEmpty(tip)) {
            mTip.setVisibility(View.VISIBLE);
            mTip.setText(tip);
        } else {
            mTip.setVisibility(View.GONE);
        }
        if (isShowClose) {
            tvClose.setVisibility(View.VISIBLE);
        } else {
            tvClose.setVisibility(View.GONE);
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.dismiss does not go through cancel(), so a close tap notifies
                // onCloseClickListener but not mOnDialogCanceled.
                dismiss();
                if(onCloseClickListener != null) {
                    onCloseClickListener.onClose();
                }
            }
        });
        setContentView(mRootView);
    }

    public static void refreshDialog(Context context, LoadingDialogFragment loadingDialogFragment, boolean visible) {
        // Any exception from showing or dismissing is caught and printed, so callers never receive
        // it.
        try {
            if (visible) {
                // Showing needs an Activity context; any other context, or null, makes the call do
                // nothing.
                if (context != null && context instanceof Activity) {
                    Activity ownerActivity = (Activity) context;
                    if (loadingDialogFragment == null) {
                        loadingDialogFragment = new LoadingDialogFragment(ownerActivity);
                    }
                    // Skips showing while the Activity is finishing, when its window is being torn
                    // down.
                    if (ownerActivity != null && !ownerActivity.isFinishing()) {
                        loadingDialogFragment.setOwnerActivity(ownerActivity);
                        loadingDialogFragment.setCancelable(true);
                        loadingDialogFragment.show();
                    }
                }
            } else {
                // A dialog is dismissed only while showing and only if its owner Activity is set
                // and not finishing; one without an owner Activity stays open.
                if (loadingDialogFragment != null && loadingDialogFragment.isShowing()) {
                    Activity ownerActivity = loadingDialogFragment.getOwnerActivity();
                    if (ownerActivity != null && !ownerActivity.isFinishing()) {
                        loadingDialogFragment.dismiss();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnCloseClickListner(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mOnDialogCanceled != null) {
            mOnDialogCanceled.onCancel();
        }
    }

    public interface OnDialogCanceled {
        void onCancel();
    }

    public interface OnCloseClickListener {
        void onClose();
    }

}
