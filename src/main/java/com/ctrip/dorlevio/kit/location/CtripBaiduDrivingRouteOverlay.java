// Stand-in for the maker's com.ctrip.dorlevio.kit.location.CtripBaiduDrivingRouteOverlay (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.location;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route as the walking overlay does: a node marker at each step entrance and at the
 * final exit, plus one joined polyline per step.
 */
public class CtripBaiduDrivingRouteOverlay extends CtripBaiduOverlayManager {
    /**
     * The route to draw; while it is null, getOverlayOptions returns null and
     * getOverlayStepsLatLng returns an empty list.
     */
    private DrivingRouteLine mRouteLine;
    private int mRouteLineColor = 0xFF3385FF;
    /**
     * Width passed to PolylineOptions.width, together with the colour above, for the line of every
     * step.
     */
    private int mRouteLineWidth = 12;

    public CtripBaiduDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine drivingRouteLine) {
        mRouteLine = drivingRouteLine;
    }

    /**
     * Builds the overlays in step order: node markers only while the inherited isFromCRN flag is
     * false, and one polyline for each step that has way points.
     */
    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
        LatLng last = null;
        for (int i = 0; steps != null && i < steps.size(); i++) {
            DrivingRouteLine.DrivingStep step = steps.get(i);
            if (!isFromCRN && step.getEntrance() != null) {
                // The entrance marker is centred on its point, turned by 360 minus the step
                // direction, and kept above the lines by zIndex 10 against their 0.
                options.add(new MarkerOptions().position(step.getEntrance().getLocation()).anchor(0.5f, 0.5f)
                        .rotate(360 - step.getDirection()).zIndex(10)
                        .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_line_node.png")));
            }
            // Only the last step adds its exit, so the end point of the route also gets a node.
            if (!isFromCRN && i == steps.size() - 1 && step.getExit() != null) {
                options.add(new MarkerOptions().position(step.getExit().getLocation()).anchor(0.5f, 0.5f).zIndex(10)
                        .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_line_node.png")));
            }
            List<LatLng> wayPoints = step.getWayPoints();
            if (wayPoints != null && !wayPoints.isEmpty()) {
                List<LatLng> points = new ArrayList<>();
                // Starting each line at the previous step's last way point joins the steps with no
                // gap: steps with points [A,B] and [C,D] give lines [A,B] and [B,C,D].
                if (last != null) {
                    points.add(last);
                }
                points.addAll(wayPoints);
                // A first step with a single way point draws no line of its own, but it still sets
                // last, so the next step's line starts from that point.
                if (points.size() >= 2) {
                    options.add(new PolylineOptions().points(points).width(mRouteLineWidth).color(mRouteLineColor).zIndex(0));
                }
                last = wayPoints.get(wayPoints.size() - 1);
            }
        }
        return options;
    }

    /**
     * Collects only the step entrances; the final exit that getOverlayOptions marks is not
     * included.
     */
    @Override
    public List<LatLng> getOverlayStepsLatLng() {
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine != null && mRouteLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
                if (step.getEntrance() != null) {
                    points.add(step.getEntrance().getLocation());
                }
            }
        }
        return points;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        if (mPolineClick != null) {
            mPolineClick.onPolylineClick(polyline);
        }
        // Passes the polyline to the inherited mPolineClick listener, if one is set, then returns
        // false so the click is not reported as consumed.
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Reports the click as handled only when the inherited mOverlayList contains this marker.
        return mOverlayList.contains(marker);
    }
}
