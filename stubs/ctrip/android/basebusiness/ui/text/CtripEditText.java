// Stand-in for the maker's base-business edit box (ctrip.android.basebusiness.ui.text, not in the first
// commit): an edit text with a clear button at its end that empties it.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;

public class CtripEditText extends LinearLayout {
    private final CtripKeyboardEditText mEditText;
    private final ImageView mClearButton;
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
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mClearButton = new ImageView(context);
        mClearButton.setVisibility(GONE);
        mClearButton.setOnClickListener(v -> mEditText.setText(""));
        addView(mClearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
        mEditText.setSelection(Math.max(0, Math.min(index, mEditText.length())));
    }

    /** Replaces the watcher set before (null removes it). */
    public void setEditorWatchListener(TextWatcher textWatcher) {
        if (watcher != null) mEditText.removeTextChangedListener(watcher);
        watcher = textWatcher;
        if (textWatcher != null) mEditText.addTextChangedListener(textWatcher);
    }

    public void setCleanImg(int resId) {
        mClearButton.setImageResource(resId);
    }

    public void setCleanImg(int resId, int width, int height) {
        mClearButton.setImageResource(resId);
        mClearButton.setLayoutParams(new LayoutParams(width, height));
    }

    public void showClearButton(boolean show) {
        mClearButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return mEditText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean hasFocus() {
        return mEditText.hasFocus();
    }

    @Override
    public void clearFocus() {
        mEditText.clearFocus();
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        mEditText.setOnFocusChangeListener(l);
    }
}
