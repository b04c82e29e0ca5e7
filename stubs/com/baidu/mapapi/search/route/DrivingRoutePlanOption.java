// Stand-in for the Baidu Map SDK (route search on Baidu's servers), not in the first commit: called members only.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy { ECAR_AVOID_JAM, ECAR_TIME_FIRST, ECAR_DIS_FIRST, ECAR_FEE_FIRST }

    public enum DrivingTrafficPolicy { ROUTE_PATH, ROUTE_PATH_AND_TRAFFIC }

    PlanNode from, to;
    DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;
    DrivingTrafficPolicy trafficPolicy = DrivingTrafficPolicy.ROUTE_PATH;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy policy) {
        this.trafficPolicy = policy;
        return this;
    }
}
