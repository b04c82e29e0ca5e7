// Stand-in for the maker's privacy-firewall SDK (com.ctrip.infosec.firewall.v2.sdk): decides whether a
// privacy-sensitive system call may run, from the rules FirewallService keeps in q1.RuleCache under the
// API signature "class:method". A rule past its expireTime counts for nothing; a frequency rule
// (ruleType 1) lets "frequency" calls through per "timeRange" seconds and answers inject beyond that;
// any other rule answers its "action" (intercept when unset). With no rule the call runs (listen). Callers use several names for the same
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
        String signature = className + ":" + methodName;
        java.util.List<com.alibaba.fastjson.JSONObject> rules = q1.RuleCache.rules.get(signature);
        long now = System.currentTimeMillis();
        if (rules != null) {
            for (com.alibaba.fastjson.JSONObject rule : rules) {
                if (rule.getLongValue("expireTime") < now) continue;
                if (rule.getIntValue("ruleType") != 1) {
                    String action = rule.getString("action");
                    return action == null ? ActionType.intercept : ActionType.valueOf(action);
                }
                java.util.Deque<Long> times = calls.computeIfAbsent(signature, k -> new java.util.ArrayDeque<>());
                synchronized (times) {
                    while (!times.isEmpty() && now - times.peekFirst() >= rule.getIntValue("timeRange") * 1000L) times.pollFirst();
                    if (times.size() >= rule.getIntValue("frequency")) return ActionType.inject;
                    times.addLast(now);
                }
            }
        }
        return ActionType.listen;
    }

    private final java.util.Map<String, java.util.Deque<Long>> calls = new java.util.concurrent.ConcurrentHashMap<>();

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
