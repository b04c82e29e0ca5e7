/*
 * A vertical index bar that draws the strings of indexArr, which defaults to "#" then A to Z, in
 * equal-height slots and reports which one is touched. dispatchTouchEvent maps the touch's y to a
 * slot index. On down or move it notifies the listener when the slot changes and stores the slot
 * in choose, which onDraw highlights in black; up or cancel clears it. The view consumes touch
 * events itself and returns true.
 */
package ctrip.android.ctblogin.widget;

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

public class CTLetterListView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each entry gets one slot of height getHeight() / length, so the array's length sets the slot
     * count.
     */
    String[] indexArr = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"};
    /**
     * The index of the highlighted entry; -1 means none.
     */
    int choose = -1;
    Paint paint = new Paint();

    /**
     * Set true on down and false on up or cancel; only onDraw reads it.
     */
    boolean showBkg = false;
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setIndexArr(String[] indexArr) {
        // No redraw is requested here, so the new array appears at the next invalidate.
        this.indexArr = indexArr;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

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
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12381, new Class[]{Canvas.class}).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(0x00000000);
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division; e.g. height 540 with 27 entries gives 20 px slots.
        int singleHeight = height / indexArr.length;
        for (int i = 0; i < indexArr.length; i++) {
            // All paint settings are set again for each entry, because reset at the end of the
            // loop clears them, including the highlight.
            paint.setColor(Color.parseColor("#099fde"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DeviceUtil.getPixelFromDip(10.0F));
            if (i == choose) {
                paint.setColor(Color.BLACK);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(indexArr[i]) / 2;
            // The slot's bottom is used as the text baseline: entry 0 at 20 and entry 1 at 40 for
            // 20 px slots.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(indexArr[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12382, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Example: height 540, 27 entries, y = 95 gives c = (int)4.75 = 4, which is "D", and p =
        // 20*4 = 80, the top of that slot.
        final int c = (int) (y / getHeight() * indexArr.length);
        final int p = (getHeight() / indexArr.length) * c;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling clears the highlight and redraws.
                showBkg = false;
                choose = -1;
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // The listener fires only when the slot changes and is in range; with no listener,
                // choose stays unchanged and nothing is highlighted.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < indexArr.length) {
                        listener.onTouchingLetterChanged(indexArr[c], p);
                        choose = c;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < indexArr.length) {
                        listener.onTouchingLetterChanged(indexArr[c], p);
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true keeps the gesture's move and up events coming to this view.
        return true;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * s is the touched entry, and p is the top pixel offset of its slot.
         */
        public void onTouchingLetterChanged(String s, int p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12383, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onTouchEvent(event);
    }
}
