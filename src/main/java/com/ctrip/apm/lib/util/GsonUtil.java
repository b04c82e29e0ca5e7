// Stand-in for the maker's com.ctrip.apm.lib.util.GsonUtil (not in the first commit), written by this project.
package com.ctrip.apm.lib.util;

import com.google.gson.Gson;

/**
 * One shared Gson for the APM records.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
