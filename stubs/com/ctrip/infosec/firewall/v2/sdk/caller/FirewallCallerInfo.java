// Stand-in for the maker's privacy-firewall SDK (com.ctrip.infosec.firewall.v2.sdk): who calls a guarded
// API (the first stack frame outside the firewall and the hook classes), plus the host-app facts given by
// init(). Callers use several names for the caller lookup (getCaller, getCallerInfo, obtain, current,
// currentCaller, get; obfuscated b()).
package com.ctrip.infosec.firewall.v2.sdk.caller;

import android.content.Context;

import com.ctrip.infosec.firewall.v2.sdk.FirewallCallback;

public class FirewallCallerInfo {
    private static final FirewallCallerInfo INSTANCE = new FirewallCallerInfo();
    private static volatile Context context;
    private static volatile FirewallCallback callback;
    private static volatile boolean started;

    protected FirewallCallerInfo() {
    }

    public static FirewallCallerInfo getInstance() {
        return INSTANCE;
    }

    public static void init(Context appContext, FirewallCallback firewallCallback) {
        context = appContext == null ? null : appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        callback = firewallCallback;
    }

    /** Marks the firewall as running and starts the rule service (FirewallService fetches getAppConfig). */
    public static void start() {
        started = true;
        Context c = context;
        if (c != null) c.startService(new android.content.Intent().setClassName(c, "com.ctrip.infosec.firewall.v2.sdk.service.FirewallService"));
    }

    public static boolean isStarted() {
        return started;
    }

    public static Context getContext() {
        return context;
    }

    /** "class.method" of the code that called the hook (the frame after the hook), or "" when unknown. */
    public static String getCaller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        int i = 0;
        while (i < stack.length && stack[i].getClassName().startsWith("com.ctrip.infosec.firewall.v2.sdk.")) {
            i++;
        }
        i++; // the hook that asks
        return i < stack.length ? stack[i].getClassName() + "." + stack[i].getMethodName() : "";
    }

    public static String getCallerInfo() {
        return getCaller();
    }

    public static String obtain() {
        return getCaller();
    }

    public static String current() {
        return getCaller();
    }

    public static String currentCaller() {
        return getCaller();
    }

    public static String get() {
        return getCaller();
    }

    public static String b() {
        return getCaller();
    }

    public String getClientID() {
        FirewallCallback cb = callback;
        return cb == null ? "" : cb.getClientID();
    }

    public String getEnv() {
        FirewallCallback cb = callback;
        return cb == null ? null : cb.getEnv();
    }

    public String getInnerVersion() {
        FirewallCallback cb = callback;
        return cb == null ? "" : cb.getInnerVersion();
    }

    public String getAppId() {
        FirewallCallback cb = callback;
        return cb == null ? "" : cb.getAppId();
    }

    public String getSid() {
        FirewallCallback cb = callback;
        return cb == null ? "" : cb.getSid();
    }
}
