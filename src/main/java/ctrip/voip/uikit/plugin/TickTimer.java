/*
 * Counts whole seconds for a single shared instance and reports each count to a listener on the
 * main thread. start() posts tickRunnable after the given delay, and every run queues the next run
 * one second later, adds one to tickCount and then posts onTick. stop() removes the queued run and
 * drops the listener. The Handler binds to the looper of the thread that first calls getInstance.
 */
package ctrip.voip.uikit.plugin;

import android.os.Handler;
import android.os.SystemClock;

import java.util.Timer;

import app.ui.ThreadUtils2;

/**
 * 秒级计时器
 */
public class TickTimer {
    private static volatile TickTimer instance;
    private static final Object LOCK = new Object();
    private TickListener listener;
    private Timer timer;
    private int tickCount = 0;
    private long startTime = 0L;
    private boolean running = false;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                // The next tick is queued before counting, one second after this run began, on the
                // uptime clock, which does not advance during deep sleep.
                handler.postAtTime(tickRunnable, SystemClock.uptimeMillis() + 1000);
            }
            tickCount++;
            ThreadUtils2.postOnMain(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the posted callback runs, so a stop() in between
                    // silently drops that tick.
                    if (null != listener) {
                        listener.onTick(tickCount);
                    }
                }
            });
        }
    };
    private Handler handler = new Handler();

    private TickTimer() { }

    public static TickTimer getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TickTimer();
                }
            }
        }
        return instance;
    }

    public void resetTicks() {
        tickCount = 0;
    }

    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        running = false;
        // tickCount is kept, so getTicks still returns the last count until the next start or
        // resetTicks.
        this.listener = null;
    }

    public int getTicks() {
        return this.tickCount;
    }

    /**
     * 定时器开始
     */
    public void start(TickListener listener, long delayMillis) {
        this.tickCount = 0;
        this.listener = listener;
        // A repeat start while running only zeroes the count and swaps the listener, so a second
        // one-second chain is never queued.
        if (running) {
            return;
        }
        if (handler != null) {
            handler.postDelayed(tickRunnable, delayMillis);
            startTime = System.currentTimeMillis();
            running = true;
        }
    }

    public interface TickListener {
        void onTick(int ticks);
    }
}
