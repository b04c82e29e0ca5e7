// Stand-in for the maker's network SDK, not in the first commit: called members only.
package ctrip.android.network.serverip;

/** The server-IP list would come from the gateway's config service; the app keeps its setting. */
public class ServerIPConfigManager {
    private static final ServerIPConfigManager INSTANCE = new ServerIPConfigManager();

    public static ServerIPConfigManager getInstance() {
        return INSTANCE;
    }

    public void fetchSeverIPConfigFromServer() {
    }
}
