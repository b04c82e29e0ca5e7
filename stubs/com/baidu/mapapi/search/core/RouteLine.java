// Stand-in for the Baidu Map SDK (route search on Baidu's servers), not in the first commit: called members only.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

/** A route: its steps, total distance in metres and duration in seconds. */
public class RouteLine<T extends RouteStep> {
    private final List<T> steps = new ArrayList<>();
    private int distance;
    private int duration;

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
