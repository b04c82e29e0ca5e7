// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Arc extends Overlay {
    LatLng start, middle, end;
    int color, width;

    public LatLng getStartPoint() {
        return start;
    }

    public LatLng getEndPoint() {
        return end;
    }
}
