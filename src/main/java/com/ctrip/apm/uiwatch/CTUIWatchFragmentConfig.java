// Stand-in for the maker's com.ctrip.apm.uiwatch.CTUIWatchFragmentConfig (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

/** How a fragment takes part in its activity's watch. */
public interface CTUIWatchFragmentConfig {
    boolean coverWatchingFragment();

    boolean enableAutoUIWatch();

    boolean enableFragmentWatch();
}
