// Stand-in for the maker's SOTP SDK (ctrip.business.sotp), not in the first commit: called members only.
package ctrip.business.sotp;

import app.heartbeat.HeatBeatFactory;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;

/**
 * Runs SOTP tasks over gateway connections. No SOTP (TCP) gateway is reachable here, so a task
 * ends as a connection failure and its callback is told at once.
 */
public class SOTPExecutor {
    private static final SOTPExecutor INSTANCE = new SOTPExecutor();
    private final HeatBeatFactory heatBeatFactory = new HeatBeatFactory();

    public static SOTPExecutor getInstance() {
        return INSTANCE;
    }

    public HeatBeatFactory getHeatBeatDataManager() {
        return heatBeatFactory;
    }

    public void sendTask(Task task, Task.TaskFinishCallback callback) {
        task.setFailType(TaskFailEnum.CONNECTION_FAIL);
        task.setEndTime(System.currentTimeMillis());
        if (callback != null) callback.onFinish();
    }

    public void resetConnections() {
    }
}
