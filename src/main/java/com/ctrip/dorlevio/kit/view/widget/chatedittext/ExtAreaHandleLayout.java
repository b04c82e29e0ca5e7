/*
 * Keeps an extra panel the same height as the soft keyboard, so the bottom area can show either
 * the keyboard or a function panel at that height. The overridden onSoftKeyboardPop and
 * onSoftKeyboardClose drive mExtAreaState. A pop records the keyboard height and shows or resizes
 * the panel. A close hides the panel unless closeSoftKeyboard has just asked to keep it. Every
 * resize goes through setExtAreaHeight on the view given to setExtAreaLayoutView and reports the
 * final height to extAreaHeightChanged.
 */
package com.ctrip.dorlevio.kit.view.widget.chatedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ctrip.dorlevio.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *
 * 添加一个区域，它的展开高度 同键盘
 * 适用于： 键盘展开的同时，添加布局
 *
 */
public class ExtAreaHandleLayout extends KeyBoardLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * NONE means hidden or about to hide, FUNCTION means the panel is shown with the keyboard
     * closed, and KEYBOARD is set on every keyboard pop.
     */
    public static final int EXT_AREA_STATE_NONE = 10;
    public static final int EXT_AREA_STATE_FUNCTION = 11;
    public static final int EXT_AREA_STATE_KEYBOARD = 12;
    protected int mExtAreaState = EXT_AREA_STATE_NONE;
    protected View mExtAreaLayoutView ;
    /**
     * When false, the next keyboard close leaves the panel open. closeSoftKeyboard clears it;
     * onSoftKeyboardClose, showExtArea and the delayed resize on pop set it back to true.
     */
    private boolean isExtAreaNeedHide = true;
    /**
     * Starts at the stored default keyboard height, then follows each positive height applied or
     * reported by a pop. Hiding never zeroes it, so showing again restores the last size.
     */
    protected int mExtAreaHeight = getDefKeyboardHeight(mContext);
    protected int mExtAreaLayoutId;

    //操作类型 ， 关闭键盘、切换表情、功能区
    public static final int ACTION_TYPE_NONE = 0x00;
    public static final int ACTION_TYPE_KEYBOARD = 0x01;
    public static final int ACTION_TYPE_EMOJI = 0x02;
    public static final int ACTION_TYPE_MEDIA = 0x03;
    public static final int ACTION_TYPE_REPLY = 0x04;

    public ExtAreaHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The panel's current on-screen height, or 0 with no view set; only the close log reads it.
     */
    private int getExtAreaHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3474, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (mExtAreaLayoutView != null) {
            return mExtAreaLayoutView.getHeight();
        }
        return 0;
    }

    /**
     * 设置输入区域的 高度
     * @param targetHeight 目标高度
     */
    private void setExtAreaHeight(int targetHeight) {
        if (PatchProxy.proxy(new Object[]{targetHeight}, this, changeQuickRedirect, false, 3473, new Class[]{int.class}).isSupported) {
            return;
        }

        // Positive targets are passed through KeyboardPanelCheck.safeHeight; zero or negative
        // targets become 0.
        int height = 0;
        if (targetHeight > 0) {
            height = KeyboardPanelCheck.safeHeight(mContext, targetHeight);
        }

        // A non-positive result hides the panel and keeps mExtAreaHeight. Otherwise the panel's
        // params must be LinearLayout.LayoutParams for the cast to work.
        if (height <= 0) {
            mExtAreaLayoutView.setVisibility(GONE);
        } else {
            mExtAreaLayoutView.setVisibility(VISIBLE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mExtAreaLayoutView.getLayoutParams();
            layoutParams.height = height;
            mExtAreaLayoutView.setLayoutParams(layoutParams);
            mExtAreaHeight = height;
        }
        extAreaHeightChanged(height);
    }

    /**
     * Every ViewGroup.addView overload, including XML inflation, ends here. The count is read
     * before adding, so at most two children fit. The first child is pinned to the bottom and
     * given keyboard_layout_id when getId is negative (View.NO_ID is -1), and the second sits
     * above it. Both need RelativeLayout.LayoutParams.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{child, index, params}, this, changeQuickRedirect, false, 3472, new Class[]{View.class, int.class, ViewGroup.LayoutParams.class}).isSupported) {
            return;
        }

        int childCount = getChildCount();
        if (childCount > 1) {
            throw new IllegalStateException("can host only one direct child");
        }

        super.addView(child, index, params);
        if (childCount == 0) {
            //保存布局ID
            mExtAreaLayoutId = child.getId();
            if (mExtAreaLayoutId < 0) {
                mExtAreaLayoutId = R.id.keyboard_layout_id;
                child.setId(mExtAreaLayoutId);
            }

            //底部显示
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            child.setLayoutParams(layoutParams);
        } else if (childCount == 1) {
            //依附键盘显示
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, mExtAreaLayoutId);
            child.setLayoutParams(layoutParams);
        }
    }

    /**
     * 打开键盘
     */
    public void openSoftKeyboard(EditText et){
        if (PatchProxy.proxy(new Object[]{et}, this, changeQuickRedirect, false, 3480, new Class[]{EditText.class}).isSupported) {
            return;
        }

        // Focus is set up first because showSoftInput acts on the focused view; SHOW_IMPLICIT asks
        // for the keyboard without forcing it.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 打开输入功能区域
     */
    public void showExtArea(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3477, new Class[0]).isSupported) {
            return;
        }

        // Acts only from NONE and reopens the panel at the last known height.
        if (mExtAreaState == EXT_AREA_STATE_NONE) {
            setExtAreaHeight(mExtAreaHeight);
            isExtAreaNeedHide = true;
            mExtAreaState = EXT_AREA_STATE_FUNCTION;
        }

    }

    /**
     * 关闭输入功能区域
     */
    public void hideExtArea(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3475, new Class[0]).isSupported) {
            return;
        }

        // The state flips to NONE at once while the resize waits for the posted runnable, so a
        // second call before it runs does nothing.
        if (mExtAreaState != EXT_AREA_STATE_NONE) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3483, new Class[0]).isSupported) {
                        return;
                    }

                    setExtAreaHeight(0);
                }
            });
            mExtAreaState = EXT_AREA_STATE_NONE;
        }
    }

    /**
     * 延时关闭输入功能区域
     */
    public void hideExtArea(int delay){
        if (PatchProxy.proxy(new Object[]{delay}, this, changeQuickRedirect, false, 3476, new Class[]{int.class}).isSupported) {
            return;
        }

        if (mExtAreaState != EXT_AREA_STATE_NONE) {
            // delay is in milliseconds; the state still changes immediately.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3484, new Class[0]).isSupported) {
                        return;
                    }

                    setExtAreaHeight(0);
                }
            }, delay);
            mExtAreaState = EXT_AREA_STATE_NONE;
        }
    }

    /**
     * Must be set before any show, hide or pop resizes the panel, since setExtAreaHeight uses it
     * without a check.
     */
    public void setExtAreaLayoutView(View view) {
        mExtAreaLayoutView = view;
    }

    /**
     * 关闭键盘
     */
    public void closeSoftKeyboard(EditText et){
        if (PatchProxy.proxy(new Object[]{et}, this, changeQuickRedirect, false, 3481, new Class[]{EditText.class}).isSupported) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The keyboard close triggered here then keeps the panel at keyboard height;
        // onSoftKeyboardClose sets the flag back to true.
        isExtAreaNeedHide = false;
    }

    /**
     * Gets the height after safeHeight, or 0 when the panel was hidden.
     */
    public void extAreaHeightChanged(int height) {
        //子类应覆盖实现
    }

    @Override
    public void onSoftKeyboardClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3479, new Class[0]).isSupported) {
            return;
        }

        KeyboardPanelCheck.log("kb_close", mExtAreaState, mExtAreaHeight, getExtAreaHeight(), isExtAreaNeedHide, -1);

        // A keyboard that was up leaves the state at FUNCTION; any other state falls to NONE.
        mExtAreaState = mExtAreaState == EXT_AREA_STATE_KEYBOARD ? EXT_AREA_STATE_FUNCTION : EXT_AREA_STATE_NONE;

        // hideExtArea does nothing in NONE, so this hides only a panel left in FUNCTION. Example:
        // the keyboard is dismissed from KEYBOARD with the flag true and window focus, so the
        // state goes to FUNCTION, then NONE, and the panel goes to 0.
        if (isExtAreaNeedHide && hasWindowFocus()) {
            hideExtArea();
        }

        // Reset so only the one close right after closeSoftKeyboard keeps the panel.
        isExtAreaNeedHide = true;
    }

    @Override
    public void onSoftKeyboardPop(int keyboardHeight) {
        if (PatchProxy.proxy(new Object[]{keyboardHeight}, this, changeQuickRedirect, false, 3478, new Class[]{int.class}).isSupported) {
            return;
        }

        // A new positive height is stored in the field and through setDefKeyboardHeight, which the
        // field initializer reads. A keyboard of 900 replacing a default of 800 makes the panel
        // 900 tall.
        if (keyboardHeight > 0 && keyboardHeight != mExtAreaHeight) {
            mExtAreaHeight = keyboardHeight;
            setDefKeyboardHeight(mContext, keyboardHeight);
        }

        //键盘弹起
        if (mExtAreaState == EXT_AREA_STATE_NONE) {
            showExtArea();
        } else if (mExtAreaState == EXT_AREA_STATE_FUNCTION) {
            //直接从功能区切换时
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3485, new Class[0]).isSupported) {
                        return;
                    }

                    setExtAreaHeight(mExtAreaHeight);
                    isExtAreaNeedHide = true;
                }
            }, 150L);
        }

        // The state always ends at KEYBOARD, overriding the FUNCTION that showExtArea set, so the
        // next close returns it to FUNCTION.
        mExtAreaState = EXT_AREA_STATE_KEYBOARD;
    }
}
