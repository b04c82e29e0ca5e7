// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/** A change of the camera, made by MapStatusUpdateFactory; fields left null/NaN keep the old value. */
public final class MapStatusUpdate {
    MapStatus status;
    LatLngBounds bounds;
    float zoomBy;

    MapStatus apply(MapStatus old, float minZoom, float maxZoom) {
        if (bounds != null) {
            return new MapStatus(bounds.getCenter(), old.zoom, old.rotate, old.overlook, bounds);
        }
        MapStatus s = status != null ? status : old;
        float zoom = Float.isNaN(s.zoom) ? old.zoom : s.zoom;
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom + zoomBy));
        return new MapStatus(s.target != null ? s.target : old.target, zoom,
                Float.isNaN(s.rotate) ? old.rotate : s.rotate, Float.isNaN(s.overlook) ? old.overlook : s.overlook);
    }
}
