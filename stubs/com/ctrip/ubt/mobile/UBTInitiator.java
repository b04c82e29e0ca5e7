// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: start-up flags of the agent.
package com.ctrip.ubt.mobile;

public class UBTInitiator {
    private static final UBTInitiator INSTANCE = new UBTInitiator();
    private volatile boolean needDebugLog;
    private volatile boolean needDebugLogWarning;
    private volatile boolean crashFlag;

    public static UBTInitiator getInstance() {
        return INSTANCE;
    }

    public void setNeedDebugLog(boolean need) {
        needDebugLog = need;
    }

    public void setNeedDebugLogWarning(boolean need) {
        needDebugLogWarning = need;
    }

    /** True when the previous run ended in a crash; no crash reporter is attached here. */
    public boolean getCrashFlag() {
        return crashFlag;
    }
}
