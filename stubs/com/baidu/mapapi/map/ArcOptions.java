// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Copies these values into a plain Arc for BaiduMap; unlike the real SDK, nothing draws the arc.
 */
public final class ArcOptions extends OverlayOptions {
    private LatLng start, middle, end;
    private int color = 0xFF000000, width = 5;
    private Bundle extraInfo;

    public ArcOptions points(LatLng start, LatLng middle, LatLng end) {
        this.start = start;
        this.middle = middle;
        this.end = end;
        return this;
    }

    public ArcOptions color(int color) {
        this.color = color;
        return this;
    }

    public ArcOptions width(int width) {
        this.width = width;
        return this;
    }

    public ArcOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay getOverlay() {
        Arc a = new Arc();
        a.start = start;
        a.middle = middle;
        a.end = end;
        a.color = color;
        a.width = width;
        a.extraInfo = extraInfo;
        return a;
    }
}
