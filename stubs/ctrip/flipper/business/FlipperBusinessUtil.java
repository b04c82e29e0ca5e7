// Stand-in for the maker's debug-console (Flipper) helpers, not in the first commit: called members only.
package ctrip.flipper.business;

/** Whether the in-app debug consoles are switched on; they are not part of this build. */
public class FlipperBusinessUtil {
    public static boolean isAppConsoleEnable() {
        return false;
    }

    public static boolean isTripToolsEnable() {
        return false;
    }
}
