// Stand-in for the maker's com.example.vbookingk.util.VBKTick (not in the first commit), written by this project.
package com.example.vbookingk.util;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Start-up timer: start(name) opens a step, end() closes the latest open one and logs how long it
 * took. Steps nest ("splash_onCreate" around "splash_onCreate - setContentView").
 */
public class VBKTick {

    private static final String TAG = "VBKTick";
    private static final Deque<Object[]> steps = new ArrayDeque<Object[]>();

    public static synchronized void start(String name) {
        steps.push(new Object[]{name, System.nanoTime()});
    }

    public static synchronized void end() {
        Object[] step = steps.poll();
        if (step == null) {
            return;
        }
        long ms = (System.nanoTime() - (Long) step[1]) / 1000000L;
        Log.d(TAG, step[0] + " took " + ms + " ms");
    }
}
