/*
 * Counts call seconds on a java.util.Timer owned by a lazily created singleton and reports each
 * new count to an optional listener. startTimer and stopTimer share the timer, the running flag
 * and the count under the TimerManager class lock, so a stop resets the count to zero and the next
 * start counts up from there.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phonesdk.wrap.listener.OnDurationChangedListener;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

    private static TimerManager mInstance;
    private Timer timer;
    private long duration = 0;
    private boolean isTimerRunning = false;
    private OnDurationChangedListener mOnDurationChangedListener;

    private TimerManager() {

    }

    public static TimerManager getInstance() {

        if (mInstance == null) {
            synchronized (TimerManager.class) {
                if (mInstance == null) {
                    mInstance = new TimerManager();
                }
            }
        }

        return mInstance;
    }

    public long getDuration() {
        return duration;
    }

    public void setOnDurationChangedListener(OnDurationChangedListener onDurationChangedListener) {
        mOnDurationChangedListener = onDurationChangedListener;
    }

    public void startTimer() {
        synchronized (TimerManager.class) {
            // While call quality reporting is off nothing is scheduled, so duration stays 0 and
            // the listener is not called.
            if(!CommonUtils.isEnableCallQualityReport()){
                return;
            }
            if (isTimerRunning) {
                return;
            }
            CommonUtils.setNotifyRtpTimeout(false);// 每次开启计时器需重置

            timer = new Timer();
            final Timer current = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogWriter.d("schedule timer task start");
                    long value;
                    synchronized (TimerManager.class) {
                        // A tick already under way when stopTimer cleared or replaced the timer
                        // sees a different timer here and exits, so it cannot bump the count after
                        // the reset.
                        if (timer != current) {
                            return;
                        }
                        // The first tick fires immediately, so after about two seconds the ticks
                        // have reported 1, 2 and 3.
                        duration += 1;
                        value = duration;
                    }
                    // The listener runs outside the lock, on the Timer's own thread.
                    if (mOnDurationChangedListener != null) {
                        mOnDurationChangedListener.onChanged(value);
                    }
                }
            }, 0, 1000);

            isTimerRunning = true;
        }
    }

    public void stopTimer() {
        synchronized (TimerManager.class) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            isTimerRunning = false;
            duration = 0;
        }
    }

}
