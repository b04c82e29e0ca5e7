// Stand-in for the maker's ctrip.android.view.manager.TaskType (not in the first commit), written by this project.
package ctrip.android.view.manager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Member tasks the server can attach to a login (its taskType code); SubTaskType says whether the
 * task is forced.
 */
public enum TaskType {
    CHANGE_PASSWORD("T001");

    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;

    TaskType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
