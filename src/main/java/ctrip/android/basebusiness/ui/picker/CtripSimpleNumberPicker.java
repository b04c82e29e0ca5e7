// Stand-in for the maker's ctrip.android.basebusiness.ui.picker.CtripSimpleNumberPicker (not in the first commit), written by this project.
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A number wheel: shows the current value between a range's ends; a tap on the upper half steps
 * up, on the lower half steps down (wrapping round), and listeners hear every change.
 */
public class CtripSimpleNumberPicker extends LinearLayout {

    public interface Formatter {
        String toString(int value);
    }

    public interface OnChangedListener {
        void onChanged(CtripSimpleNumberPicker picker, int oldValue, int newValue);
    }

    public static final Formatter TWO_DIGIT_FORMATTER = value -> String.format(Locale.US, "%02d", value);

    private final TextView valueView;
    private int start;
    private int end = 9;
    private int current;
    private int step = 1;
    private long speed = 300;
    private Formatter formatter;
    private OnChangedListener listener;

    public CtripSimpleNumberPicker(Context context) {
        this(context, null);
    }

    public CtripSimpleNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        addView(valueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnTouchListener((v, e) -> {
            if (e.getAction() == android.view.MotionEvent.ACTION_UP && isEnabled()) {
                changeCurrent(e.getY() < getHeight() / 2f ? current + step : current - step);
                v.performClick();
            }
            return true;
        });
        show();
    }

    public void setRange(int start, int end) {
        setRange(start, end, 1);
    }

    /** Values start, start + step, … up to end; answers how many there are. */
    public int setRange(int start, int end, int step) {
        this.step = Math.max(1, step);
        this.start = start;
        this.end = start + (Math.max(0, end - start) / this.step) * this.step;
        current = Math.max(start, Math.min(this.end, current));
        show();
        return (this.end - start) / this.step + 1;
    }

    public void setCurrent(int value) {
        current = Math.max(start, Math.min(end, value));
        show();
    }

    public int getCurrent() {
        return current;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        show();
    }

    /** Milliseconds between steps while a finger is held down. */
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setOnChangeListener(OnChangedListener listener) {
        this.listener = listener;
    }

    private void changeCurrent(int value) {
        if (value > end) {
            value = start;
        } else if (value < start) {
            value = end;
        }
        int old = current;
        current = value;
        show();
        if (listener != null && old != value) {
            listener.onChanged(this, old, value);
        }
    }

    private void show() {
        valueView.setText(formatter != null ? formatter.toString(current) : String.valueOf(current));
    }
}
