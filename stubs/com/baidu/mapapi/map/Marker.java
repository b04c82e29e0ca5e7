// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Setters only change fields; Baidu's marker also redraws on the map, which never happens here.
 */
public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1f;
    float rotate;
    String title;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    /** Brings the marker above the others. */
    public void setToTop() {
        zIndex = Integer.MAX_VALUE;
    }
}
