// Stand-in for the maker's SDK class ctrip.android.bus.BusManager: keeps the BusObjects by host and
// asks the installed provider (the app's app.bus.BusImpl) to create the one a host names. The bundles
// ship in the app, so init creates each one the provider lists (its onBundleCreate runs at start).
package ctrip.android.bus;

import java.util.HashMap;
import java.util.Map;

public final class BusManager {
    /** Creates the BusObject registered for a host, or null when none is. */
    public interface BusObjectProvider {
        BusObject createBusObject(String host);

        /** The hosts of the bundles the app ships. */
        default Iterable<String> hosts() {
            return java.util.Collections.emptyList();
        }
    }

    private static BusObjectProvider provider;
    private static final Map<String, BusObject> objects = new HashMap<>();

    private BusManager() {
    }

    public static synchronized void init(BusObjectProvider busProvider) {
        provider = busProvider;
        for (String host : busProvider.hosts()) {
            findBusObject(host);
        }
    }

    public static synchronized void register(BusObject busObject) {
        if (busObject != null && busObject.getHost() != null) {
            objects.put(busObject.getHost().toLowerCase(), busObject);
        }
    }

    public static synchronized BusObject findBusObject(String host) {
        if (host == null) {
            return null;
        }
        String key = host.toLowerCase();
        BusObject found = objects.get(key);
        if (found == null && provider != null) {
            found = provider.createBusObject(host);
            if (found != null) {
                objects.put(key, found);
                found.onBundleCreate();
            }
        }
        return found;
    }
}
