// Stand-in for the maker's ctrip.business.ipstrategyv2.IPListProviderCallback (not in the first commit), written by this project.
package ctrip.business.ipstrategyv2;

import java.util.List;
import java.util.Map;

/** Told when the server IP lists are known. */
public interface IPListProviderCallback {
    void onCallback(int status, List<String> initServerIPList, List<String> initOverseaServerIPList, List<String> defaultGlobalIPList,
                    List<String> defaultOverseaIPList, boolean forbidLocalIp, Map<String, String> requestExtras);
}
