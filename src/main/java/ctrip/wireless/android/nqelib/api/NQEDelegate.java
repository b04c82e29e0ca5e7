/*
 * Forwards every NQEService call to a wrapped base service, supplied in the constructor or
 * attached later with attachBaseNQE. While no base is attached, void calls return with no effect
 * and queries return -1, or -1L from getQualityTypeUpdateReason. This lets callers use the
 * delegate before the real service exists, but they must treat -1 as "no data".
 */
package ctrip.wireless.android.nqelib.api;

import ctrip.wireless.android.nqelib.INQEUpdateHandler;
import ctrip.wireless.android.nqelib.NQEMetrics;

import java.util.Map;

public class NQEDelegate implements NQEService {

    /**
     * Replaced by attachBaseNQE at any time; passing null puts the delegate back into the no-op
     * state.
     */
    NQEService mBase;

    public NQEDelegate() {}

    public void attachBaseNQE(NQEService base) {
        mBase = base;
    }

    public NQEDelegate(NQEService base) {
        this.mBase = base;
    }

    @Override
    public void addMetrics(NQEMetrics metrics) {
        if (mBase == null) return;
        mBase.addMetrics(metrics);
    }

    @Override
    public void addUpdateHandler(INQEUpdateHandler handler) {
        if (mBase == null) return;
        mBase.addUpdateHandler(handler);
    }

    @Override
    public int getCacheNetQuality() {
        // -1 is the "no base" result. If the base itself ever returns -1, callers cannot tell the
        // two cases apart.
        return mBase != null ? mBase.getCacheNetQuality() : -1;
    }

    @Override
    public int getCalcNetQuality() {
        return mBase != null ? mBase.getCalcNetQuality() : -1;
    }

    @Override
    public double getHttpRttByWeight() {
        // The int literal -1 widens to -1.0 for the double return type, and the same holds for the
        // other double queries.
        return mBase != null ? mBase.getHttpRttByWeight() : -1;
    }

    @Override
    public long getQualityTypeUpdateReason() {
        return mBase != null ? mBase.getQualityTypeUpdateReason() : -1L;
    }

    @Override
    public double getSuccessRateByWeight() {
        return mBase != null ? mBase.getSuccessRateByWeight() : -1;
    }

    @Override
    public double getTcpRttByWeight() {
        return mBase != null ? mBase.getTcpRttByWeight() : -1;
    }

    @Override
    public void removeUpdateHandler(INQEUpdateHandler handler) {
        if (mBase == null) return;
        mBase.removeUpdateHandler(handler);
    }

    @Override
    public void updateConfig(Map<String, Object> config) {
        if (mBase == null) return;
        mBase.updateConfig(config);
    }

    @Override
    public void updateNetworkReachabilityStatus(int reachability) {
        if (mBase == null) return;
        mBase.updateNetworkReachabilityStatus(reachability);
    }

    @Override
    public void updateQualityTypeIfNeed() {
        if (mBase == null) return;
        mBase.updateQualityTypeIfNeed();
    }
}
