/*
 * Shows a confirm dialog with a title, a message and two buttons, configured from a DialogModel
 * passed in the fragment arguments. getInstance stores the arguments. onCreate rebuilds the model
 * from them and copies its texts, tags and gravity into fields mostly inherited from
 * BaseDialogFragment. onCreateView then inflates the layout and applies those values, falling back
 * to default button labels when the texts are empty. Each button runs the inherited callback
 * first, then the compatibility listener, and then dismisses the dialog.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;

public class HandleInfoDialogFragment extends BaseDialogFragment{
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mDlgTitle;
    private TextView mDlgContent;
    private TextView mBtnLeft;
    private TextView mRightBtn;

    private DialogType mOldDialogTag;
    private String mOldTag;

    /**
     * 右侧点击事件
     */
    private View.OnClickListener mExcuitePositiveListener;
    /**
     * 左侧点击事件
     */
    private View.OnClickListener mExcuiteNegativeListener;

    /**
     * The bundle must hold a DialogModel.DialogModelBuilder under the key "BaseDialogFragment";
     * onCreate casts it back to that type.
     */
    public static HandleInfoDialogFragment getInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 3673, new Class[]{Bundle.class});
        if (result.isSupported) {
            return (HandleInfoDialogFragment) result.result;
        }
        HandleInfoDialogFragment mExitDialog = new HandleInfoDialogFragment();
        mExitDialog.setArguments(bundle);
        return mExitDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3674, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Fragment arguments survive recreation, so the model is rebuilt each time the
            // fragment is created and refills the fields below.
            DialogModel dialogModel = ((DialogModel.DialogModelBuilder) getArguments().getSerializable("BaseDialogFragment")).creat();
            if (dialogModel != null) {
                this.mDialogTag = dialogModel.getTag();
                this.mOldTag = dialogModel.getOldTag();
                this.mOldDialogTag = dialogModel.getOldDialogType();
                this.mTitleTxt = dialogModel.getDialogTitle();
                this.mPositiveBtnTxt = dialogModel.getPostiveText();
                this.mNegativeBtnTxt = dialogModel.getNegativeText();
                this.mContentTxt = dialogModel.getDialogContext();
                this.gravity = dialogModel.getGravity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3675, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.dorlevio_dialog_excute_layout, container, false);
        // Taps on the root view that no child consumes go to the inherited mSpaceClickListener.
        view.setOnClickListener(mSpaceClickListener);
        this.mDlgTitle = (TextView) FindViewUtils.findView(view, R.id.titel_text);
        this.mDlgContent = (TextView) FindViewUtils.findView(view, R.id.content_text);
        // Message text and gravity are applied only when the text is non-empty; a gravity of -1
        // keeps the layout's own alignment.
        if (!TextUtils.isEmpty(mContentTxt.toString())) {
            mDlgContent.setText(mContentTxt);
            if (gravity != -1) {
                mDlgContent.setGravity(gravity);
            }
        }
        this.mBtnLeft = (TextView) FindViewUtils.findView(view, R.id.lef_btn);
        this.mRightBtn = (TextView) FindViewUtils.findView(view, R.id.right_btn);

        // The title is shown only when it has text and the inherited mHasTitle flag is set;
        // otherwise it keeps the layout's visibility.
        if (!TextUtils.isEmpty(mTitleTxt.toString()) && mHasTitle) {
            mDlgTitle.setVisibility(View.VISIBLE);
            mDlgTitle.setText(mTitleTxt);
        }

        mExcuitePositiveListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3676, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Both callbacks run inside one try, so if the first throws, the second is
                // skipped. The exception is printed, and dismissSelf still runs, so the dialog
                // closes either way.
                try {
                    if (positiveClickCallBack != null) {
                        positiveClickCallBack.callBack();
                    }
                    if (compatibilityPositiveListener!=null) {
                        compatibilityPositiveListener.onClick(view);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                dismissSelf();
            }
        };
        mExcuiteNegativeListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3677, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Same order and error handling as the positive side, using the negative
                // callbacks.
                try {
                    if (negativeClickCallBack != null) {
                        negativeClickCallBack.callBack();
                    }
                    if (compatibilityNegativeListener!=null) {
                        compatibilityNegativeListener.onClick(view);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                dismissSelf();
            }
        };

        // Empty text falls back to the OK string resource; the right button is the positive one.
        if (!TextUtils.isEmpty(mPositiveBtnTxt.toString())) {
            mRightBtn.setText(mPositiveBtnTxt);
        } else {
            mRightBtn.setText(R.string.key_dorlevio_ok);
        }
        mRightBtn.setOnClickListener(mExcuitePositiveListener);
        mRightBtn.setBackgroundResource(R.drawable.dorlevio_selector_positive);

        // Empty text falls back to the cancel string resource; the left button is the negative
        // one.
        if (!TextUtils.isEmpty(mNegativeBtnTxt.toString())) {
            mBtnLeft.setText(mNegativeBtnTxt);
        } else {
            mBtnLeft.setText(R.string.key_dorlevio_cancel);
        }
        mBtnLeft.setOnClickListener(mExcuiteNegativeListener);
        mBtnLeft.setBackgroundResource(R.drawable.dorlevio_selector_negative);
        return view;
    }

}
