/*
 * Routes touches on a TextView so that a short tap on a ClickableSpan calls its onClick, while a
 * press held longer than the system long-press timeout does not. Touches off any link, and moves,
 * go to Touch for scrolling. A single instance comes from getInstance, and the last down time is
 * stored on it, so views sharing it also share that timestamp.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LinkTextViewMovementMethod extends LinkMovementMethod {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and reused after that.
     */
    static LinkTextViewMovementMethod sInstance;

    public static LinkTextViewMovementMethod getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3148, new Class[0]);
        if (proxyResult.isSupported) {
            return (LinkTextViewMovementMethod) proxyResult.result;
        }
        if (sInstance == null)
            sInstance = new LinkTextViewMovementMethod();

        return sInstance;
    }

    private long mLastActionDownTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 3149, new Class[]{TextView.class, Spannable.class, MotionEvent.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll: x 120, left padding 16, scrollX 0 gives 104.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Looks up spans that cover this offset; only the first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link != null && link.length != 0) {
                //按下与抬起的间隔超过LongPressTimeout时视为长按，不触发点击
                if (action == MotionEvent.ACTION_UP) {
                    // A press held past the timeout is consumed without a click.
                    if ((System.currentTimeMillis() - mLastActionDownTime) > ViewConfiguration.getLongPressTimeout()) {
                        //longpress
                        return true;
                    }

                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    mLastActionDownTime = System.currentTimeMillis();

                }
                return true;
            } else {
                // Off any link, Touch still sees the event, but false lets the view handle the
                // touch itself.
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
