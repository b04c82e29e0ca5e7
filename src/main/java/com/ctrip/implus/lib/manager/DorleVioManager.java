// Stand-in for the maker's com.ctrip.implus.lib.manager.DorleVioManager (not in the first commit), written by this project.
package com.ctrip.implus.lib.manager;

/** A manager that DorleVioClient sets up after login and releases on logout. */
public interface DorleVioManager {
    void initialize();

    void release();
}
