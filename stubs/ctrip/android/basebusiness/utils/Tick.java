// Stand-in for the maker's SDK class ctrip.android.basebusiness.utils.Tick: times named steps
// (start ... end, nested per thread) and logs each duration.
package ctrip.android.basebusiness.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class Tick {
    private static final ThreadLocal<Deque<Object[]>> STEPS = new ThreadLocal<Deque<Object[]>>() {
        @Override
        protected Deque<Object[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    public static void start(String name) {
        STEPS.get().push(new Object[]{name, SystemClock.elapsedRealtime()});
    }

    /** Ends the step started last on this thread and logs its time. */
    public static void end() {
        Object[] step = STEPS.get().poll();
        if (step != null) {
            Log.d("Tick", step[0] + " took " + (SystemClock.elapsedRealtime() - (Long) step[1]) + " ms");
        }
    }
}
