/*
 * Keeps one process-wide application Context. setContext stores the application context of
 * whatever it is given, and getContext lazily fills an unset value from FoundationContextHolder's
 * application before returning it.
 */
package com.ctrip.implus.lib.utils;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public final class ContextHolder {
    private static Context context;

    public static Context getContext() {
        if (context == null) {
            context = FoundationContextHolder.getApplication().getApplicationContext();
        }
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return context;
    }

    public static void setContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must be not null");
        }
        ContextHolder.context = context.getApplicationContext();
    }
}
