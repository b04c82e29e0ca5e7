package com.ctrip.apm.uiwatch;

/** How a fragment takes part in its activity's watch. */
public interface CTUIWatchFragmentConfig {
    boolean coverWatchingFragment();

    boolean enableAutoUIWatch();

    boolean enableFragmentWatch();
}
