// Stand-in for the maker's debug tool of custom HTTP headers (ctrip.android.basebusiness.debug.CustomerHeaderManager), not in the first commit.
package ctrip.android.basebusiness.debug;

import java.util.HashMap;
import java.util.Map;

/** Extra HTTP headers a tester set for every request; none unless set. */
public class CustomerHeaderManager {
    private static final CustomerHeaderManager INSTANCE = new CustomerHeaderManager();
    private final Map<String, String> headers = new HashMap<>();

    public static CustomerHeaderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putHeader(String name, String value) {
        headers.put(name, value);
    }

    public synchronized Map<String, String> getTargetHttpHeaderMap() {
        return new HashMap<>(headers);
    }
}
