// Stand-in for the maker's ctrip.business.performance.CTMonitorEventListener (not in the first commit), written by this project.
package ctrip.business.performance;

import java.util.Map;

/** Told of each APM event (memory, block, ANR) with its name and tags. */
public interface CTMonitorEventListener {
    void onEvent(String eventName, Map<String, Object> tags);
}
