// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.Constants (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Shared values of the IM library. */
public class Constants {

    /** Message types that never count as unread: system notices (1001-1008, 1021, 1022) and receipts (1023). */
    public static final List<String> unReadMsgType = Arrays.asList(
            "1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1021", "1022", "1023");

    /** Audio files already downloaded: url to local path. */
    public static final ConcurrentHashMap<String, String> preLoadAudios = new ConcurrentHashMap<>();
}
