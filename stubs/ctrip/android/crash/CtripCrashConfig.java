// Stand-in for the maker's crash SDK, not in the first commit: called members only.
package ctrip.android.crash;

public class CtripCrashConfig {
    public final int development;
    public final long uploadInterval;
    public final boolean enableNativeCrash;
    public final int maxCount;
    public final int flags;

    public CtripCrashConfig(int development, long uploadInterval, boolean enableNativeCrash, int maxCount, int flags) {
        this.development = development;
        this.uploadInterval = uploadInterval;
        this.enableNativeCrash = enableNativeCrash;
        this.maxCount = maxCount;
        this.flags = flags;
    }
}
