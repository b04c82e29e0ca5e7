// Stands in for the APM kit's app-info source (invented package app.config): what MonitorEnv reads
// for every report. CTMonitor.init stores its config here, so that config type implements it.
package app.config;

import java.util.Map;

public interface AppInfoProvider {
    String getAppVersion();

    Map<String, Object> getCommonInfo();
}
