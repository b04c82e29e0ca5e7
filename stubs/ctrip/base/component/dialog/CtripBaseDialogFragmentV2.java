// Stand-in for the maker's SDK class ctrip.base.component.dialog.CtripBaseDialogFragmentV2: the SDK
// dialog (SINGLE, EXCUTE, PROGRESS, CUSTOMER) as an androidx DialogFragment with a plain built view.
// Button clicks go to the callback container first, then to the host fragment, then to the activity.
package ctrip.base.component.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class CtripBaseDialogFragmentV2 extends DialogFragment {
    public static final String KEY_MODEL = "CtripHDBaseDialogFragment";

    protected CtripDialogType mDialogType = CtripDialogType.SINGLE;
    protected String mDialogTag;
    protected String mTitleTxt;
    protected String mContentTxt;
    protected String mPositiveBtnTxt;
    protected String mNegativeBtnTxt;
    protected String mSingleBtnTxt;
    protected boolean bIsBackable = true;
    protected boolean bIsSpaceable = true;
    protected boolean bIsBussinessCancleable = true;
    protected int mGravity = Gravity.CENTER;
    /** Content gravity as a subclass reads it from its arguments. */
    protected int gravity;
    /** Button listeners a subclass keeps for its own buttons. */
    protected View.OnClickListener compatibilityPositiveListener;
    protected View.OnClickListener compatibilityNegativeListener;

    /** Set by CtripDialogManager; not kept across recreation. */
    CtripDialogCallBackContainer callBackContainer;
    Fragment hostFragment;

    public static CtripBaseDialogFragmentV2 getInstance(Bundle bundle) {
        CtripBaseDialogFragmentV2 fragment = new CtripBaseDialogFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        Object model = args == null ? null : args.getSerializable(KEY_MODEL);
        if (model instanceof CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder b = (CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) model;
            mDialogType = b.dialogType == null ? CtripDialogType.SINGLE : b.dialogType;
            mDialogTag = b.tag;
            mTitleTxt = b.hasTitle ? b.dialogTitle : null;
            mContentTxt = b.dialogContext;
            mPositiveBtnTxt = b.postiveText;
            mNegativeBtnTxt = b.negativeText;
            mSingleBtnTxt = b.singleText;
            bIsBackable = b.backable;
            bIsSpaceable = b.spaceable;
            bIsBussinessCancleable = b.bussinessCancleable;
            mGravity = b.gravity;
        }
        setCancelable(bIsBackable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(bIsSpaceable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mDialogType == CtripDialogType.CUSTOMER) {
            View custom = customView();
            if (custom != null) {
                if (custom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) custom.getParent()).removeView(custom);
                }
                return custom;
            }
        }
        int pad = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(260));
        if (mDialogType == CtripDialogType.PROGRESS) {
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.addView(new ProgressBar(getContext()));
            TextView text = text(TextUtils.isEmpty(mContentTxt) ? "Loading…" : mContentTxt, 15, false);
            text.setPadding(pad, 0, 0, 0);
            root.addView(text);
            return root;
        }
        if (!TextUtils.isEmpty(mTitleTxt)) {
            root.addView(text(mTitleTxt, 17, true));
        }
        if (!TextUtils.isEmpty(mContentTxt)) {
            TextView content = text(mContentTxt, 15, false);
            content.setGravity(mGravity);
            content.setPadding(0, dp(8), 0, dp(16));
            root.addView(content);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        if (mDialogType == CtripDialogType.EXCUTE) {
            buttons.addView(button(TextUtils.isEmpty(mNegativeBtnTxt) ? "Cancel" : mNegativeBtnTxt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegativeClick();
                }
            }));
            buttons.addView(button(TextUtils.isEmpty(mPositiveBtnTxt) ? "OK" : mPositiveBtnTxt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositiveClick();
                }
            }));
        } else {
            String label = !TextUtils.isEmpty(mSingleBtnTxt) ? mSingleBtnTxt : !TextUtils.isEmpty(mPositiveBtnTxt) ? mPositiveBtnTxt : "OK";
            buttons.addView(button(label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSingleClick();
                }
            }));
        }
        root.addView(buttons);
        return root;
    }

    private View customView() {
        if (callBackContainer != null && callBackContainer.customView != null) {
            return callBackContainer.customView;
        }
        Object host = hostFragment != null ? hostFragment : getActivity();
        return host instanceof CtripCustomerFragmentCallBack ? ((CtripCustomerFragmentCallBack) host).getCustomerView(mDialogTag) : null;
    }

    private int dp(int v) {
        return (int) (v * requireContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(String s, int sp, boolean bold) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(Color.BLACK);
        if (bold) {
            t.setTypeface(t.getTypeface(), android.graphics.Typeface.BOLD);
        }
        return t;
    }

    private Button button(String label, View.OnClickListener listener) {
        Button b = new Button(getContext());
        b.setText(label);
        b.setOnClickListener(listener);
        return b;
    }

    private Object host() {
        return hostFragment != null ? hostFragment : getActivity();
    }

    protected void onPositiveClick() {
        dismissSelf();
        if (callBackContainer != null && callBackContainer.positiveClickCallBack != null) {
            callBackContainer.positiveClickCallBack.callBack();
        } else if (host() instanceof CtripHandleDialogFragmentEvent) {
            ((CtripHandleDialogFragmentEvent) host()).onPositiveBtnClick(mDialogTag);
        }
    }

    protected void onNegativeClick() {
        dismissSelf();
        if (callBackContainer != null && callBackContainer.negativeClickCallBack != null) {
            callBackContainer.negativeClickCallBack.callBack();
        } else if (host() instanceof CtripHandleDialogFragmentEvent) {
            ((CtripHandleDialogFragmentEvent) host()).onNegtiveBtnClick(mDialogTag);
        }
    }

    protected void onSingleClick() {
        dismissSelf();
        if (callBackContainer != null && callBackContainer.singleClickCallBack != null) {
            callBackContainer.singleClickCallBack.callBack();
        } else if (host() instanceof CtripSingleDialogFragmentCallBack) {
            ((CtripSingleDialogFragmentCallBack) host()).onSingleBtnClick(mDialogTag);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callBackContainer != null && callBackContainer.onCancelCallBack != null) {
            callBackContainer.onCancelCallBack.callBack();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callBackContainer != null && callBackContainer.onStopCallBack != null) {
            callBackContainer.onStopCallBack.callBack();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callBackContainer != null && callBackContainer.dismissCallBack != null) {
            callBackContainer.dismissCallBack.callBack();
        }
    }

    public void dismissSelf() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
