/*
 * Shows a dialog fragment with a title, a message, one text field and up to two buttons, all set
 * up from its arguments Bundle. EditDialogBuilder or getInstance puts the values into that Bundle.
 * onCreate reads them into fields through parseArguments, onCreateView inflates the layout and
 * finds the views, and onActivityCreated fills those views and wires the buttons, so these steps
 * must run in that order. Button listeners live in inherited fields and are read only when a click
 * happens, so callers may set them before or after the views exist. Most methods first let the
 * PatchProxy check return its own result in place of the normal code.
 */
package ctrip.android.view.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.login.R;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.foundation.imm.CtripInputMethodManager;

/**
 * 双按键DialogFragment
 */
public class CtripEditDialogFragment extends CtripBaseDialogFragmentV2 {

    /**
     * Bundle keys shared by EditDialogBuilder and parseArguments. The builder writes "title" and
     * "gravity" as literal strings, which equal KEY_TITLE and KEY_GRAVITY.
     */
    public static final String KEY_BACKABLE = "backable";
    public static final String KEY_EDITHINT = "editHint";
    public static final String KEY_GRAVITY = "gravity";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_NEGATIVEBTNTXT = "negativeBtnTxt";
    public static final String KEY_POSITIVEBTNTXT = "positiveBtnTxt";
    public static final String KEY_SPACEABLE = "bIsSpaceable";
    public static final String KEY_TAG = "Tag";
    public static final String KEY_TITLE = "title";
    public static ChangeQuickRedirect changeQuickRedirect;
    private View btnLine;
    private View containerView;
    private TextView contentView;
    private String editHint;
    private EditText editView;
    private TextView negativeView;
    /**
     * Called with containerView on each touch of the container and with null from onStop, so the
     * view argument tells the two cases apart.
     */
    private View.OnClickListener onTouchOutsideListener;
    private TextView positiveView;
    private TextView titleView;

