package ctrip.android.ctbloginlib.manager;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * Start-up steps of the new login flow: its parameters, the A/B switch that says whether the new
 * flow is used, and moving the old login cache over.
 */
public class LoginHelper {
    private static final String PREFS = "ctblogin_helper";
    private static boolean initialized;
    private static boolean loginExp;

    public static void initializeParameters() {
        loginExp = false;
    }

    public static void init() {
        initialized = true;
    }

    /** The new login flow is off unless the A/B config turns it on; none is fetched here. */
    public static void initLoginABExp() {
        loginExp = prefs().getBoolean("login_exp", false);
    }

    /** Marks the old cache as moved, once. */
    public static void syncLegacyCache() {
        SharedPreferences p = prefs();
        if (!p.getBoolean("legacy_synced", false)) {
            p.edit().putBoolean("legacy_synced", true).apply();
        }
    }

    public static boolean inLoginExp() {
        return initialized && loginExp;
    }

    private static SharedPreferences prefs() {
        return FoundationContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
