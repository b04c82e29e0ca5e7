// Stand-in for the maker's com.ctrip.apm.lib.core.leak.CTApmLeakRefInfoProvider (not in the first commit), written by this project.
package com.ctrip.apm.lib.core.leak;

/**
 * The default leak reference-info provider that the APM module config names (by class name) for the
 * leak monitor; it adds no extra information to a leak.
 */
public class CTApmLeakRefInfoProvider {
}
