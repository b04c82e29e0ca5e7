/*
 * Bus endpoint, registered under a name the caller supplies, that does no work. Both async jobs
 * return without calling their listener, and both sync jobs return null for every action.
 */
package ctrip.android.ctbloginlib.bus;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.bus.BusObject;

public class BLoginBusObject extends BusObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BLoginBusObject(String name) {
        super(name);
    }

    /**
     * Ignores the action and arguments; the listener is never called.
     */
    @Override // ctrip.android.bus.BusObject
    public void doAsyncDataJob(Context context, String action, BusObject.AsyncCallResultListener listener, Object... args) {
    }

    @Override // ctrip.android.bus.BusObject
    public void doAsyncURLJob(Context context, String action, BusObject.AsyncCallResultListener listener) {
    }

    /**
     * Returns null for every action and argument list, including null or empty args.
     */
    @Override // ctrip.android.bus.BusObject
    public Object doDataJob(Context context, String action, Object... args) {
        if (args != null && args.length > 0) {
            Object arg = args[0];
        }
        return null;
    }

    @Override // ctrip.android.bus.BusObject
    public Object doURLJob(Context context, String action) {
        return null;
    }
}
