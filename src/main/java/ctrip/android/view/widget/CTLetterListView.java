/*
 * Draws a vertical strip of index labels in equal-height rows and turns touches on it into label
 * choices. dispatchTouchEvent maps the touch's y to a row. When the row changes it highlights that
 * row and reports its label and top offset to the listener. Lifting or cancelling the touch clears
 * the highlight. onDraw reads the same choose index to paint the chosen label black and the rest
 * in #099fde.
 */
package ctrip.android.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.util.DeviceUtil;

/**
 * <br>
 * 〈侧边字母选择控件〉
 */
public class CTLetterListView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Default labels, 27 of them; their count sets both the row height and the touch-to-row
     * mapping.
     */
    String[] indexArr = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no row is highlighted.
     */
    int choose = -1;
    Paint paint = new Paint();
    boolean showBkg = false;

    public CTLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CTLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTLetterListView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27281,
                new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Row from y; e.g. height 540 and y 100 gives 100 / 540 * 27 = 5 ("E"), and idx = 540 / 27
        // * 5 = 100 px, the row's top.
        final int c = (int) (y / getHeight() * indexArr.length);
        final int idx = getHeight() / indexArr.length * c;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // Without a listener the choice is neither stored nor highlighted; the range check
                // drops touches above or below the strip.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < indexArr.length) {
                        listener.onTouchingLetterChanged(indexArr[c], idx);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < indexArr.length) {
                        listener.onTouchingLetterChanged(indexArr[c], idx);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing choose lets the next touch report its row again, even the same one.
                showBkg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Every event is consumed so moves and the final up arrive. super.dispatchTouchEvent is
        // never called, so onTouchEvent and touch listeners are not run through it.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27280, new Class[]{Canvas.class}).isSupported) {
            return;
        }

        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(0x00000000);
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division leaves any leftover pixels blank at the bottom; e.g. height 550 gives
        // rows of 20 px.
        int singleHeight = height / indexArr.length;

        for (int i = 0; i < indexArr.length; i++) {
            paint.setColor(Color.parseColor("#099fde"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DeviceUtil.getPixelFromDip(10));
            if (i == choose) {
                paint.setColor(0xff000000);
                paint.setFakeBoldText(true);
            }
            // 求字符的宽的起始位置
            float x = width / 2 - paint.measureText(indexArr[i]) / 2;
            // The baseline sits at the bottom of row i, at singleHeight * (i + 1).
            canvas.drawText(indexArr[i], x, singleHeight * i + singleHeight, paint);

            // Reset clears the highlight settings, which is why the paint is set up again at the
            // start of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27282,
                new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置Index
     */
    public void setIndexArr(String[] indexArr) {
        // The new labels are used at the next draw and touch; choose is kept as it is.
        this.indexArr = indexArr;
    }

    /**
     * 回调
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {

        /**
         * s is the touched label and idx the pixel offset of its row's top.
         */
        void onTouchingLetterChanged(String s, int idx);
    }

}
