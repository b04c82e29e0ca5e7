/*
 * Runs Task2 work one task at a time through a single process-wide scheduler. Tasks join a shared
 * list, and the head of the list starts only when no task in the list is running. Each added task
 * gets an end listener that removes it and then starts the next, so finishing one task moves the
 * queue forward. List changes and the idle check run under one lock, so two threads cannot each
 * decide the scheduler is idle and start a task.
 */
package app.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import compresstask.Task2;

/**
 * 任务调度器，同一时间只运行一个任务
 */
public class TaskScheduler {

    private final Object lock = new Object();
    /**
     * The copy-on-write list lets removeByName remove entries while iterating without a
     * ConcurrentModificationException.
     */
    private final List<Task2> tasks = new CopyOnWriteArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    private void runNextIfIdle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41537, new Class[0]).isSupported) {
            return;
        }
        boolean idle = true;
        for (Task2 task : tasks) {
            if (task.isRunning()) {
                idle = false;
            }
        }

        // Only the head is started, so tasks run in insertion order; a call made while any task is
        // running does nothing.
        if (idle && tasks.size() > 0) {
            Task2 task = tasks.get(0);
            // This runs while the caller holds the lock. If the task ends synchronously, its
            // listener re-enters the same lock on this thread, which Java's reentrant monitors
            // allow.
            task.run();
        }
    }

    private static TaskScheduler instance;

    public static TaskScheduler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41535, new Class[0]);
        if (result.isSupported) {
            return (TaskScheduler) result.result;
        }
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public void add(final Task2 task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 41536, new Class[]{Task2.class}).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }
        task.setOnTaskEndListener(new Task2.TaskEndListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTaskEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41539, new Class[0]).isSupported) {
                    return;
                }
                synchronized (lock) {
                    tasks.remove(task);
                    runNextIfIdle();
                }
            }
        });
        synchronized (lock) {
            tasks.add(task);
            runNextIfIdle();
        }
    }

    public boolean removeByName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 41538,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean found = false;
        // A null name matches nothing. Every task whose name equals the argument is cancelled and
        // removed, not just the first.
        if (name == null) return false;
        synchronized (lock) {
            for (Task2 task : tasks) {
                if (name.equals(task.getName())) {
                    task.cancel();
                    tasks.remove(task);
                    found = true;
                }
            }
        }
        return found;
    }
}
