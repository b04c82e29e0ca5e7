// Stands in for the maker's Flipper plugin SDK (ctrip.flipper.business; not served). The dev tools
// (in-app console, TripTools) are off unless switched on; the HTTP reporter is the TripTools plugin
// that the tools register.
package ctrip.flipper.business;

public class FlipperBusinessUtil {
    private static volatile boolean appConsoleEnable;
    private static volatile boolean tripToolsEnable;
    private static volatile IHttpInfoReporter httpInfoReporter;

    public static boolean isAppConsoleEnable() {
        return appConsoleEnable;
    }

    public static void setAppConsoleEnable(boolean enable) {
        appConsoleEnable = enable;
    }

    public static boolean isTripToolsEnable() {
        return tripToolsEnable;
    }

    public static void setTripToolsEnable(boolean enable) {
        tripToolsEnable = enable;
    }

    public static void setHttpInfoReporter(IHttpInfoReporter reporter) {
        httpInfoReporter = reporter;
    }

    /**
     * The registered HTTP reporter, or null when the tools are off or none is registered.
     */
    public static IHttpInfoReporter initHttpInfoReporter() {
        return tripToolsEnable ? httpInfoReporter : null;
    }
}
