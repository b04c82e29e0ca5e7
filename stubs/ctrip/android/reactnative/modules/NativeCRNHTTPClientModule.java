// Stand-in for the maker's CRN (Ctrip React Native) SDK, not in the first commit: called members only.
package ctrip.android.reactnative.modules;

import java.util.Map;

/** CRN's HTTP module; here only its hook type is needed. */
public class NativeCRNHTTPClientModule {
    /** Lets the app add headers to, or log, CRN's HTTP requests. */
    public interface CRNNetworkHook {
        Map<String, String> getExtHeaders(String url);
    }
}
