// Stand-in for the maker's APM page-hitch monitor (ctrip.business.performance.hitch, not in the first commit):
// one per page, it counts the frames that the main thread drew late while the page is shown (Choreographer)
// and logs them when the page leaves the screen.
package ctrip.business.performance.hitch;

import android.app.Activity;
import android.util.Log;
import android.view.Choreographer;

import androidx.lifecycle.ViewModel;

import f4.HitchConfig;

public class CTMonitorHitchViewModel extends ViewModel implements Choreographer.FrameCallback {
    private static final long FRAME_NANOS = 16_666_667L;

    private String activityName;
    private boolean debugMode;
    private boolean init;
    private boolean started;
    private long lastFrameNanos;
    private int frames;
    private int lateFrames;

    public void setActivityName(String name) {
        activityName = name;
    }

    public void activityCreate() {
        frames = 0;
        lateFrames = 0;
    }

    public void setHitchDebugMode(boolean debug) {
        debugMode = debug;
    }

    public boolean isInit() {
        return init;
    }

    public void init(Activity activity, HitchConfig config) {
        init = true;
    }

    public void activityResume() {
        lastFrameNanos = 0;
    }

    public void setStart(boolean start) {
        if (start == started) return;
        started = start;
        if (start) {
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            Choreographer.getInstance().removeFrameCallback(this);
            if (debugMode || lateFrames > 0) {
                Log.i("CTMonitorHitch", activityName + ": " + lateFrames + " late of " + frames + " frames");
            }
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!started) return;
        if (lastFrameNanos > 0) {
            frames++;
            if (frameTimeNanos - lastFrameNanos > 2 * FRAME_NANOS) lateFrames++;
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    protected void onCleared() {
        setStart(false);
    }
}
