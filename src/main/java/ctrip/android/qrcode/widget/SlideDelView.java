// Stand-in for the maker's ctrip.android.qrcode.widget.SlideDelView (not in the first commit), written by this project.
package ctrip.android.qrcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import ctrip.android.qrcode.R;

/**
 * A history row that slides left to reveal its delete button (the view with id "holder" at the
 * row's right end). Status: 0 closed, 1 sliding, 2 open.
 */
public class SlideDelView extends LinearLayout {

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private int status = SLIDE_STATUS_OFF;
    private float lastX;
    private OnSlideListener listener;

    public SlideDelView(Context context) {
        this(context, null);
    }

    public SlideDelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setContentView(View content) {
        removeAllViews();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content is as wide as the row plus its delete holder, so the holder waits beyond the right edge. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View holder = findViewById(R.id.holder);
        if (getChildCount() > 0 && holder != null) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() + holder.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    private int maxScroll() {
        View holder = findViewById(R.id.holder);
        return holder != null ? holder.getWidth() : 0;
    }

    private void setStatus(int s) {
        status = s;
        if (listener != null) {
            listener.onSlide(this, s);
        }
    }

    /** Closes the row. */
    public void shrink() {
        if (getScrollX() != 0 || status != SLIDE_STATUS_OFF) {
            scrollTo(0, 0);
            setStatus(SLIDE_STATUS_OFF);
        }
    }

    /** Touch events the list hands on while this row has the focus. */
    public void onRequireTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE: {
                int next = (int) (getScrollX() + (lastX - x));
                next = Math.max(0, Math.min(maxScroll(), next));
                if (next != getScrollX()) {
                    scrollTo(next, 0);
                    if (status != SLIDE_STATUS_START_SCROLL) {
                        setStatus(SLIDE_STATUS_START_SCROLL);
                    }
                }
                lastX = x;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (maxScroll() > 0 && getScrollX() > maxScroll() / 2) {
                    scrollTo(maxScroll(), 0);
                    setStatus(SLIDE_STATUS_ON);
                } else {
                    shrink();
                }
                break;
            default:
                break;
        }
    }
}
