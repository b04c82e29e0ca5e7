/*
 * Pager whose swiping can be switched off, so a child can handle long presses and drags without
 * the pager taking them. While scrolling is off, both interception and its own touch handling
 * return false. When a gesture's up or cancel event reaches interception, scrolling is turned back
 * on and any emoji preview popup is dismissed.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EmotionViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts true; set to false through setScrollable and restored when a gesture ends.
     */
    private boolean scrollable = true;

    public EmotionViewPager(Context context) {
        super(context);
    }

    public EmotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3892, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        //不影响touch事件继续执行
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Re-enabled here so one gesture's lock does not carry over into the next.
            setScrollable(true);
            EmoPopupManager.instance().dismissPopWindow();
        }
        // Returning false leaves every event with the children, so the pager never starts a swipe.
        return scrollable ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3893, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return scrollable ? super.onTouchEvent(event) : false;
    }


    /**
     * Takes effect from the next touch event; it does not cancel a swipe already intercepted.
     */
    public void setScrollable(final boolean isScrollable) {
        this.scrollable = isScrollable;
    }
}
