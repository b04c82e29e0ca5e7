// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package apm;

import ctrip.business.performance.config.CTMonitorMemoryConfig;
import f4.HitchConfig;

import java.util.Map;

/** Builds the APM settings that CTMonitor.init starts its modules from. */
public class ConversationService {
    public interface ApmInfoProvider {
        String getMCDAppId();

        Map<String, Object> getApmExtMap();
    }

    public static class Builder {
        private MonitorConfig blockConfig;
        private HitchConfig hitchConfig;
        private CTMonitorMemoryConfig memoryConfig;
        private ApmInfoProvider apmInfoProvider;

        public Builder setBlockConfig(MonitorConfig c) {
            blockConfig = c;
            return this;
        }

        public Builder setHitchConfig(HitchConfig c) {
            hitchConfig = c;
            return this;
        }

        public Builder setMemoryConfig(CTMonitorMemoryConfig c) {
            memoryConfig = c;
            return this;
        }

        public Builder setApmInfoProvider(ApmInfoProvider p) {
            apmInfoProvider = p;
            return this;
        }

        public monitorconfig.MonitorConfig build() {
            return new monitorconfig.MonitorConfig(blockConfig, hitchConfig, memoryConfig, null, apmInfoProvider);
        }
    }
}
