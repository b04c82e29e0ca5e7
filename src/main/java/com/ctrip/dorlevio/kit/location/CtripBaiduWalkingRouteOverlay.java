/*
 * Turns a WalkingRouteLine passed to setData into Baidu overlay options. It places a rotated node
 * marker at each step's entrance and one more at the last step's exit, and draws one polyline per
 * step that starts at the previous step's last way point, so the line looks continuous. Markers
 * are skipped when the inherited isFromCRN flag is set, while polylines are always built. On a
 * marker click, the step index stored in the marker's bundle is passed to onRouteNodeClick if the
 * marker is found in the inherited mOverlayList; polyline clicks go to the inherited mPolineClick
 * listener. setData must be called before getOverlayOptions, which returns null while no route is
 * set.
 */
package com.ctrip.dorlevio.kit.location;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CtripBaiduWalkingRouteOverlay extends CtripBaiduOverlayManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the caller's route object as given. While it is null, getOverlayOptions returns null,
     * getOverlayStepsLatLng returns an empty list, and onRouteNodeClick throws
     * NullPointerException.
     */
    private WalkingRouteLine mRouteLine = null;

    // 路线的颜色
    private int mRouteLineColor = 0xFF69D200;
    /**
     * Every polyline reads its width and colour through getLineWidth and getLineColor, so
     * overriding those getters changes the drawing.
     */
    private int mRouteLineWidth = 12;

    public CtripBaiduWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public int getLineColor() {
        return mRouteLineColor;
    }

    public int getLineWidth() {
        return mRouteLineWidth;
    }

    /**
     * 覆写此方法以改变默认点击行为
     *
     * @param index 节点序号
     * @return 是否处理了该点击事件
     */
    public boolean onRouteNodeClick(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 976, new Class[]{Integer.TYPE});
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // index is the step index stored in the marker bundle. setData must have been called and index
        // must lie within the step list, or this throws. Always returns false.
        if (mRouteLine.getAllStep() != null) {
            mRouteLine.getAllStep().get(index);
        }
        return false;
    }

    /**
     * Declared final, so subclasses can customise the result only through the getters. It adds all
     * markers first and then all polylines to one list.
     */
    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 974, new Class[0]);
        if (proxy.isSupported) {
            return (List<OverlayOptions>) proxy.result;
        }
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> overlayOptionList = new ArrayList<>();

        if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                Bundle bundle = new Bundle();
                // indexOf returns the position of the first equal step and scans the list on each
                // call. This index is what onMarkerClick later reads back as "index".
                bundle.putInt("index", mRouteLine.getAllStep().indexOf(step));
                // Inside this branch isFromCRN is false, so the zIndex expression always evaluates
                // to 10 and markers sit above the polylines at zIndex 0. The rotation is 360 minus
                // the step direction; for example, 90 becomes 270.
                if (!isFromCRN && step.getEntrance() != null) {
                    overlayOptionList.add(new MarkerOptions().position(step.getEntrance().getLocation())
                            .rotate((360 - step.getDirection())).zIndex(isFromCRN ? 0 : 10).anchor(0.5f, 0.5f)
                            .extraInfo(bundle).icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_line_node.png")));
                }

                // 最后一段的终点
                if (!isFromCRN && mRouteLine.getAllStep().indexOf(step) == (mRouteLine.getAllStep().size() - 1) && step.getExit() != null) {
                    // The final exit marker carries no bundle, so clicking it gives onMarkerClick
                    // no index to pass on.
                    overlayOptionList.add(new MarkerOptions().position(step.getExit().getLocation()).anchor(0.5f, 0.5f)
                                    .zIndex(isFromCRN ? 0 : 10)
                                    .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_line_node.png")));
                }
            }
        }

        //路线
        if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
            LatLng nodeLocation = null;
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                List<LatLng> routePoints = null;
                try {
                    // A step whose way points throw or come back null adds no polyline. The next
                    // polyline then joins the last point of the most recent step that did have
                    // points.
                    routePoints = step.getWayPoints();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (routePoints != null) {
                    List<LatLng> mPoints = new ArrayList<>();

                    // 接上一段的最后一个点，使线段连续
                    if (nodeLocation != null) {
                        // Example: steps with points [A, B, C] and [D, E] give the polylines [A,
                        // B, C] and [C, D, E].
                        mPoints.add(nodeLocation);
                    }

                    mPoints.addAll(routePoints);
                    overlayOptionList.add(new PolylineOptions().points(mPoints)
                            .width(getLineWidth())
                            .color(getLineColor()).zIndex(0));

                    // Each non-null way-point list must be non-empty, since its last element is
                    // read here.
                    nodeLocation = routePoints.get(routePoints.size() - 1);
                }
            }
        }

        return overlayOptionList;
    }

    @Override
    public List<LatLng> getOverlayStepsLatLng() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 975, new Class[0]);
        if (proxy.isSupported) {
            return (List<LatLng>) proxy.result;
        }
        List<LatLng> stepLatLngsList = new ArrayList<>();
        // Unlike getOverlayOptions, this ignores isFromCRN and returns an empty list, not null,
        // when no route is set.
        if (mRouteLine != null && mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                if (step.getEntrance() != null) {
                    stepLatLngsList.add(step.getEntrance().getLocation());
                }
                // 最后一段的终点
                if (mRouteLine.getAllStep().indexOf(step) == (mRouteLine.getAllStep().size() - 1) && step.getExit() != null && step.getEntrance() != null) {
                    stepLatLngsList.add(step.getExit().getLocation());
                }
            }
        }
        return stepLatLngsList;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{polyline}, this, changeQuickRedirect, false, 978, new Class[]{Polyline.class});
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The listener is optional; the method returns false whether or not one is set.
        if (mPolineClick != null) {
            mPolineClick.onPolylineClick(polyline);
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 977, new Class[]{Marker.class});
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Only markers found in mOverlayList are acted on. If the same marker appears in the list
        // more than once, onRouteNodeClick runs once for each appearance.
        for (Overlay mMarker : mOverlayList) {
            if (mMarker instanceof Marker) {
                if (mMarker.equals(marker)) {
                    if (marker.getExtraInfo() != null) {
                        // Bundle.getInt returns 0 when the key is absent.
                        onRouteNodeClick(marker.getExtraInfo().getInt("index"));
                    }
                }
            }
        }
        // Returns true for every marker, whether or not it belongs to this overlay.
        return true;
    }

    public void setData(WalkingRouteLine walkingRouteLine) {
        // Stores only the reference; nothing is rebuilt until getOverlayOptions is called again.
        mRouteLine = walkingRouteLine;
    }
}
