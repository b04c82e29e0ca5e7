// Stands in for the maker's foundation SDK class ctrip.foundation.util.threadUtils.TaskController:
// runs tasks on a shared thread pool.
package ctrip.foundation.util.threadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskController {
    private static final TaskController INSTANCE = new TaskController();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskController get() {
        return INSTANCE;
    }

    public void executeRunnableOnThread(Runnable runnable) {
        pool.execute(runnable);
    }
}
