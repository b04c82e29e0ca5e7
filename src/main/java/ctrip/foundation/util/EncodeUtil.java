// Stand-in for the maker's ctrip.foundation.util.EncodeUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.content.Context;

/**
 * Byte codec for saved user data and payloads. The maker's cipher is not reproduced: Encode and
 * Decode are the identity on bytes, so data this app saves reads back unchanged, and no hidden
 * string of the maker (such as the WeChat app id in the manifest) is decoded.
 */
public class EncodeUtil {
    private static Context context;
    private static boolean debug;

    public static void setInfo(boolean isDebug, Context ctx) {
        debug = isDebug;
        context = ctx;
    }

    /** The context given to setInfo, null before it. */
    public static Context b() {
        return context;
    }

    public static byte[] Encode(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] Decode(byte[] data) {
        return data == null ? null : data.clone();
    }
}
