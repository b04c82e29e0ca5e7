// Stand-in for the maker's com.kwai.koom.base.MonitorManager (not in the first commit), written by this project.
package com.kwai.koom.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds KOOM's common config and the monitor configs added to it.
 */
public class MonitorManager {
    private static volatile CommonConfig commonConfig;
    private static volatile boolean applicationCreated;
    private static final List<Object> MONITOR_CONFIGS = new CopyOnWriteArrayList<>();

    public static void initCommonConfig(CommonConfig config) {
        commonConfig = config;
    }

    public static void onApplicationCreate() {
        applicationCreated = true;
    }

    public static void addMonitorConfig(Object monitorConfig) {
        if (monitorConfig != null) {
            MONITOR_CONFIGS.add(monitorConfig);
        }
    }

    public static CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public static boolean isApplicationCreated() {
        return applicationCreated;
    }

    public static List<Object> getMonitorConfigs() {
        return MONITOR_CONFIGS;
    }
}
