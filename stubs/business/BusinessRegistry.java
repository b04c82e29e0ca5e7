// Stand-in for the native socket layer's business registry (business.BusinessRegistry): the ids of
// live IM/WebSocket/ServerPush instances.
package business;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessRegistry {
    private static final Set<String> IDS = ConcurrentHashMap.newKeySet();

    public static void register(String id) {
        if (id != null) {
            IDS.add(id);
        }
    }

    public static boolean isRegistered(String id) {
        return id != null && IDS.contains(id);
    }
}
