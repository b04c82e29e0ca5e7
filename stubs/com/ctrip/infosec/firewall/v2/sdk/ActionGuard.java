// Stand-in for the maker's privacy-firewall SDK (com.ctrip.infosec.firewall.v2.sdk): decides whether a
// privacy-sensitive system call may run. There is no policy server here, so every call is allowed
// (listen) and the hook then calls the real platform API. Callers use several names for the same
// question (getActionType, checkAction, check, getAction, resolveAction; obfuscated a/d with a()/g()).
package com.ctrip.infosec.firewall.v2.sdk;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;

public class ActionGuard {
    private static final ActionGuard INSTANCE = new ActionGuard();

    protected ActionGuard() {
    }

    public static ActionGuard getInstance() {
        return INSTANCE;
    }

    public static ActionGuard a() {
        return INSTANCE;
    }

    public static ActionGuard g() {
        return INSTANCE;
    }

    /** The verdict for {@code className.methodName} called from {@code caller}. */
    public ActionType getActionType(Object caller, String className, String methodName) {
        return ActionType.listen;
    }

    public ActionType checkAction(Object caller, String className, String methodName) {
        return getActionType(caller, className, methodName);
    }

    public ActionType check(Object caller, String className, String methodName) {
        return getActionType(caller, className, methodName);
    }

    public ActionType getAction(Object caller, String className, String methodName) {
        return getActionType(caller, className, methodName);
    }

    public ActionType resolveAction(Object caller, String className, String methodName) {
        return getActionType(caller, className, methodName);
    }

    public ActionType a(Object caller, String className, String methodName) {
        return getActionType(caller, className, methodName);
    }

    public ActionType d(Object caller, String className, String methodName) {
        return getActionType(caller, className, methodName);
    }
}
