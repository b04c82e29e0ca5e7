// Stand-in for the maker's ctrip.android.crunner.log.logcat.LogcatReaderLoader (not in the first commit), written by this project.
package ctrip.android.crunner.log.logcat;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Makes logcat readers: each one runs "logcat -v time" and reads its output. In recording mode
 * the reader starts at the current end of the log (-T 1) instead of dumping the buffer first.
 */
public class LogcatReaderLoader {
    private final boolean recordingMode;

    private LogcatReaderLoader(boolean recordingMode) {
        this.recordingMode = recordingMode;
    }

    public static LogcatReaderLoader create(Context context, boolean recordingMode) {
        return new LogcatReaderLoader(recordingMode);
    }

    public LogcatReader loadReader() throws IOException {
        return new ProcessLogcatReader(recordingMode);
    }

    private static class ProcessLogcatReader extends AbsLogcatReader {
        private final Process process;
        private final BufferedReader reader;

        ProcessLogcatReader(boolean recordingMode) throws IOException {
            super(recordingMode);
            process = recordingMode
                    ? new ProcessBuilder("logcat", "-v", "time", "-T", "1").redirectErrorStream(true).start()
                    : new ProcessBuilder("logcat", "-v", "time").redirectErrorStream(true).start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        }

        @Override
        public String readLine() throws IOException {
            return reader.readLine();
        }

        @Override
        public void killQuietly() {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
            process.destroy();
        }
    }
}
