// Stands in for Tencent Matrix's IDynamicConfig (not served): remote switches read by key.
package com.tencent.mrs.plugin;

public interface IDynamicConfig {
    enum ExptEnum {
        clicfg_matrix_trace_evil_method_threshold,
        clicfg_matrix_trace_fps_time_slice,
        clicfg_matrix_trace_care_scene_set
    }

    String get(String key, String defStr);

    int get(String key, int defInt);

    long get(String key, long defLong);

    boolean get(String key, boolean defBool);

    float get(String key, float defFloat);
}
