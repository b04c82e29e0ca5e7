package ctrip.wireless.android.nqelib;

/**
 * Told when the estimated network quality changes.
 */
public interface INQEUpdateHandler {
    void onNQEUpdate(int cacheNetQualityType, int calcNetQualityType, NQEMetrics metrics, int qualityTypeUpdateReason);
}
