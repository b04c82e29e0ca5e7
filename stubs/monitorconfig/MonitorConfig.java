// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package monitorconfig;

import ctrip.business.performance.config.CTMonitorMemoryConfig;
import ctrip.business.performance.config.CTMonitorMemoryConfigV2;
import f4.HitchConfig;

/** All APM module settings, built by apm.ConversationService.Builder; also the app facts each report carries. */
public class MonitorConfig implements app.config.AppInfoProvider {
    apm.MonitorConfig blockConfig;
    HitchConfig hitchConfig;
    CTMonitorMemoryConfig memoryConfig;
    CTMonitorMemoryConfigV2 memoryV2Config;
    final ModuleConfig commonConfig = new ModuleConfig();
    Object apmInfoProvider;

    public MonitorConfig(apm.MonitorConfig block, HitchConfig hitch, CTMonitorMemoryConfig memory, CTMonitorMemoryConfigV2 memoryV2, Object apmInfoProvider) {
        this.blockConfig = block;
        this.hitchConfig = hitch;
        this.memoryConfig = memory;
        this.memoryV2Config = memoryV2;
        this.apmInfoProvider = apmInfoProvider;
    }

    public apm.MonitorConfig getBlockConfig() {
        return blockConfig;
    }

    public HitchConfig getHitchConfig() {
        return hitchConfig;
    }

    public CTMonitorMemoryConfig getMemoryConfig() {
        return memoryConfig;
    }

    public CTMonitorMemoryConfigV2 getMemoryV2Config() {
        return memoryV2Config;
    }

    public ModuleConfig getCommonConfig() {
        return commonConfig;
    }

    public Object getApmInfoProvider() {
        return apmInfoProvider;
    }

    public Object getExtraConfig() {
        return null;
    }

    public Object getOptionalConfig() {
        return null;
    }

    public Object getReservedConfig() {
        return null;
    }

    public Object getAuxiliaryConfig() {
        return null;
    }

    public Object getAdditionalConfig() {
        return null;
    }

    public String getAppVersion() {
        return ctrip.foundation.config.AppInfoConfig.getAppVersionName();
    }

    /** The app's APM id and the extra facts its provider gives (alive time…). */
    public java.util.Map<String, Object> getCommonInfo() {
        java.util.Map<String, Object> info = new java.util.HashMap<>();
        if (apmInfoProvider instanceof apm.ConversationService.ApmInfoProvider) {
            apm.ConversationService.ApmInfoProvider p = (apm.ConversationService.ApmInfoProvider) apmInfoProvider;
            info.put("mcdAppId", p.getMCDAppId());
            if (p.getApmExtMap() != null) info.putAll(p.getApmExtMap());
        }
        return info;
    }
}
