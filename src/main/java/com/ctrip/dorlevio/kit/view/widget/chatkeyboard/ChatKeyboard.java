/*
 * Switches the chat input area between the system soft keyboard and a bottom expand panel holding
 * an emoji panel or a function panel, never both visible together. Public handlers for taps on the
 * content area, input box, emoji and more buttons, and for Back, decide whether to show a panel,
 * hide it or hand focus back to the keyboard. Panel height comes from the keyboard height,
 * measured through the window's visible frame. Each nonzero measurement is saved in
 * SharedPreferences, and a fixed default is used until one exists. Listeners are told whenever a
 * panel is shown or hidden.
 */
package com.ctrip.dorlevio.kit.view.widget.chatkeyboard;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.InputMethodUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 聊天消息输入键盘模块（表情 / 扩展功能面板与系统软键盘互斥切换）。
 */
public class ChatKeyboard {

    /** 软键盘高度默认值，尚未缓存过真实高度前使用 */
    private static final int SOFT_KEYBOARD_HEIGHT_DEFAULT = 654;

    /** SharedPreferences 中缓存软键盘高度的 key */
    private static final String KEY_SOFT_KEYBOARD_HEIGHT = "SoftKeyboardHeight";

    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the patched result is used and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Activity 实例 */
    private Activity activity;

    /** 底部扩展面板容器 */
    private View expandPanelView;

    /** 表情面板 */
    private View emojiPanelView;

    /** 功能（更多）面板 */
    private View functionPanelView;

    /** 聊天输入框 */
    private EditText editText;

    /** 内容区域视图（用于点击收键盘等） */
    private View contentView;

    /** 面板显示/隐藏事件回调 */
    private OnPanelVisibilityChangeListener panelVisibilityChangeListener;

    /** 面板操作点击回调 */
    private OnPanelActionClickListener actionClickListener;

    /** 用于延迟弹出键盘与测量键盘高度的 Handler */
    private Handler handler;

    /**
     * 构造键盘模块。
     *
     * @param activity         宿主 Activity
     * @param editText         聊天输入框
     * @param expandPanelView  底部扩展面板
     * @param contentView      内容区域根视图
     */
    public ChatKeyboard(Activity activity, EditText editText, View expandPanelView, View contentView) {
        init(activity, editText, expandPanelView, contentView);
    }

