// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: the context the agent runs in and its dispatch settings.
package com.ctrip.ubt.mobile.common;

import android.content.Context;

public class DispatcherContext {
    private static final DispatcherContext INSTANCE = new DispatcherContext();
    private volatile Context context;

    public static DispatcherContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    /** Seconds a sensor check may run (no dispatch config arrives here, so the default). */
    public int getSensorCheckTime() {
        return 30;
    }
}
