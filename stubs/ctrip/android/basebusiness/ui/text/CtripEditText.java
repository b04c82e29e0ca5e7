// Stand-in for the maker's input bar (ctrip.android.basebusiness.ui.text.CtripEditText), not in the first commit.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;

/** An edit text with a clear button that shows while it has focus and text. */
public class CtripEditText extends LinearLayout {
    private final CtripKeyboardEditText mEditText;
    private final ImageView mCleanImg;
    private TextWatcher watcher;

    public CtripEditText(Context context) {
        this(context, null);
    }

    public CtripEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new CtripKeyboardEditText(context);
        mEditText.setBackground(null);
        mCleanImg = new ImageView(context);
        mCleanImg.setVisibility(GONE);
        mCleanImg.setOnClickListener(v -> mEditText.setText(""));
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mCleanImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
                if (watcher != null) watcher.beforeTextChanged(s, a, b, c);
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
                if (watcher != null) watcher.onTextChanged(s, a, b, c);
            }

            public void afterTextChanged(Editable s) {
                showClearButton(mEditText.hasFocus() && s.length() > 0);
                if (watcher != null) watcher.afterTextChanged(s);
            }
        });
    }

    public CtripKeyboardEditText getmEditText() {
        return mEditText;
    }

    public String getEditorText() {
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void setEditorText(String text) {
        mEditText.setText(text);
    }

    public void setEditorHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    public void setEditorWatchListener(TextWatcher watcher) {
        this.watcher = watcher;
    }

    public void setCleanImg(int resId) {
        mCleanImg.setImageResource(resId);
    }

    public void setCleanImg(int resId, int width, int height) {
        mCleanImg.setImageResource(resId);
        mCleanImg.setLayoutParams(new LayoutParams(width, height));
    }

    public void showClearButton(boolean show) {
        mCleanImg.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        mEditText.setOnFocusChangeListener(l);
    }
}
