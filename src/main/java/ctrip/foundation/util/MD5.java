// Stand-in for the maker's ctrip.foundation.util.MD5 (not in the first commit), written by this project.
package ctrip.foundation.util;

import java.nio.charset.StandardCharsets;

/** MD5 digest as hex. */
public class MD5 {

    /** Lower-case hex MD5 of the UTF-8 bytes of the text; "" for null. */
    public static String hex(String text) {
        return text == null ? "" : StringUtil.getMD5(text.getBytes(StandardCharsets.UTF_8));
    }
}
