// Stand-in for the maker's push SDK (ctrip.android.pushsdk) config flags.
package ctrip.android.pushsdk;

public class PushConfig {
    /** The SDK's own TCP push service is not restarted in the background from API 26 on. */
    public static boolean API26 = true;
}
