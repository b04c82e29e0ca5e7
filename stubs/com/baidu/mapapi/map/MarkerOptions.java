// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Makes a plain Marker copy of the values set here; unlike the real SDK, no engine draws the
 * marker or its icon.
 */
public final class MarkerOptions extends OverlayOptions {
    private final Marker m = new Marker();

    public MarkerOptions position(LatLng position) {
        m.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        m.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        m.setAnchor(x, y);
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        m.rotate = rotate;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        m.zIndex = zIndex;
        return this;
    }

    public MarkerOptions title(String title) {
        m.title = title;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        m.extraInfo = extraInfo;
        return this;
    }

    public LatLng getPosition() {
        return m.position;
    }

    @Override
    Overlay getOverlay() {
        Marker copy = new Marker();
        copy.position = m.position;
        copy.icon = m.icon;
        copy.anchorX = m.anchorX;
        copy.anchorY = m.anchorY;
        copy.rotate = m.rotate;
        copy.title = m.title;
        copy.zIndex = m.zIndex;
        copy.extraInfo = m.extraInfo;
        return copy;
    }
}
