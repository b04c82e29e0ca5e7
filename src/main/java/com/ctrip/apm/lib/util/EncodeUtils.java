// Stand-in for the maker's com.ctrip.apm.lib.util.EncodeUtils (not in the first commit), written by this project.
package com.ctrip.apm.lib.util;

import android.util.Base64;

/**
 * Base64 for report payloads.
 */
public class EncodeUtils {
    public static String base64Encode2String(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
