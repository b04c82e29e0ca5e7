// Stand-in for the maker's indoor location engine (ctrip.business.location, not in the first commit):
// no indoor positioning runs here, so there is never a scan to stop.
package ctrip.business.location;

public class IndoorLocationEngine {
    private static final IndoorLocationEngine INSTANCE = new IndoorLocationEngine();

    public static IndoorLocationEngine getInstance() {
        return INSTANCE;
    }

    /** Stops indoor scanning; none is running. */
    public void stop() {
    }
}
