/*
 * Builds the performance monitor modules once from a MonitorConfig, keeps them by name, and starts
 * each one. A module is created only for the block, hitch, memory and memoryv2 sections the config
 * provides, while the "common" DeviceInfoReporter is always added. Event listeners are registered
 * on MonitorEnv rather than here; modules such as the memory module read that shared list when
 * they dispatch events. getModule only returns something after init has run.
 */
package ctrip.business.performance;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.monitor.MatrixMonitorStarter;
import app.monitor.HitchMonitor;
import app.monitor.MonitorEnv;
import app.monitor.MonitorStarter;

import monitorconfig.MonitorConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CTMonitor {
    /**
     * Guards init so that only the first call builds and starts modules.
     */
    private static AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Maps a module name to its started module. It is filled only inside init and read by
     * getModule.
     */
    private static final Map<String, MonitorStarter> modules = new HashMap<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addEventListener(CTMonitorEventListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 38279, new Class[]{CTMonitorEventListener.class}).isSupported) {
            return;
        }
        MonitorEnv.addEventListener(listener);
    }

    /**
     * Returns null before init has run or when the config lacked that module's section. The names
     * used are "block", "hitch", "memory", "memoryv2" and "common".
     */
    @Nullable
    public static MonitorStarter getModule(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 38278, new Class[]{String.class});
        if (proxy.isSupported) {
            return (MonitorStarter) proxy.result;
        }
        return modules.get(name);
    }

    public static void init(MonitorConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 38277, new Class[]{MonitorConfig.class}).isSupported) {
            return;
        }
        // compareAndSet makes a second init return here, even with a different config, leaving the
        // modules built the first time untouched.
        if (!isInit.compareAndSet(false, true)) {
            return;
        }
        MonitorEnv.appInfo = config;
        if (config.getBlockConfig() != null) {
            modules.put("block", new MatrixMonitorStarter(config.getBlockConfig()));
        }
        if (config.getHitchConfig() != null) {
            modules.put("hitch", new HitchMonitor(config.getHitchConfig()));
        }
        if (config.getMemoryConfig() != null) {
            modules.put("memory", new CTMonitorMemoryModule(config.getMemoryConfig()));
        }
        if (config.getMemoryV2Config() != null) {
            modules.put("memoryv2", new CTMonitorMemoryModuleV2(config.getMemoryV2Config()));
        }
        config.getExtraConfig();
        config.getOptionalConfig();
        config.getReservedConfig();
        config.getAuxiliaryConfig();
        config.getAdditionalConfig();
        // Unlike the sections above, the "common" reporter is added unconditionally, so every
        // successful init starts at least one module.
        modules.put("common", new DeviceInfoReporter(config.getCommonConfig()));
        // All modules are created before any of them starts. Because the map is a HashMap, the
        // start order does not follow the put order above.
        Iterator<MonitorStarter> it = modules.values().iterator();
        while (it.hasNext()) {
            it.next().start();
        }
    }

    public static void removeEventListener(CTMonitorEventListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 38280, new Class[]{CTMonitorEventListener.class}).isSupported) {
            return;
        }
        MonitorEnv.removeEventListener(listener);
    }

    /**
     * Delegates to the shared orientation helper held by DeviceInfoReporter.
     */
    public static void setUbtEnv() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38281, new Class[0]).isSupported) {
            return;
        }
        DeviceInfoReporter.orientationHelper.updateUbtEnv();
    }
}
