// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.dialog.BaseDialogFragment (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;

/**
 * Base of the kit's dialogs. It reads the DialogModel.DialogModelBuilder stored under
 * "BaseDialogFragment" in the arguments; on its own it shows the PROGRESS (spinner and text) and
 * SINGLE (text and one button) dialogs. A tap outside closes it when the model is spaceable, Back
 * when it is backable.
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * Copied from the model's tag; it keeps its default null when the arguments hold no model.
     */
    public String mDialogTag;
    /**
     * Stays null when the arguments hold no model, and then neither the PROGRESS nor the SINGLE
     * branch of onCreateView runs, so only the text views can appear.
     */
    protected DialogType mDialogType;
    protected CharSequence mTitleTxt = "";
    protected CharSequence mContentTxt = "";
    protected CharSequence mPositiveBtnTxt = "";
    protected CharSequence mNegativeBtnTxt = "";
    protected CharSequence mSingleBtnTxt = "";
    /**
     * -1 leaves the content text at its default gravity; onCreateView passes any other value to
     * setGravity, and only for the content, not the title.
     */
    protected int gravity = -1;
    protected boolean mHasTitle;
    /**
     * Read both by onCreateDialog's tap-outside setting and by mSpaceClickListener; it stays true
     * when no model is given.
     */
    protected boolean mSpaceable = true;
    /**
     * The key listener in onCreateDialog swallows Back only while this is false.
     */
    protected boolean mBackable = true;
    /**
     * Set by the caller; of these five callbacks, this class itself invokes only
     * singleClickCallBack and compatibilityPositiveListener, both from the SINGLE button.
     */
    public DialogHandleEvent singleClickCallBack;
    public DialogHandleEvent positiveClickCallBack;
    public DialogHandleEvent negativeClickCallBack;
    public View.OnClickListener compatibilityPositiveListener;
    public View.OnClickListener compatibilityNegativeListener;

    /**
     * This class attaches it to no view; a view that gets it dismisses the dialog only while
     * mSpaceable is true.
     */
    protected final View.OnClickListener mSpaceClickListener = v -> {
        if (mSpaceable) {
            dismissSelf();
        }
    };

    /**
     * The args should hold a DialogModel.DialogModelBuilder under the key "BaseDialogFragment";
     * any other args leave every field at its default.
     */
    public static BaseDialogFragment getInstance(Bundle args) {
        BaseDialogFragment fragment = new BaseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that it is in place before onCreateDialog builds the dialog;
        // STYLE_NO_TITLE drops the dialog's own title bar.
        setStyle(STYLE_NO_TITLE, 0);
        // The model is built again from the builder on each onCreate, so the fields are filled
        // again when the fragment is re-created from its arguments.
        if (getArguments() != null && getArguments().getSerializable("BaseDialogFragment") instanceof DialogModel.DialogModelBuilder) {
            DialogModel model = ((DialogModel.DialogModelBuilder) getArguments().getSerializable("BaseDialogFragment")).creat();
            mDialogTag = model.getTag();
            mDialogType = model.getDialogType();
            mTitleTxt = model.getDialogTitle();
            mContentTxt = model.getDialogContext();
            mPositiveBtnTxt = model.getPostiveText();
            mNegativeBtnTxt = model.getNegativeText();
            mSingleBtnTxt = model.getSingleText();
            gravity = model.getGravity();
            mHasTitle = model.isHasTitle();
            mSpaceable = model.isSpaceable();
            mBackable = model.isBackable();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside cancels the dialog only when the model allows it.
        dialog.setCanceledOnTouchOutside(mSpaceable);
        // Returning true consumes the key: Back does nothing while mBackable is false, and any
        // other key, or Back when backable, goes on to the default handling.
        dialog.setOnKeyListener((DialogInterface d, int keyCode, KeyEvent event) -> keyCode == KeyEvent.KEYCODE_BACK && !mBackable);
        if (dialog.getWindow() != null) {
            // A transparent window lets only the white root column built in onCreateView show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels, for example 32 px at density 2.0; the SINGLE button uses the same
        // padding.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // A PROGRESS dialog puts the spinner above any title or content text.
        if (mDialogType == DialogType.PROGRESS) {
            root.addView(new ProgressBar(getActivity()));
        }
        // The title is shown only when the model asks for one and its text is non-empty.
        if (mHasTitle && !TextUtils.isEmpty(mTitleTxt)) {
            TextView title = new TextView(getActivity());
            title.setText(mTitleTxt);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(mContentTxt)) {
            TextView content = new TextView(getActivity());
            content.setText(mContentTxt);
            content.setTextColor(Color.BLACK);
            if (gravity != -1) content.setGravity(gravity);
            root.addView(content);
        }
        if (mDialogType == DialogType.SINGLE) {
            TextView button = new TextView(getActivity());
            // An empty button text falls back to "OK".
            button.setText(TextUtils.isEmpty(mSingleBtnTxt) ? "OK" : mSingleBtnTxt);
            button.setTextColor(Color.BLACK);
            button.setPadding(pad, pad, pad, pad);
            // Runs the new-style callback, then the listener, then closes the dialog, whether or
            // not either callback is set.
            button.setOnClickListener(v -> {
                if (singleClickCallBack != null) singleClickCallBack.callBack();
                if (compatibilityPositiveListener != null) compatibilityPositiveListener.onClick(v);
                dismissSelf();
            });
            root.addView(button);
        }
        return root;
    }

    public void dismissSelf() {
        // With no fragment manager the fragment is not attached and there is nothing to dismiss;
        // allowing state loss lets the dismiss commit run even after the host has saved its state.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
