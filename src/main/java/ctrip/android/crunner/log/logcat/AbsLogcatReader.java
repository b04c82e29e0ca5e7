/*
 * Base for logcat readers that holds a recording-mode flag, set once in the constructor and
 * exposed to subclasses and callers.
 */
package ctrip.android.crunner.log.logcat;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AbsLogcatReader implements LogcatReader {
    protected boolean recordingMode;

    public AbsLogcatReader(boolean recordingMode) {
        this.recordingMode = recordingMode;
    }

    public boolean isRecordingMode() {
        return recordingMode;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
