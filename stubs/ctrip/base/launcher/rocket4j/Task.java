// Stand-in for the maker's rocket4j start-up task scheduler (ctrip.base.launcher.rocket4j, not in the
// first commit): a named task with a priority and the names of the tasks it waits for.
package ctrip.base.launcher.rocket4j;

import java.util.Collections;
import java.util.Set;

public class Task implements Runnable {
    private final String name;
    private final int priority;
    private final Set<String> depends;

    public Task() {
        this(null, 0, null);
    }

    public Task(String name, Set<String> depends) {
        this(name, 0, depends);
    }

    public Task(String name, int priority, Set<String> depends) {
        this.name = name != null ? name : getClass().getSimpleName();
        this.priority = priority;
        this.depends = depends != null ? depends : Collections.<String>emptySet();
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public Set<String> getDependsOnTasks() {
        return depends;
    }

    /** The task's work; subclasses override it. */
    @Override
    public void run() {
    }
}
