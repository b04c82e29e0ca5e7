/*
 * Forwards info, error and debug messages: each int overload turns its number into text and each
 * one-argument overload supplies the default tag, then both call the two-argument method of the
 * same level. Every method first runs its own PatchProxy check and returns early when it reports
 * isSupported, so a one-argument call passes two such checks before reaching the flag test.
 */
package com.example.vbookingk.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps android.util.Log. The one-argument overloads use the tag "QuavaNix". Output depends on
 * QuavaNixConfig.IsDisplayLog, and only e(tag, string) passes anything to Log.
 */
public class LogUtil {
    private static final String TAG = "QuavaNix";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void i(String string) {
        // When the check reports isSupported, the patched code has taken the call and the body,
        // including the delegation to the two-argument form, is skipped.
        if (PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 7672, new Class[]{String.class}).isSupported) {
            return;
        }
        i(TAG, string);
    }

    public static void e(String string) {
        if (PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 7674, new Class[]{String.class}).isSupported) {
            return;
        }
        e(TAG, string);
    }

    public static void d(String string) {
        if (PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 7676, new Class[]{String.class}).isSupported) {
            return;
        }
        d(TAG, string);
    }

    public static void i(int integer) {
        if (PatchProxy.proxy(new Object[]{new Integer(integer)}, null, changeQuickRedirect, true, 7673, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // integer + "" builds the decimal text, so 42 is passed on as "42" under the default tag.
        i(TAG, integer + "");
    }

    public static void e(int integer) {
        if (PatchProxy.proxy(new Object[]{new Integer(integer)}, null, changeQuickRedirect, true, 7675, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        e(TAG, integer + "");
    }

    public static void d(int integer) {
        if (PatchProxy.proxy(new Object[]{new Integer(integer)}, null, changeQuickRedirect, true, 7677, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        d(TAG, integer + "");
    }

    public static void i(String tag, String string) {
        if (PatchProxy.proxy(new Object[]{tag, string}, null, changeQuickRedirect, true, 7678, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        if (QuavaNixConfig.IsDisplayLog) {
        }
    }

    public static void e(String tag, String string) {
        if (PatchProxy.proxy(new Object[]{tag, string}, null, changeQuickRedirect, true, 7680, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // Both this method's own PatchProxy check and the display flag must let the call through
        // before the message reaches Log.e.
        if (QuavaNixConfig.IsDisplayLog) {
            Log.e(tag, string);
        }
    }

    public static void d(String tag, String string) {
        if (PatchProxy.proxy(new Object[]{tag, string}, null, changeQuickRedirect, true, 7679, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        if (QuavaNixConfig.IsDisplayLog) {
        }
    }
}
