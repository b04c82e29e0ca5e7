// Stand-in for the maker's com.ctrip.dorlevio.kit.manager.g (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.manager;

import android.content.Context;

import com.ctrip.implus.kit.manager.SharkI18NManager;

/**
 * The name under which some callers reach the kit's localized strings (a() gives the instance);
 * it hands on to SharkI18NManager.
 */
public final class g {
    private static final g INSTANCE = new g();

    private g() {
    }

    public static g a() {
        return INSTANCE;
    }

    /** The localized text of a string resource. */
    public String a(Context context, int resId) {
        return SharkI18NManager.getInstance().getI18NString(context, resId);
    }

    /** The localized text of a Shark key of the given app id. */
    public String a(Context context, String key, String appId) {
        return SharkI18NManager.getInstance().getI18NStringWithId(context, key, appId);
    }
}
