// Stand-in for the maker's ctrip.wireless.android.nqelib.api.NQEService (not in the first commit), written by this project.
package ctrip.wireless.android.nqelib.api;

import java.util.Map;

import ctrip.wireless.android.nqelib.INQEUpdateHandler;
import ctrip.wireless.android.nqelib.NQEMetrics;

/**
 * The network-quality estimator.
 */
public interface NQEService {
    void addMetrics(NQEMetrics metrics);

    void addUpdateHandler(INQEUpdateHandler handler);

    int getCacheNetQuality();

    int getCalcNetQuality();

    double getHttpRttByWeight();

    long getQualityTypeUpdateReason();

    double getSuccessRateByWeight();

    double getTcpRttByWeight();

    void removeUpdateHandler(INQEUpdateHandler handler);

    void updateConfig(Map<String, Object> config);

    void updateNetworkReachabilityStatus(int reachability);

    void updateQualityTypeIfNeed();
}
