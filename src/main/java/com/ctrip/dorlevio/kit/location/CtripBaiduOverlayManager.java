/*
 * Keeps the overlays on a BaiduMap in step with the OverlayOptions that a subclass supplies.
 * addToMap first clears what was drawn before. It then asks getOverlayOptions for the current
 * options and adds each one to the map, recording the returned Overlay in mOverlayList.
 * removeFromMap removes those overlays and empties both lists. The zoomToSpan methods fit the
 * camera to the markers among the recorded overlays, while zoomToSpanForCRN fits it to the points
 * from getOverlayStepsLatLng. addToMap, removeFromMap and the zoom methods all return early when
 * PatchProxy reports the call as supported or when the map is null.
 */
package com.ctrip.dorlevio.kit.location;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CtripBaiduOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Options drawn by the latest addToMap; it is emptied by the removeFromMap call at the start
     * of each addToMap, so options from earlier calls are not re-added.
     */
    private List<OverlayOptions> mOverlayOptionList = null;
    /**
     * Overlays returned by addOverlay, in the same order as mOverlayOptionList; the zoom methods
     * read markers from here.
     */
    List<Overlay> mOverlayList = null;
    BaiduMap mBaiduMap;
    protected boolean isFromCRN;
    protected BaiduMap.OnPolylineClickListener mPolineClick;

    public CtripBaiduOverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
        this.mOverlayOptionList = new ArrayList<>();
        if (this.mOverlayList == null) {
            this.mOverlayList = new ArrayList<>();
        }
    }

    public final void addToMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 969, new Class[0]).isSupported || this.mBaiduMap == null) {
            return;
        }
        // Removing first keeps repeated calls from stacking duplicate overlays on the map.
        removeFromMap();
        List<OverlayOptions> overlayOptions = getOverlayOptions();
        // A null result from getOverlayOptions leaves the map empty instead of failing.
        if (overlayOptions != null) {
            this.mOverlayOptionList.addAll(overlayOptions);
        }
        for (OverlayOptions options : this.mOverlayOptionList) {
            this.mOverlayList.add(this.mBaiduMap.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 970, new Class[0]).isSupported || this.mBaiduMap == null) {
            return;
        }
        // Any exception from removing an overlay is printed and swallowed, and both lists are
        // still cleared below.
        try {
            for (Overlay overlay : this.mOverlayList) {
                overlay.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mOverlayOptionList.clear();
        this.mOverlayList.clear();
    }

    /**
     * Returns no points by default, so zoomToSpanForCRN does nothing unless a subclass overrides
     * this.
     */
    public List<LatLng> getOverlayStepsLatLng() {
        return null;
    }

    /**
     * Called by addToMap on every call to get the full set to draw; it may return null.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public void setFromCRN(boolean isFromCRN) {
        this.isFromCRN = isFromCRN;
    }

    public void setPolineClick(BaiduMap.OnPolylineClickListener onPolylineClickListener) {
        this.mPolineClick = onPolylineClickListener;
    }

    /**
     * Fits the camera, without animation, to the bounds of every Marker in mOverlayList and
     * ignores other overlay types. For example, markers at (31.2, 121.4) and (31.3, 121.5) give
     * bounds with those two points as corners.
     */
    public void zoomToSpan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 971, new Class[0]).isSupported || this.mBaiduMap == null) {
            return;
        }
        try {
            if (this.mOverlayList.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                boolean noMarker = true;
                for (Overlay overlay : this.mOverlayList) {
                    if (overlay instanceof Marker) {
                        builder.include(((Marker) overlay).getPosition());
                        noMarker = false;
                    }
                }
                // Moves the camera only when at least one marker was included; with none, the map
                // status is left as it was.
                if (!noMarker) {
                    this.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits the camera to every point from getOverlayStepsLatLng, whether or not it is a marker. A
     * null or empty list leaves the map unchanged, and failures are printed and swallowed.
     */
    public void zoomToSpanForCRN() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 972, new Class[0]).isSupported || this.mBaiduMap == null) {
            return;
        }
        List<LatLng> overlayStepsLatLng = getOverlayStepsLatLng();
        if (overlayStepsLatLng != null) {
            try {
                if (overlayStepsLatLng.size() > 0) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    Iterator<LatLng> it = overlayStepsLatLng.iterator();
                    while (it.hasNext()) {
                        builder.include(it.next());
                    }
                    this.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same marker bounds as zoomToSpan() but animates over duration. Unlike that method,
     * this path does not catch exceptions.
     */
    public void zoomToSpan(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 973, new Class[]{Integer.TYPE}).isSupported || this.mBaiduMap == null) {
            return;
        }
        // A duration of 0 or below falls back to the instant, unanimated version.
        if (duration <= 0) {
            zoomToSpan();
        } else if (this.mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            boolean noMarker = true;
            for (Overlay overlay : this.mOverlayList) {
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                    noMarker = false;
                }
            }
            if (!noMarker) {
                this.mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()), duration);
            }
        }
    }
}
