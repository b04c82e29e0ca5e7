// Stand-in for the Baidu Map SDK (route search on Baidu's servers), not in the first commit: called members only.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    PlanNode from, to;

    public WalkingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
