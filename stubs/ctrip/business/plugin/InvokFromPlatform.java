// Stand-in for the maker's plugin SDK (ctrip.business.plugin), not in the first commit: called members only.
package ctrip.business.plugin;

/** Which container a plugin call came from. */
public enum InvokFromPlatform {
    HYBRID, CRN, FLUTTER, NATIVE
}
