package com.ctrip.implus.lib.manager;

/** A manager that DorleVioClient sets up after login and releases on logout. */
public interface DorleVioManager {
    void initialize();

    void release();
}
