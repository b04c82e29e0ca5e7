// Stand-in for the maker's app.ui.BackgroundTasks (not in the first commit), written by this project.
package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the VoIP kit's blocking SDK calls off the main thread, one after another.
 */
public class BackgroundTasks {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
