// Stand-in for the maker's video compression task (one-word package compresstask; the compressor is a
// native media engine not served here). A run reports an error to its listener, which makes
// VideoCompressManager upload the original file, and then ends so TaskScheduler starts the next task.
package compresstask;

import ctrip.foundation.videoupload.CTGenerateResult;

public class Task2 {
    public interface Listener {
        void onStart();

        void onGenerateComplete(CTGenerateResult result, String outPath);

        void onGenerateProgress(float progress);

        void onError(Throwable throwable);

        void onTimeout();
    }

    public interface TaskEndListener {
        void onTaskEnd();
    }

    private final String name;
    private final Listener listener;
    private TaskEndListener endListener;
    private volatile boolean running;
    private volatile boolean cancelled;

    public Task2(String name, String sourcePath, int resolutionType, int videoBitrate, Listener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isRunning() {
        return running;
    }

    public void setOnTaskEndListener(TaskEndListener endListener) {
        this.endListener = endListener;
    }

    public void run() {
        if (cancelled) return;
        running = true;
        try {
            if (listener != null) {
                listener.onStart();
                listener.onError(new UnsupportedOperationException("no video compressor on this device"));
            }
        } finally {
            running = false;
            if (endListener != null) endListener.onTaskEnd();
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