    /**
     * 初始化键盘模块，绑定面板与触摸逻辑。
     *
     * @param activity         宿主 Activity
     * @param editText         聊天输入框
     * @param expandPanelView  底部扩展面板
     * @param contentView      内容区域根视图
     */
    private void init(Activity activity, EditText editText, View expandPanelView, View contentView) {
        if (PatchProxy.proxy(new Object[]{activity, editText, expandPanelView, contentView}, this, changeQuickRedirect, false, 3492, new Class[]{Activity.class, EditText.class, View.class, View.class}).isSupported) {
            return;
        }
        this.activity = activity;
        this.editText = editText;
        this.expandPanelView = expandPanelView;
        this.contentView = contentView;
        // Both panels are looked up inside expandPanelView, so its layout must contain panel_emoji
        // and panel_function. The results are used later without a null check.
        this.emojiPanelView = this.expandPanelView.findViewById(R.id.panel_emoji);
        this.functionPanelView = this.expandPanelView.findViewById(R.id.panel_function);

        // 点击内容区域时收起键盘或面板（抬起时触发）
        this.contentView.setOnTouchListener(new View.OnTouchListener() {
            /** 补丁 */
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 处理内容区域触摸事件，点击后收起面板或键盘。
             *
             * @param v     触摸的视图
             * @param event 触摸事件
             * @return 是否消费事件
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3513, new Class[]{View.class, MotionEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only ACTION_UP acts, so nothing closes until the finger lifts. The panel is
                // checked first, and hiding it with false leaves the keyboard down.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ChatKeyboard.this.expandPanelView.isShown()) {
                        ChatKeyboard.this.hideExpandPanel(false);
                    } else if (ChatKeyboard.this.isSoftKeyboardShown()) {
                        ChatKeyboard.this.hideSoftKeyboard();
                    }
                }
                // Returning false leaves the event unconsumed, so the content view's own touch
                // handling still receives it.
                return false;
            }
        });
        // The Handler must exist before init() posts to it. It is created without a Looper
        // argument, so it binds to the constructing thread's Looper, and construction must happen
        // on a thread that has one.
        this.handler = new Handler();
        init();
    }

    /**
     * 尚未缓存软键盘高度时，延迟弹出键盘以测量高度，供首次展开面板复用。
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3493, new Class[0]).isSupported) {
            return;
        }
        // This step runs only while no height is cached. The keyboard is raised after 200 ms and
        // measured 200 ms after that, so the first panel opened can use a real height rather than
        // the 654 px default. Once the key exists this step is always skipped.
        if (!SharedPreferencesUtils.contains(ContextHolder.getContext(), KEY_SOFT_KEYBOARD_HEIGHT)) {
            handler.postDelayed(new Runnable() {
                /** 补丁 */
                public static ChangeQuickRedirect changeQuickRedirect;
                /**
                 * 延迟显示键盘以测量并记录键盘高度。
                 */
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3514, new Class[0]).isSupported) {
                        return;
                    }
                    ChatKeyboard.this.showSoftKeyboard(true);
                }
            }, 200L);
        }
    }

    /**
     * 表情/更多切换前锁定内容区高度（当前实现为空）。
     */
    private void lockContentViewHeight() {
    }

    /**
     * 表情/更多切换后解除内容区锁定（当前实现为空）。
     */
    private void unlockContentViewHeight() {
    }

    /**
     * 处理拦截 Back 事件。
     */
    public boolean interceptBackPress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3498, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the expand panel is handled here. A visible soft keyboard leaves the result false,
        // so the caller handles Back normally.
        boolean isResponse = false;
        if (expandPanelView.isShown()) {
            hideExpandPanel(false);
            isResponse = true;
        }
        return isResponse;
    }

    /**
     * 处理内容区域点击。
     */
    public void onContentViewTouch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3497, new Class[0]).isSupported) {
            return;
        }
        // Same decision as the content-area touch listener: close the panel if it is open,
        // otherwise drop the keyboard.
        if (expandPanelView.isShown()) {
            hideExpandPanel(false);
        } else if (isSoftKeyboardShown()) {
            hideSoftKeyboard();
        }
    }

    /**
     * 处理输入框点击，收起底部扩展面板。
     */
    public void onInputViewTouch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3496, new Class[0]).isSupported) {
            return;
        }
        // Tapping the input box while a panel is open closes the panel and brings the keyboard
        // back through hideExpandPanel(true). With no panel open, nothing is done.
        if (expandPanelView.isShown()) {
            lockContentViewHeight();
            hideExpandPanel(true);
            unlockContentViewHeight();
        }
    }

    /**
     * 处理表情按钮点击，切换表情面板显隐。
     */
    public void onEmojiBtnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3495, new Class[0]).isSupported) {
            return;
        }
        // 显示表情布局
        if (expandPanelView.isShown()) {
            // 表情/更多面板已打开：若当前已是表情面板则收起，否则切换为表情面板
            if (emojiPanelView.isShown()) {
                lockContentViewHeight();
                hideExpandPanel(true);
                unlockContentViewHeight();
            } else {
                showEmojiPanel();
            }
        } else {
            // 面板未打开：键盘若已弹则先收键盘再显示表情面板，避免键盘遮挡
            if (isSoftKeyboardShown()) {
                lockContentViewHeight();
                showEmojiPanel();
                unlockContentViewHeight();
            } else {
                showEmojiPanel();
            }
        }
    }

    /**
     * 处理更多按钮点击，切换功能面板显隐。
     */
    public void onMoreBtnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3494, new Class[0]).isSupported) {
            return;
        }

        // 显示更多布局
        if (expandPanelView.isShown()) {
            // 表情/更多面板已打开：若当前已是功能面板则收起，否则切换为功能面板
            if (functionPanelView.isShown()) {
                lockContentViewHeight();
                hideExpandPanel(true);
                unlockContentViewHeight();
            } else {
                showFunctionPanel();
            }
        } else {
            // 面板未打开：键盘若已弹则先收键盘再显示功能面板，避免键盘遮挡
            if (isSoftKeyboardShown()) {
                lockContentViewHeight();
                showFunctionPanel();
                unlockContentViewHeight();
            } else {
                showFunctionPanel();
            }
        }
    }

    /**
     * 设置面板操作点击监听。
     *
     * @param actionClickListener 监听器
     */
    public void setActionClickListener(OnPanelActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    /**
     * 设置表情/更多面板显示状态监听。
     *
     * @param panelVisibilityChangeListener 监听器
     */
    public void setPanelVisibilityChangeListener(OnPanelVisibilityChangeListener panelVisibilityChangeListener) {
        this.panelVisibilityChangeListener = panelVisibilityChangeListener;
    }

    /**
     * 判断软键盘是否处于弹出状态。
     *
     * @return 软键盘是否可见
     */
    private boolean isSoftKeyboardShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3501, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Visibility is inferred from the measured height. The measurement also caches any nonzero
        // value, so every check can refresh the stored keyboard height.
        return getSoftKeyboardHeight() != 0;
    }

    /**
     * 隐藏软键盘。
     */
    private void hideSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3503, new Class[0]).isSupported) {
            return;
        }
        InputMethodUtils.hideSoftKeyboard(editText);
    }

    /**
     * 弹出软键盘。
     *
     * @param delay 是否在延迟后测量软键盘高度
     */
    private void showSoftKeyboard(final boolean delay) {
        if (PatchProxy.proxy(new Object[]{new Byte(delay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3502, new Class[]{boolean.class}).isSupported) {
            return;
        }
        // Focus is requested first so the keyboard opens attached to the chat input box.
        editText.requestFocus();
        InputMethodUtils.showSoftKeyboard(editText);
        // The measurement is posted 200 ms later instead of running here, giving the keyboard time
        // to appear before the visible frame is read. Its return value is dropped; the call is
        // made only for its caching side effect.
        if (delay) {
            handler.postDelayed(new Runnable() {
                /** 补丁 */
                public static ChangeQuickRedirect changeQuickRedirect;
                /**
                 * 延迟测量软键盘高度。
                 */
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3515, new Class[0]).isSupported) {
                        return;
                    }
                    getSoftKeyboardHeight();
                }
            }, 200L);
        }
    }

    /**
     * 测量当前软键盘高度，非 0 时写入本地缓存。
     *
     * @return 软键盘高度（px），未弹出时为 0
     */
    private int getSoftKeyboardHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3499, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        Rect r = new Rect();
        // The visible display frame leaves out the area the soft keyboard covers, so its height
        // shrinks while the keyboard is up.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 屏幕内容高度，键盘弹出时减少
        int displayHeight = r.bottom - r.top;
        // 屏幕最大高度
        int availableHeight = getAvailableScreenHeight(activity);
        // 获取状态栏高度
        int statusBarHeight = getStatusBarHeight(activity);
        // 键盘高度
        int softInputHeight = Math.max(0, availableHeight - displayHeight - statusBarHeight);
        L.d("displayHeight  = " + displayHeight);
        L.d("availableHeight = " + availableHeight);
        L.d("softInputHeight = " + softInputHeight);
        // Zero is never stored, so measuring while the keyboard is down keeps the last real height
        // for the panels.
        if (softInputHeight != 0) {
            SharedPreferencesUtils.put(ContextHolder.getContext(), KEY_SOFT_KEYBOARD_HEIGHT, softInputHeight);
        }
        return softInputHeight;
    }

    /**
     * 获取本地缓存的软键盘高度（未缓存时返回默认值）。
     *
     * @return 软键盘高度（px）
     */
    private int getSoftKeyboardHeightLocalValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3500, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 654 px until a measured height has been saved.
        return SharedPreferencesUtils.get(ContextHolder.getContext(), KEY_SOFT_KEYBOARD_HEIGHT, SOFT_KEYBOARD_HEIGHT_DEFAULT);
    }

    /**
     * 隐藏扩展布局（表情/功能面板）层。
     *
     * @param showSoftKeyboard 隐藏后是否弹出软键盘
     */
    public void hideExpandPanel(boolean showSoftKeyboard) {
        if (PatchProxy.proxy(new Object[]{new Byte(showSoftKeyboard ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3506, new Class[]{boolean.class}).isSupported) {
            return;
        }
        // When the panel is already hidden, nothing happens, not even the keyboard request.
        if (expandPanelView.isShown()) {
            // The callback is chosen before the panel is set GONE, because isShown() on the
            // children turns false once their parent is hidden.
            if (panelVisibilityChangeListener != null) {
                if (emojiPanelView.isShown()) {
                    panelVisibilityChangeListener.onHideEmojiPanel();
                } else if (functionPanelView.isShown()) {
                    panelVisibilityChangeListener.onHideFunctionPanel();
                }
            }
            expandPanelView.setVisibility(View.GONE);
            if (showSoftKeyboard) {
                // false means no remeasurement is scheduled when the keyboard returns after a
                // panel closes.
                showSoftKeyboard(false);
            }
        }
    }

    /**
     * 显示扩展布局中的表情面板。
     */
    private void showEmojiPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3504, new Class[0]).isSupported) {
            return;
        }
        // Measuring first lets the panel take the height of the keyboard it replaces. The keyboard
        // is hidden only after its height has been read.
        int softKeyboardHeight = getSoftKeyboardHeight();
        // 软键盘未打开时使用本地缓存高度
        if (softKeyboardHeight == 0) {
            softKeyboardHeight = getSoftKeyboardHeightLocalValue();
        } else {
            // 隐藏软键盘，并显示表情布局
            hideSoftKeyboard();
        }
        // Both children share expandPanelView, so this height applies to whichever one is shown.
        expandPanelView.getLayoutParams().height = softKeyboardHeight;
        // The other child is hidden in the same pass, so the two panels never end up visible
        // together.
        functionPanelView.setVisibility(View.GONE);
        expandPanelView.setVisibility(View.VISIBLE);
        emojiPanelView.setVisibility(View.VISIBLE);
        // The listener is notified after the views are made visible, so a listener that checks
        // visibility sees the new state.
        if (panelVisibilityChangeListener != null) {
            panelVisibilityChangeListener.onShowEmojiPanel();
        }
    }

    /**
     * 显示扩展布局中的功能（更多）面板。
     */
    private void showFunctionPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3505, new Class[0]).isSupported) {
            return;
        }
        // Same sequence as showEmojiPanel, with the roles of the two children swapped.
        int softKeyboardHeight = getSoftKeyboardHeight();
        // 软键盘未打开时使用本地缓存高度
        if (softKeyboardHeight == 0) {
            softKeyboardHeight = getSoftKeyboardHeightLocalValue();
        } else {
            // 隐藏软键盘，并显示功能布局
            hideSoftKeyboard();
        }
        expandPanelView.getLayoutParams().height = softKeyboardHeight;
        expandPanelView.setVisibility(View.VISIBLE);
        emojiPanelView.setVisibility(View.GONE);
        functionPanelView.setVisibility(View.VISIBLE);
        if (panelVisibilityChangeListener != null) {
            panelVisibilityChangeListener.onShowFunctionPanel();
        }
    }

    /**
     * 获取默认显示屏的像素高度。
     *
     * @param activity Activity 实例
     * @return 屏幕像素高度
     */
    public int getAvailableScreenHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3507, new Class[]{Activity.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // heightPixels of the default display. getSoftKeyboardHeight subtracts the visible frame
        // and the status bar from this value.
        return dm.heightPixels;
    }

    /**
     * 获取状态栏高度。
     *
     * @param activity Activity 实例
     * @return 状态栏高度（px）
     */
    public int getStatusBarHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3508, new Class[]{Activity.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The status bar height is read from the platform's own dimen resource, looked up by name
        // at run time.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }
}
