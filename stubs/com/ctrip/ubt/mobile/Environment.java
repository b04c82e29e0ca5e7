// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: the environment the agent was started for.
package com.ctrip.ubt.mobile;

public enum Environment {
    DEV,
    FAT,
    UAT,
    PRD
}
