// Stand-in for the maker's ctrip.business.ThreadStateManager (not in the first commit), written by this project.
package ctrip.business;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The state of each running request, by its token (a cancelled request is answered as such). */
public class ThreadStateManager {
    private static final Map<String, ThreadStateEnum> states = new ConcurrentHashMap<>();

    public static void setThreadState(String token, ThreadStateEnum state) {
        if (token != null && state != null) states.put(token, state);
    }

    public static ThreadStateEnum getThreadState(String token) {
        return token == null ? null : states.get(token);
    }

    public static boolean isCanceled(String token) {
        return getThreadState(token) == ThreadStateEnum.cancel;
    }

    public static void removeThreadState(String token) {
        if (token != null) states.remove(token);
    }
}
