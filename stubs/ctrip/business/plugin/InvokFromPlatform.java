// Stand-in for the maker's plugin SDK (ctrip.business.plugin), not in the first commit: called members only.
package ctrip.business.plugin;

import java.util.Locale;

/** Which container a plugin call came from. */
public enum InvokFromPlatform {
    HYBRID, CRN, FLUTTER, NATIVE;

    /** The lower-case name used in logs ("hybrid", "crn" ...). */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
