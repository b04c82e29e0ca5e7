// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Builds a plain Circle from the values set here; unlike the real SDK, no engine draws it.
 */
public final class CircleOptions extends OverlayOptions {
    private final Circle c = new Circle();

    public CircleOptions center(LatLng center) {
        c.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        c.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        c.fillColor = color;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        c.stroke = stroke;
        return this;
    }

    public CircleOptions extraInfo(Bundle extraInfo) {
        c.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay getOverlay() {
        Circle n = new Circle();
        n.center = c.center;
        n.radius = c.radius;
        n.fillColor = c.fillColor;
        n.stroke = c.stroke;
        n.extraInfo = c.extraInfo;
        return n;
    }
}
