// Stand-in for the maker's remote debugging tool (TripTools), a developer device link: nothing to start here.
package ctrip.android.basebusiness.remote.triptools;

public class TripToolsManager {
    public static void tryStartTripTools() {
    }
}
