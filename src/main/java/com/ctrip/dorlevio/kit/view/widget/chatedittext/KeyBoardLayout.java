// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.chatedittext.KeyBoardLayout (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.chatedittext;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;

/**
 * A relative layout (ExtAreaHandleLayout places its ext area at the bottom and the bar above it) that watches the soft keyboard: it compares the window's visible frame with
 * the root view's height on each layout pass and reports the keyboard popping up (with its height,
 * which it also saves under "extra_keyboard_height") or closing.
 */
public class KeyBoardLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    protected Context mContext;
    private boolean keyboardShown;

    public KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int rootHeight = getRootView().getHeight();
        int keyboardHeight = rootHeight - frame.bottom;
        // Less than a fifth of the screen is taken to be the navigation bar, not a keyboard.
        boolean shown = rootHeight > 0 && keyboardHeight > rootHeight / 5;
        if (shown && !keyboardShown) {
            keyboardShown = true;
            SharedPreferencesUtils.put(mContext, "extra_keyboard_height", keyboardHeight);
            onSoftKeyboardPop(keyboardHeight);
        } else if (!shown && keyboardShown) {
            keyboardShown = false;
            onSoftKeyboardClose();
        }
    }

    /** A child added without layout params (the chat input bar) fills the width. */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /** The last keyboard height seen, or 3/7 of the display height when none was saved. */
    public int getDefKeyboardHeight(Context context) {
        int saved = SharedPreferencesUtils.get(context, "extra_keyboard_height", 0);
        return saved != 0 ? saved : DensityUtils.getDisplayHeightPixelsNew(context) * 3 / 7;
    }

    /** Remembers the keyboard height, for panels shown in its place. */
    public void setDefKeyboardHeight(Context context, int height) {
        if (height > 0) {
            SharedPreferencesUtils.put(context, "extra_keyboard_height", height);
        }
    }

    public void onSoftKeyboardPop(int keyboardHeight) {
    }

    public void onSoftKeyboardClose() {
    }
}
