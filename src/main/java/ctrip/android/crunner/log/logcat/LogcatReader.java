// Stand-in for the maker's ctrip.android.crunner.log.logcat.LogcatReader (not in the first commit), written by this project.
package ctrip.android.crunner.log.logcat;

import java.io.IOException;

/**
 * Reads the device log line by line.
 */
public interface LogcatReader {
    /** The next log line, or null at the end. */
    String readLine() throws IOException;

    boolean isRecordingMode();

    void killQuietly();
}
