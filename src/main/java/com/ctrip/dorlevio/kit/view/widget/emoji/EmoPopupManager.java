/*
 * Shows one preview popup at a time above a long-pressed emoji, either the classic emoji's name or
 * an animated GIF, through a single shared instance. Each show call first dismisses any open
 * popup, inflates a fresh layout, sizes it to its content and places it centred above the pressed
 * view. dismissPopWindow also clears the pressed view's selected state, and EmotionViewPager calls
 * it when a gesture ends.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.IMGifImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ctrip.implus.kit.view.widget.emoji.GifEmotionItemInfo;
import com.ctrip.implus.kit.view.widget.emoji.IMFileDownloader;

public class EmoPopupManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily on the first call to instance() and reused afterwards.
     */
    private static EmoPopupManager instance;
    private PopupWindow popupWindow;
    private LinearLayout popupWindowView;
    /**
     * The view whose selected state dismissPopWindow resets; null when no popup is tied to a view.
     */
    private View currentPressedView;

    private EmoPopupManager() {
    }


    public static EmoPopupManager instance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3866, new Class[0]);
        if (result.isSupported) {
            return (EmoPopupManager) result.result;
        }
        if (instance == null) {
            instance = new EmoPopupManager();
        }
        return instance;
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3869, new Class[0]).isSupported) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Goes through instance(), which returns this same object once the singleton exists.
        if (instance().currentPressedView != null) {
            instance().currentPressedView.setSelected(false);
            instance().currentPressedView = null;
        }
    }

    public void showClassicEmojiPop(View pressedView, String emojiName) {
        if (PatchProxy.proxy(new Object[]{pressedView, emojiName}, this, changeQuickRedirect, false, 3867, new Class[]{View.class, String.class}).isSupported) {
            return;
        }
        // Closing the previous popup first keeps at most one preview on screen and deselects the
        // previous view.
        dismissPopWindow();
        // Missing view, context or an empty name leaves nothing shown.
        if (pressedView == null || pressedView.getContext() == null || TextUtils.isEmpty(emojiName)) return;
        currentPressedView = pressedView;
        popupWindowView = (LinearLayout) View.inflate(pressedView.getContext(), R.layout.dorlevio_popup_emoji_classic, null);
        TextView tv_pop_text = popupWindowView.findViewById(R.id.tv_classic_emoji_pop);
        tv_pop_text.setText(emojiName);
        // Both measure specs are 0, i.e. UNSPECIFIED, so the popup is sized to its content.
        popupWindowView.measure(0, 0);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        // Not focusable, so it does not take input focus from the window underneath.
        popupWindow.setFocusable(false);
        int[] pos = new int[2];
        pressedView.getLocationOnScreen(pos);
        // Horizontally centred and 30 px above the view; e.g. a view at x=100, width 80 with a
        // popup 120 wide gives x=80, and a view top at 500 with a popup 60 tall gives y=410.
        popupWindow.showAtLocation(pressedView, Gravity.NO_GRAVITY, pos[0] + (pressedView.getWidth() - popupWindow.getWidth()) / 2, pos[1] - popupWindow.getHeight() - 30);
    }

    /**
     * Returns true only when a popup was actually shown.
     */
    public boolean showGifEmotionPop(View pressedView, GifEmotionItemInfo itemInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pressedView, itemInfo}, this, changeQuickRedirect, false, 3868, new Class[]{View.class, GifEmotionItemInfo.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        dismissPopWindow();
        if (pressedView == null || pressedView.getContext() == null || itemInfo == null) return false;
        popupWindowView = (LinearLayout) View.inflate(pressedView.getContext(), R.layout.dorlevio_popup_emoji_gif, null);
        IMGifImageView iv_pop_gif = FindViewUtils.findView(popupWindowView, R.id.iv_emoji_gif_pop);
        // Without the image view nothing is shown and the pressed view is not recorded.
        if (iv_pop_gif == null) return false;
        IMFileDownloader.getInstance().loadEmotionGif(iv_pop_gif, itemInfo);
        // Recorded only after the layout has been found, so a failed call leaves no view to
        // deselect.
        currentPressedView = pressedView;
        popupWindowView.measure(0, 0);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        int[] pos = new int[2];
        pressedView.getLocationOnScreen(pos);
        popupWindow.showAtLocation(pressedView, Gravity.NO_GRAVITY, pos[0] + (pressedView.getWidth() - popupWindow.getWidth()) / 2, pos[1] - popupWindow.getHeight() - 30);
        return true;
    }


}
