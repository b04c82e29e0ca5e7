// Stands in for Tencent Matrix's TraceConfig (not served): the trace switches that MatrixMonitorStarter
// sets.
package com.tencent.matrix.trace.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class TraceConfig {
    public IDynamicConfig dynamicConfig;
    public boolean appMethodBeatEnable;
    public boolean evilMethodTraceEnable;
    public boolean signalAnrTraceEnable;
    public boolean touchEventTraceEnable;
    public boolean idleHandlerTraceEnable;
    public boolean isDevEnv;
    public int looperPrinterStackStyle;
    public String anrTracePath;

    @Override
    public String toString() {
        return "TraceConfig{appMethodBeat=" + appMethodBeatEnable + ", evilMethod=" + evilMethodTraceEnable
                + ", signalAnr=" + signalAnrTraceEnable + ", touchEvent=" + touchEventTraceEnable
                + ", idleHandler=" + idleHandlerTraceEnable + ", devEnv=" + isDevEnv
                + ", looperPrinterStackStyle=" + looperPrinterStackStyle + ", anrTracePath=" + anrTracePath + '}';
    }

    public static class Builder {
        private final TraceConfig config = new TraceConfig();

        public Builder dynamicConfig(IDynamicConfig dynamicConfig) { config.dynamicConfig = dynamicConfig; return this; }
        public Builder enableAppMethodBeat(boolean enable) { config.appMethodBeatEnable = enable; return this; }
        public Builder enableEvilMethodTrace(boolean enable) { config.evilMethodTraceEnable = enable; return this; }
        public Builder enableSignalAnrTrace(boolean enable) { config.signalAnrTraceEnable = enable; return this; }
        public Builder enableTouchEventTrace(boolean enable) { config.touchEventTraceEnable = enable; return this; }
        public Builder enableIdleHandlerTrace(boolean enable) { config.idleHandlerTraceEnable = enable; return this; }
        public Builder isDevEnv(boolean isDevEnv) { config.isDevEnv = isDevEnv; return this; }
        public Builder looperPrinterStackStyle(int style) { config.looperPrinterStackStyle = style; return this; }
        public Builder anrTracePath(String path) { config.anrTracePath = path; return this; }

        public TraceConfig build() { return config; }
    }
}
