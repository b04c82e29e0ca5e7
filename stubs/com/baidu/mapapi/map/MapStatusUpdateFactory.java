// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private static MapStatusUpdate of(LatLng target, float zoom, float zoomBy) {
        MapStatusUpdate u = new MapStatusUpdate();
        u.status = new MapStatus(target, zoom, Float.NaN, Float.NaN);
        u.zoomBy = zoomBy;
        return u;
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        MapStatusUpdate u = new MapStatusUpdate();
        u.status = status;
        return u;
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return of(target, Float.NaN, 0);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return of(target, zoom, 0);
    }

    /**
     * Only the centre moves to the bounds' centre and the zoom stays; Baidu's SDK also zooms so
     * the bounds fit.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        MapStatusUpdate u = new MapStatusUpdate();
        u.bounds = bounds;
        return u;
    }

    /**
     * Width and height are ignored here.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return newLatLngBounds(bounds);
    }

    /** Scrolling by pixels needs the native projection; the camera stays. */
    public static MapStatusUpdate scrollBy(int x, int y) {
        return of(null, Float.NaN, 0);
    }

    public static MapStatusUpdate zoomIn() {
        return of(null, Float.NaN, 1);
    }

    public static MapStatusUpdate zoomOut() {
        return of(null, Float.NaN, -1);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return of(null, zoom, 0);
    }
}