    /**
     * Sets the given Bundle as the arguments without checking it. Keys missing from it parse later
     * as null strings, gravity 0 and false flags.
     */
    public static CtripEditDialogFragment getInstance(Bundle args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 27283, new Class[]{Bundle.class});
        if (proxy.isSupported) {
            return (CtripEditDialogFragment) proxy.result;
        }
        CtripEditDialogFragment instance = new CtripEditDialogFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Copies each argument into the fields the views are filled from. When there are no arguments,
     * every field keeps its default. setCancelable follows the backable flag, so false stops back
     * presses from cancelling the dialog.
     */
    private void parseArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27292, new Class[0]).isSupported || getArguments() == null) {
            return;
        }
        Bundle args = getArguments();
        this.mDialogTag = args.getString(KEY_TAG);
        this.mTitleTxt = args.getString(KEY_TITLE);
        this.mPositiveBtnTxt = args.getString(KEY_POSITIVEBTNTXT);
        this.mNegativeBtnTxt = args.getString(KEY_NEGATIVEBTNTXT);
        this.mContentTxt = args.getString(KEY_MESSAGE);
        this.gravity = args.getInt("gravity");
        this.editHint = args.getString(KEY_EDITHINT);
        this.bIsBackable = args.getBoolean(KEY_BACKABLE);
        this.bIsSpaceable = args.getBoolean(KEY_SPACEABLE);
        setCancelable(this.bIsBackable);
    }

    /**
     * editView is assigned only in onCreateView, so calling this before the view exists throws a
     * NullPointerException.
     */
    public String getEditContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27291, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.editView.getText().toString();
    }

    /**
     * Needs both editView and a context, so call it only while the fragment is attached and its
     * view exists.
     */
    public void hideInputSoft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27286, new Class[0]).isSupported) {
            return;
        }
        CtripInputMethodManager.hideSoftInput(getContext(), this.editView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27287, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        TextView textView = this.titleView;
        // The title is hidden with 8 (the value of View.GONE) when it is null or empty, and shown
        // with 0 otherwise.
        boolean isEmpty = TextUtils.isEmpty(this.mTitleTxt);
        int i = 0;
        if (isEmpty) {
            i = 8;
        }
        ResoucesUtils.setVisibility(textView, i);
        this.titleView.setText(this.mTitleTxt);
        this.contentView.setText(this.mContentTxt);
        // When the bold positive text is empty, both the positive button and the divider are
        // hidden, which leaves only the negative button.
        CharSequence blodString = ResoucesUtils.getBlodString(this.mPositiveBtnTxt);
        if (TextUtils.isEmpty(blodString)) {
            ResoucesUtils.setVisibility(this.positiveView, 8);
            ResoucesUtils.setVisibility(this.btnLine, 8);
        } else {
            this.positiveView.setText(blodString);
            // Reads compatibilityPositiveListener at click time, so a listener set later still
            // runs. A positive click does not dismiss the dialog; that is left to the listener.
            this.positiveView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    View.OnClickListener onClickListener;
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27294, new Class[]{View.class}).isSupported) {
                        if ((onClickListener = CtripEditDialogFragment.this.compatibilityPositiveListener) != null) {
                            onClickListener.onClick(v);
                        }
                    }
                }
            });
        }
        if (TextUtils.isEmpty(this.mNegativeBtnTxt)) {
            ResoucesUtils.setVisibility(this.negativeView, 8);
        } else {
            this.negativeView.setText(this.mNegativeBtnTxt);
            // Unlike the positive button, a negative click always dismisses the dialog after
            // calling any listener.
            this.negativeView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    View.OnClickListener onClickListener;
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27295, new Class[]{View.class}).isSupported) {
                        if ((onClickListener = CtripEditDialogFragment.this.compatibilityNegativeListener) != null) {
                            onClickListener.onClick(v);
                        }
                        CtripEditDialogFragment.this.dismiss();
                    }
                }
            });
        }
        this.editView.setHint(this.editHint);
        setCancelable(this.bIsBackable);
        // Returning false leaves the touch unconsumed, so the container's normal handling still
        // runs after the outside-touch listener.
        this.containerView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 27296, new Class[]{View.class, MotionEvent.class});
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (CtripEditDialogFragment.this.onTouchOutsideListener != null) {
                    CtripEditDialogFragment.this.onTouchOutsideListener.onClick(CtripEditDialogFragment.this.containerView);
                }
                return false;
            }
        });
    }

    /**
     * Arguments must be parsed here, because onActivityCreated reads the resulting fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27284, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    /**
     * Only inflates the layout and looks up the views. Text, visibility and listeners are applied
     * later in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 27285, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = inflater.inflate(R.layout.common_edit_dialog_layout, container, false);
        this.titleView = (TextView) view.findViewById(R.id.titel_text);
        this.contentView = (TextView) view.findViewById(R.id.content_text);
        this.editView = (EditText) view.findViewById(R.id.edit_text);
        this.negativeView = (TextView) view.findViewById(R.id.lef_btn);
        this.btnLine = view.findViewById(R.id.btn_line);
        this.positiveView = (TextView) view.findViewById(R.id.right_btn);
        this.containerView = view.findViewById(R.id.container);
        return view;
    }

    /**
     * Each time the fragment stops, the outside-touch listener is called with a null view, unlike
     * real touches, which pass containerView.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27290, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        View.OnClickListener onClickListener = this.onTouchOutsideListener;
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
    }

    /**
     * Stores the listener for the click wrapper in onActivityCreated. If the view already exists,
     * it also replaces the view's listener. Once onActivityCreated has run, clicks then go
     * straight to this listener without the automatic dismiss.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 27289, new Class[]{View.OnClickListener.class}).isSupported) {
            this.compatibilityNegativeListener = listener;
            TextView textView = this.negativeView;
            if (textView != null) {
                textView.setOnClickListener(listener);
            }
        }
    }

    public void setOnTouchOutsideListener(View.OnClickListener onTouchOutsideListener) {
        this.onTouchOutsideListener = onTouchOutsideListener;
    }

    /**
     * Same as setNegativeListener. After onActivityCreated the view's wrapper is replaced, and the
     * positive wrapper never dismissed anyway.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 27288, new Class[]{View.OnClickListener.class}).isSupported) {
            this.compatibilityPositiveListener = listener;
            TextView textView = this.positiveView;
            if (textView != null) {
                textView.setOnClickListener(listener);
            }
        }
    }

    /**
     * Adds the tag to a CtripBaseActivity's list of dialog tags, then adds this fragment under
     * that tag. commitAllowingStateLoss lets the add go through even after the activity has saved
     * its state, but the dialog is then not restored. An IllegalStateException is printed and
     * swallowed, and the tag stays in the list.
     */
    public void showEditeDialog(FragmentManager mFragmentManager, FragmentActivity activity, String dialogTag) {
        if (!PatchProxy.proxy(new Object[]{mFragmentManager, activity, dialogTag}, this, changeQuickRedirect, false, 27293, new Class[]{FragmentManager.class, FragmentActivity.class, String.class}).isSupported) {
            try {
                if (activity instanceof CtripBaseActivity) {
                    ((CtripBaseActivity) activity).getDialogFragmentTags().add(dialogTag);
                }
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.add(this, dialogTag);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects dialog settings. Fields that are never set go into the Bundle as null, 0 or false.
     */
    public static class EditDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean backable;
        private String editHint;
        private int gravity;
        private String message;
        private String negativeBtnTxt;
        private String positiveBtnTxt;
        private boolean spaceable;
        private String tag;
        private String title;

        /**
         * Builds a new fragment from the current values on each call, so one builder can produce
         * several dialogs. Each dialog reads these values back in onCreate.
         */
        public CtripEditDialogFragment createEditDialog() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27297, new Class[0]);
            if (proxy.isSupported) {
                return (CtripEditDialogFragment) proxy.result;
            }
            CtripEditDialogFragment dialog = new CtripEditDialogFragment();
            Bundle options = new Bundle();
            options.putString(CtripEditDialogFragment.KEY_TAG, this.tag);
            options.putString("title", this.title);
            options.putString(CtripEditDialogFragment.KEY_MESSAGE, this.message);
            options.putString(CtripEditDialogFragment.KEY_POSITIVEBTNTXT, this.positiveBtnTxt);
            options.putString(CtripEditDialogFragment.KEY_NEGATIVEBTNTXT, this.negativeBtnTxt);
            options.putInt("gravity", this.gravity);
            options.putString(CtripEditDialogFragment.KEY_EDITHINT, this.editHint);
            options.putBoolean(CtripEditDialogFragment.KEY_SPACEABLE, this.spaceable);
            options.putBoolean(CtripEditDialogFragment.KEY_BACKABLE, this.backable);
            dialog.setArguments(options);
            return dialog;
        }

        /**
         * false stops back presses from cancelling the dialog, through setCancelable in
         * parseArguments.
         */
        public EditDialogBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        public EditDialogBuilder setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        public EditDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public EditDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public EditDialogBuilder setNegativeBtnTxt(String negativeBtnTxt) {
            this.negativeBtnTxt = negativeBtnTxt;
            return this;
        }

        public EditDialogBuilder setPositiveBtnTxt(String positiveBtnTxt) {
            this.positiveBtnTxt = positiveBtnTxt;
            return this;
        }

        public EditDialogBuilder setSpacable(boolean spacable) {
            this.spaceable = spacable;
            return this;
        }

        public EditDialogBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public EditDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
