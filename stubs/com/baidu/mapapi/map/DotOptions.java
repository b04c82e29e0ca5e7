// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Makes a plain Dot from these values; unlike the real SDK, nothing draws it.
 */
public final class DotOptions extends OverlayOptions {
    private LatLng center;
    private int radius = 5, color = 0xFF000000;
    private Bundle extraInfo;

    public DotOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public DotOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public DotOptions color(int color) {
        this.color = color;
        return this;
    }

    public DotOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay getOverlay() {
        Dot d = new Dot();
        d.center = center;
        d.radius = radius;
        d.color = color;
        d.extraInfo = extraInfo;
        return d;
    }
}
