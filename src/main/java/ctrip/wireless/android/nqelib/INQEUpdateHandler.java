// Stand-in for the maker's ctrip.wireless.android.nqelib.INQEUpdateHandler (not in the first commit), written by this project.
package ctrip.wireless.android.nqelib;

/**
 * Told when the estimated network quality changes.
 */
public interface INQEUpdateHandler {
    void onNQEUpdate(int cacheNetQualityType, int calcNetQualityType, NQEMetrics metrics, int qualityTypeUpdateReason);
}
