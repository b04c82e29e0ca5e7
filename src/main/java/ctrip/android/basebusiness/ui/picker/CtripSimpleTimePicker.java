/*
 * Composite hour-and-minute picker built from two CtripSimpleNumberPicker wheels inflated from a
 * layout. The time lives in nCurrentHour and nCurrentMinute. Each wheel's change listener asks the
 * OnCtripTimeChangedListener to accept the new pair, then either keeps the value or rolls the
 * wheel back. The public setters update that state, redraw the wheel and notify the listener.
 * SavedState carries the two values through instance-state saving. Most methods first ask
 * PatchProxy whether a replacement implementation handles the call, and if so they return its
 * result instead of running the body.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusinessui.R;

import java.util.Calendar;

public class CtripSimpleTimePicker extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default listener installed by the constructor. It accepts every change, so the wheels never
     * roll back until a caller sets its own listener.
     */
    private static final OnCtripTimeChangedListener NO_OP_CHANGE_LISTENER = new OnCtripTimeChangedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTimeChanged(CtripSimpleTimePicker view, int hour, int minute) {
            return true;
        }
    };
    /**
     * Starts in 24-hour mode, the only mode in which configurePickerRanges sets the hour range.
     */
    private boolean bIs24HourView = true;
    /**
     * Hour as passed to the setters. In 12-hour mode the wheel shows a converted value (see
     * updateHourDisplay).
     */
    private int nCurrentHour = 0;
    private int nCurrentMinute = 0;
    private final CtripSimpleNumberPicker mHourPicker;
    private final CtripSimpleNumberPicker mMinutePicker;
    private OnCtripTimeChangedListener mOnTimeChangedListener;

    /**
     * Carries the hour and minute alongside the FrameLayout's own saved state.
     */
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object createFromParcel(Parcel parcel) {
                // Each Creator method first lets PatchProxy answer, and otherwise delegates to the
                // typed helper below.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 3407, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return createFromParcel_2(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3406, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return newArray_2(size);
            }

            public SavedState createFromParcel_2(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 3405, new Class[]{Parcel.class}, SavedState.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return new SavedState(parcel);
            }

            public SavedState[] newArray_2(int size) {
                return new SavedState[size];
            }
        };
        private final int nHour;
        private final int nMinute;

        private SavedState(Parcelable parcelable, int hour, int minute) {
            super(parcelable);
            this.nHour = hour;
            this.nMinute = minute;
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            this.nHour = parcel.readInt();
            this.nMinute = parcel.readInt();
        }

        public int getHour() {
            return this.nHour;
        }

        public int getMinute() {
            return this.nMinute;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 3404, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Superclass state is written first, then hour, then minute: the same order the Parcel
            // constructor reads them back. Changing one order without the other would swap or
            // corrupt the values.
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.nHour);
            parcel.writeInt(this.nMinute);
        }
    }

    public interface OnCtripTimeChangedListener {
        /**
         * Returning false rejects the change, and the wheel listeners then restore the previous
         * value.
         */
        boolean onTimeChanged(CtripSimpleTimePicker picker, int hour, int minute);
    }

    public CtripSimpleTimePicker(Context context) {
        this(context, null);
    }

    public CtripSimpleTimePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CtripSimpleTimePicker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.common_simple_time_picker, this, true);
        CtripSimpleNumberPicker hourPicker = (CtripSimpleNumberPicker) findViewById(R.id.hour);
        this.mHourPicker = hourPicker;
        hourPicker.setOnChangeListener(new CtripSimpleNumberPicker.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(CtripSimpleNumberPicker picker, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{picker, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 3402, new Class[]{CtripSimpleNumberPicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // keep the new hour only if the listener accepts it, otherwise roll back
                if (CtripSimpleTimePicker.this.onTimeChanged(newValue, CtripSimpleTimePicker.this.nCurrentMinute)) {
                    CtripSimpleTimePicker.this.nCurrentHour = newValue;
                } else {
                    CtripSimpleTimePicker.this.nCurrentHour = oldValue;
                }
                // The wheel is reset to the stored hour in both branches, so a rejected change
                // visibly snaps back to oldValue.
                CtripSimpleTimePicker.this.mHourPicker.setCurrent(CtripSimpleTimePicker.this.nCurrentHour);
            }
        });
        CtripSimpleNumberPicker minutePicker = (CtripSimpleNumberPicker) findViewById(R.id.minute);
        this.mMinutePicker = minutePicker;
        // Minutes use a two-digit format over 0–59. Hours get their range and formatter from
        // configurePickerRanges.
        minutePicker.setFormatter(CtripSimpleNumberPicker.TWO_DIGIT_FORMATTER);
        this.mMinutePicker.setRange(0, 59);
        this.mMinutePicker.setSpeed(100L);
        this.mMinutePicker.setOnChangeListener(new CtripSimpleNumberPicker.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(CtripSimpleNumberPicker picker, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{picker, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 3403, new Class[]{CtripSimpleNumberPicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // keep the new minute only if the listener accepts it, otherwise roll back
                if (CtripSimpleTimePicker.this.onTimeChanged(CtripSimpleTimePicker.this.nCurrentHour, newValue)) {
                    CtripSimpleTimePicker.this.nCurrentMinute = newValue;
                } else {
                    CtripSimpleTimePicker.this.nCurrentMinute = oldValue;
                }
                CtripSimpleTimePicker.this.mMinutePicker.setCurrent(CtripSimpleTimePicker.this.nCurrentMinute);
            }
        });
        // Ranges are configured before the time is set, and the no-op listener is installed before
        // the setters run, so their notifications reach it.
        configurePickerRanges();
        Calendar calendar = Calendar.getInstance();
        setOnTimeChangedListener(NO_OP_CHANGE_LISTENER);
        // Starts at the device's current hour of day (Calendar.HOUR_OF_DAY) and minute. The
        // setters skip values equal to the stored ones, so a value of 0 leaves that wheel as the
        // layout set it.
        setCurrentHour(calendar.get(11));
        setCurrentMinute(calendar.get(12));
        // If the view is already disabled here, setEnabled(false) is called so both wheels match
        // it.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3380, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setEnabled(enabled);
        this.mMinutePicker.setEnabled(enabled);
        this.mHourPicker.setEnabled(enabled);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3381, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        // Only hour and minute are saved. The 24-hour flag and the wheel ranges are not.
        return new SavedState(super.onSaveInstanceState(), this.nCurrentHour, this.nCurrentMinute);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (PatchProxy.proxy(new Object[]{parcelable}, this, changeQuickRedirect, false, 3382, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Expects the SavedState produced by onSaveInstanceState; the cast fails for any other
        // Parcelable. Restoring through the setters redraws the wheels and notifies the listener.
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        setCurrentHour(savedState.getHour());
        setCurrentMinute(savedState.getMinute());
    }

    public void setOnTimeChangedListener(OnCtripTimeChangedListener onCtripTimeChangedListener) {
        this.mOnTimeChangedListener = onCtripTimeChangedListener;
    }

    public Integer getCurrentHour() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3383, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(this.nCurrentHour);
    }

    public void setCurrentHour(int hour) {
        if (PatchProxy.proxy(new Object[]{new Integer(hour)}, this, changeQuickRedirect, false, 3384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the hour is unchanged the method returns early, and neither the wheel nor the
        // listener hears about it. Otherwise the stored hour changes before the display is
        // refreshed.
        int currentHour = this.nCurrentHour;
        if (currentHour != hour) {
            this.nCurrentHour = hour;
            updateHourDisplay();
        }
    }

    public void setIs24HourView(boolean is24HourView) {
        if (PatchProxy.proxy(new Object[]{new Byte(is24HourView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3385, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A mode switch reapplies the ranges and redraws the hour, because the same stored hour
        // may be shown differently.
        if (this.bIs24HourView != is24HourView) {
            this.bIs24HourView = is24HourView;
            configurePickerRanges();
            updateHourDisplay();
        }
    }

    public boolean is24HourView() {
        return this.bIs24HourView;
    }

    public Integer getCurrentMinute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3386, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(this.nCurrentMinute);
    }

    public void setCurrentMinute(int minute) {
        if (PatchProxy.proxy(new Object[]{new Integer(minute)}, this, changeQuickRedirect, false, 3387, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int currentMinute = this.nCurrentMinute;
        if (currentMinute != minute) {
            this.nCurrentMinute = minute;
            updateMinuteDisplay();
        }
    }

    @Override
    public int getBaseline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3388, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Aligns the whole composite on the hour wheel's baseline.
        return this.mHourPicker.getBaseline();
    }

    public void setHourRange(int start, int end) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 3389, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The range goes straight to the hour wheel. nCurrentHour is not clamped or rechecked
        // against it.
        this.mHourPicker.setRange(start, end);
    }

    public void setHourRange(int start, int end, int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Integer(step)}, this, changeQuickRedirect, false, 3390, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mHourPicker.setRange(start, end, step);
    }

    public void setMinuteRange(int start, int end) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 3391, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mMinutePicker.setRange(start, end);
    }

    public int setMinuteRange(int start, int end, int step) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Integer(step)}, this, changeQuickRedirect, false, 3392, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns whatever the minute wheel's three-argument setRange returns.
        return this.mMinutePicker.setRange(start, end, step);
    }

    private void updateHourDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In 12-hour mode, a stored 15 shows as 3 and 0 shows as 12, while 1–12 stay unchanged.
        int hour = this.nCurrentHour;
        // convert to 12-hour display
        if (!this.bIs24HourView) {
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
        }
        this.mHourPicker.setCurrent(hour);
        // The listener receives the converted display hour computed above. Its boolean result is
        // ignored here, so programmatic changes cannot be vetoed.
        onTimeChanged(hour, this.nCurrentMinute);
    }

    private void configurePickerRanges() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only 24-hour mode configures the wheel (0–23, two digits). In 12-hour mode the wheel
        // keeps whatever range it already had.
        if (this.bIs24HourView) {
            this.mHourPicker.setRange(0, 23);
            this.mHourPicker.setFormatter(CtripSimpleNumberPicker.TWO_DIGIT_FORMATTER);
        }
    }

    private boolean onTimeChanged(int hour, int minute) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(hour), new Integer(minute)}, this, changeQuickRedirect, false, 3395, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        OnCtripTimeChangedListener onCtripTimeChangedListener = this.mOnTimeChangedListener;
        // A null listener counts as acceptance, so callers can always read true as "keep the new
        // value".
        return onCtripTimeChangedListener != null ? onCtripTimeChangedListener.onTimeChanged(this, hour, minute) : true;
    }

    private void updateMinuteDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mMinutePicker.setCurrent(this.nCurrentMinute);
        onTimeChanged(this.nCurrentHour, this.nCurrentMinute);
    }

    public void setHourPickerChangeListener(CtripSimpleNumberPicker.OnChangedListener onChangedListener) {
        if (PatchProxy.proxy(new Object[]{onChangedListener}, this, changeQuickRedirect, false, 3397, new Class[]{CtripSimpleNumberPicker.OnChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new listener replaces the one installed in the constructor. Changes on this wheel
        // then stop updating nCurrentHour and stop consulting the OnCtripTimeChangedListener. A
        // null argument is ignored and keeps the current listener.
        if (onChangedListener != null) {
            this.mHourPicker.setOnChangeListener(onChangedListener);
        }
    }

    public void setMinutePickerChangeListener(CtripSimpleNumberPicker.OnChangedListener onChangedListener) {
        if (PatchProxy.proxy(new Object[]{onChangedListener}, this, changeQuickRedirect, false, 3398, new Class[]{CtripSimpleNumberPicker.OnChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the hour variant: replacing the constructor's listener stops this wheel from
        // updating nCurrentMinute or asking the time listener.
        if (onChangedListener != null) {
            this.mMinutePicker.setOnChangeListener(onChangedListener);
        }
    }

    public void updateHourDisplayWithoutOnTimeChanged(int hour) {
        if (PatchProxy.proxy(new Object[]{new Integer(hour)}, this, changeQuickRedirect, false, 3399, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setCurrentHour there is no equality check and no listener callback. The 12-hour
        // conversion below matches updateHourDisplay, e.g. 0 displays as 12.
        this.nCurrentHour = hour;
        int displayHour = this.nCurrentHour;
        if (!this.bIs24HourView) {
            if (displayHour > 12) {
                displayHour -= 12;
            } else if (displayHour == 0) {
                displayHour = 12;
            }
        }
        this.mHourPicker.setCurrent(displayHour);
    }

    public void updateMinuteDisplayWithoutOnTimeChanged(int minute) {
        if (PatchProxy.proxy(new Object[]{new Integer(minute)}, this, changeQuickRedirect, false, 3400, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores and shows the minute without calling the listener, even when it equals the
        // current minute.
        this.nCurrentMinute = minute;
        this.mMinutePicker.setCurrent(minute);
    }
}
