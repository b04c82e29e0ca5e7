// Stand-in for the maker's ctrip.android.view.slideviewlib.util.EncodeUtil (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.util;

/**
 * The captcha library's field cipher (native in the SDK, keyed by a secret that stays hidden): here
 * the bytes pass unchanged, as for the app's other EncodeUtil; nothing is decoded.
 */
public class EncodeUtil {
    public static byte[] caese(byte[] data) {
        return data;
    }

    public static byte[] caesd(byte[] data) {
        return data;
    }
}
