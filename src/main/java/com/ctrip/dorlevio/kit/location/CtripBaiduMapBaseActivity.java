/*
 * Abstract base activity that hosts a Baidu map and wraps it in helpers that take and return
 * CtripLatLng points, converting them to and from the map's own coordinates. onCreate styles the
 * window and initializes the Baidu SDK. It then calls the subclass's initObjects and initView,
 * after which setUpMapView takes the map, its UI settings and a route search from mMapView and
 * registers the listener fields. Those listeners turn raw SDK events into empty hook methods that
 * subclasses override, such as onMapClick, onMarkerClick and the route result hooks. One
 * RoutePlanSearch serves every route call, and each call first swaps in either the drawing
 * listener or the distance-only listener.
 */
package com.ctrip.dorlevio.kit.location;

import android.common.lib.logcat.L;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.Arc;
import com.baidu.mapapi.map.ArcOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Dot;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.IntegralRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses must assign mMapView inside initView; otherwise setUpMapView finds nothing, mBaiduMap
 * stays null and most helpers below silently do nothing.
 */
public abstract class CtripBaiduMapBaseActivity extends FragmentActivity {
    /**
     * Passed to CtripBaiduMapUtil.logMarkerAdd each time an overlay is added, so subclasses can
     * override it to tag their own page.
     */
    protected String PageCode = "IM_Baidu_Map";
    /**
     * Null until setUpMapView obtains it from mMapView, which is why nearly every helper checks it
     * before use.
     */
    protected BaiduMap mBaiduMap;
    protected MapView mMapView;
    protected MapFragment mMapFragment;
    /**
     * Single search object shared by the driving and walking calls; whichever listener was set
     * last receives the next result, so two searches issued back to back are both handled by the
     * listener of the later call.
     */
    private RoutePlanSearch mDrivingSearch = null;
    /**
     * mMyLocMarker, mCenterMarker and mCenterCircle each hold at most one overlay; their add
     * methods remove the previous one before adding a new one.
     */
    protected Marker mMyLocMarker;
    protected Marker mCenterMarker;
    protected Circle mCenterCircle;
    /**
     * Filled from the "showMenu" intent extra in onCreate, defaulting to false when the extra is
     * absent.
     */
    protected boolean mShowMenu;
    /**
     * Map options applied by setAllProperties; a default model is created there if none was set.
     */
    protected CtripBaiduMapParamModel mMapProperties;

    /**
     * Optional zoom buttons supplied by the subclass; the zoom listener and the status-finish
     * callback only act when both are set.
     */
    protected View mZoomInBtn, mZoomOutBtn;
    private UiSettings mUiSettings;
    protected InfoWindow mInfoWindow;
    /**
     * Last known visible bounds in map coordinates, refreshed when the map loads and after each
     * status change ends; read by getCurrentBounds.
     */
    private LatLngBounds mCurrentBounds;

    /**
     * MENU_ORDER is derived from MENU_LOGIN: 0x1003 + 4 = 0x1007.
     */
    protected static final int MENU_LOGIN = 0x1003;
    protected static final int MENU_ORDER = MENU_LOGIN + 4;
    public static final String NET_NOT_CONNECTED_DIALOG = "net_connected_dialog";

    /**
     * Route overlays are created lazily on the first successful result and then reused, receiving
     * new data for each later route.
     */
    private CtripBaiduDrivingRouteOverlay mDrivingOverlay;
    private CtripBaiduWalkingRouteOverlay mWalkingOverlay;

    /**
     * Shared click handler for both zoom buttons; the subclass attaches it to mZoomInBtn and
     * mZoomOutBtn.
     */
    protected View.OnClickListener mZoomChangeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Requires the map and both buttons, because refreshZoomBtn dereferences both buttons
            // without checking.
            if (mBaiduMap != null && mZoomInBtn != null && mZoomOutBtn != null) {
                if (mZoomInBtn == v) {
                    zoomIn();
                    // The zoom animation has only just started here, so the level read may still
                    // be the old one; onMapStatusChangeFinish refreshes the buttons again once it
                    // ends.
                    refreshZoomBtn();
                } else if (mZoomOutBtn == v) {
                    zoomOut();
                    refreshZoomBtn();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content view is
        // set, or the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Status bar is painted white and switched to dark icons so that its content stays
        // readable on the light background.
        getWindow().setStatusBarColor(getResources().getColor(com.ctrip.dorlevio.kit.R.color.dorlevio_white,null));
        CtripStatusBarUtil.setStatusBarLightMode(this,true);
        // On API levels from VANILLA_ICE_CREAM up the bar colors and text contrast are set through
        // BarColorUtil; older levels only need the navigation bar color set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(),getResources().getColor(com.ctrip.dorlevio.kit.R.color.dorlevio_white,null));
            BarColorUtil.fitBarTextColor(getWindow(),true);
            BarColorUtil.setStatusBarColor35(getWindow(),getResources().getColor(com.ctrip.dorlevio.kit.R.color.dorlevio_white,null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(com.ctrip.dorlevio.kit.R.color.dorlevio_white,null));
        }
        // The SDK is initialized before initObjects and initView, so any map view they create
        // comes after initialization.
        CtripBaiduMapUtil.initBaiduSDK(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            mShowMenu = intent.getBooleanExtra("showMenu", false);

        }
        // Order matters: initView must create mMapView before setUpMapView reads the map from it.
        initObjects();
        initView();
        setUpMapView();
    }

    public abstract void initObjects();

    public abstract void initView();

    /**
     * Does nothing when no MapView was supplied, leaving mBaiduMap, mUiSettings and mDrivingSearch
     * null.
     */
    public void setUpMapView() {
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
            mUiSettings = mBaiduMap.getUiSettings();
            // The route search is created only here, so the route methods below need setUpMapView
            // to have found a map view first.
            mDrivingSearch = RoutePlanSearch.newInstance();
            setMapListeners();
        }
    }

    /**
     * Returns false only when there is no map; otherwise wires every map listener field plus the
     * default route listener.
     */
    private boolean setMapListeners() {
        if (mBaiduMap == null) {
            return false;
        }
        mBaiduMap.setOnMapLoadedCallback(mMapLoadedListener);
        mBaiduMap.setOnMapClickListener(mMapClickListener);
        mBaiduMap.setOnMapDoubleClickListener(mMapDoubleClickListener);
        mBaiduMap.setOnMapLongClickListener(mMapLongClickListener);
        mBaiduMap.setOnMarkerClickListener(mMapMarkerClickListener);
        mBaiduMap.setOnMyLocationClickListener(mMapLocationListener);
        mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
        // The drawing listener is the default; the calculate methods replace it with
        // mDTCalculateListener and the add-route methods restore it.
        mDrivingSearch.setOnGetRoutePlanResultListener(mGetRoutePlanListener);
        return true;
    }

    /**
     * Forwards each SDK status event to the matching hook on the activity, dropping the MapStatus
     * argument except in the finish event.
     */
    protected BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus arg0) {
            CtripBaiduMapBaseActivity.this.onMapStatusChangeStart();
        }

        @Override
        public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
            CtripBaiduMapBaseActivity.this.onMapStatusChangeStart(arg1);
        }

        @Override
        public void onMapStatusChange(MapStatus arg0) {
            CtripBaiduMapBaseActivity.this.onMapStatusChange();
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus arg0) {
            // The finish event stores the final bounds first, so getCurrentBounds already reflects
            // the new view inside the onMapStatusChangeFinish hook.
            mCurrentBounds = arg0.bound;
            CtripBaiduMapBaseActivity.this.onMapStatusChangeFinish();
            // Refreshing here covers every zoom change, including pinch gestures and animated
            // calls made outside the zoom buttons.
            if (mZoomInBtn != null && mZoomOutBtn != null) {
                refreshZoomBtn();
            }
        }
    };

    /**
     * Runs once the map has rendered; records the initial bounds so getCurrentBounds works before
     * any user gesture.
     */
    BaiduMap.OnMapLoadedCallback mMapLoadedListener = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            if (mBaiduMap == null) {
                return;
            }
            try {
                // A null status leaves mCurrentBounds untouched rather than failing.
                if (mBaiduMap.getMapStatus() != null) {
                    mCurrentBounds = mBaiduMap.getMapStatus().bound;
                }
                CtripBaiduMapBaseActivity.this.onMapLoaded();
            } catch (Exception e) {
                // Any exception from reading the status or from the subclass hook is logged, then
                // the decor view is disabled and its touch listener cleared instead of letting the
                // exception propagate.
                L.e("exception : " + e.getMessage());
                L.exception(e);
                getWindow().getDecorView().setEnabled(false);
                getWindow().getDecorView().setOnTouchListener(null);
            }
        }
    };

    BaiduMap.OnMapClickListener mMapClickListener = new BaiduMap.OnMapClickListener() {

        @Override
        public void onMapClick(LatLng arg0) {
            if (arg0 == null) {
                return;
            }
            // Click points are converted out of map coordinates before the subclass sees them,
            // matching the CtripLatLng form the helpers accept.
            CtripLatLng point = CtripBaiduMapUtil.convertBaiduToAmap(arg0);
            CtripBaiduMapBaseActivity.this.onMapClick(point);
        }

        // POI taps are ignored, so tapping a map label produces no callback.
        @Override
        public void onMapPoiClick(MapPoi arg0) {

        }
    };


    BaiduMap.OnMapDoubleClickListener mMapDoubleClickListener = new BaiduMap.OnMapDoubleClickListener() {

        @Override
        public void onMapDoubleClick(LatLng arg0) {
            if (arg0 == null) {
                return;
            }
            CtripLatLng point = CtripBaiduMapUtil.convertBaiduToAmap(arg0);
            CtripBaiduMapBaseActivity.this.onMapDoubleClick(point);
        }
    };

    BaiduMap.OnMapLongClickListener mMapLongClickListener = new BaiduMap.OnMapLongClickListener() {

        @Override
        public void onMapLongClick(LatLng arg0) {
            if (arg0 == null) {
                return;
            }
            CtripLatLng point = CtripBaiduMapUtil.convertBaiduToAmap(arg0);
            CtripBaiduMapBaseActivity.this.onMapLongClick(point);
        }
    };

    BaiduMap.OnMyLocationClickListener mMapLocationListener = new BaiduMap.OnMyLocationClickListener() {

        @Override
        public boolean onMyLocationClick() {
            CtripBaiduMapBaseActivity.this.onMyLocationClick();
            // Returns true after calling the hook.
            return true;
        }
    };

    BaiduMap.OnMarkerClickListener mMapMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Each click wraps the SDK marker in a new CtripMarker; callers should compare the
            // wrapped marker rather than the wrapper instance.
            CtripMarker cMarker = new CtripMarker(marker);
            CtripBaiduMapBaseActivity.this.onMarkerClick(cMarker);
            return true;
        }
    };

    /**
     * Drawing listener used by addDrivingRoute and addWalkingRoute; on success it draws the first
     * route line, fits the view to it and reports its distance and duration.
     */
    OnGetRoutePlanResultListener mGetRoutePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
            // The hook always runs, with false, 0 and 0 when the result is null or carries an
            // error.
            boolean hasRoute = false;
            int distance = 0;
            int duration = 0;
            if (arg0 != null) {
                if (arg0.error == SearchResult.ERRORNO.NO_ERROR) {
                    // The overlay is created once and also registered as a marker click listener
                    // on the map.
                    if (mWalkingOverlay == null) {
                        mWalkingOverlay = new CtripBaiduWalkingRouteOverlay(mBaiduMap);
                        mBaiduMap.setOnMarkerClickListener(mWalkingOverlay);
                    }
                    // Only the first of the returned route lines is used.
                    WalkingRouteLine route = arg0.getRouteLines().get(0);
                    distance = route.getDistance();
                    duration = route.getDuration();
                    mWalkingOverlay.setData(route);
                    mWalkingOverlay.addToMap();
                    // zoomToSpan fits the camera to the route just drawn.
                    mWalkingOverlay.zoomToSpan();
                    hasRoute = true;
                }
            }
            CtripBaiduMapBaseActivity.this.onGetWalkingRouteResult(hasRoute, distance, duration);
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult arg0) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        // Same flow as the walking case, using the driving overlay and onGetDrivingRouteResult.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
            boolean hasRoute = false;
            int distance = 0;
            int duration = 0;
            if (arg0 != null) {
                if (arg0.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (mDrivingOverlay == null) {
                        mDrivingOverlay = new CtripBaiduDrivingRouteOverlay(mBaiduMap);
                        mBaiduMap.setOnMarkerClickListener(mDrivingOverlay);
                    }
                    DrivingRouteLine route = arg0.getRouteLines().get(0);
                    distance = route.getDistance();
                    duration = route.getDuration();
                    mDrivingOverlay.setData(route);
                    mDrivingOverlay.addToMap();
                    mDrivingOverlay.zoomToSpan();
                    hasRoute = true;
                }
            }
            CtripBaiduMapBaseActivity.this.onGetDrivingRouteResult(hasRoute, distance, duration);
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

        @Override
        public void onGetIntegralRouteResult(IntegralRouteResult integralRouteResult) {

        }
    };

    /**
     * Distance-only listener used by calculateDrivingDT and calculateWalkingDT; it reads the first
     * route's numbers without drawing anything on the map.
     */
    OnGetRoutePlanResultListener mDTCalculateListener = new OnGetRoutePlanResultListener() {

        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            boolean hasRoute = false;
            int distance = 0;
            int duration = 0;
            if (result != null) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // A null first route line is treated like a failed search, so hasRoute stays
                    // false and both values stay 0.
                    DrivingRouteLine routeLine = result.getRouteLines().get(0);
                    if (routeLine != null) {
                        distance = routeLine.getDistance();
                        duration = routeLine.getDuration();
                        hasRoute = true;
                    }
                }
            }
            // Reported through onGetDrivingDTResult, separate from onGetDrivingRouteResult, so
            // subclasses can tell a calculation apart from a drawn route.
            onGetDrivingDTResult(hasRoute, distance, duration);
        }

        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            boolean hasRoute = false;
            int distance = 0;
            int duration = 0;
            if (result != null) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    WalkingRouteLine routeLine = result.getRouteLines().get(0);
                    if (routeLine != null) {
                        distance = routeLine.getDistance();
                        duration = routeLine.getDuration();
                        hasRoute = true;
                    }
                }
            }
            onGetWalkingDTResult(hasRoute, distance, duration);
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult arg0) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

        @Override
        public void onGetIntegralRouteResult(IntegralRouteResult integralRouteResult) {

        }
    };

    /**
     * 获得地图的当前中心点经纬度
     *
     * @return
     */
    public CtripLatLng getMapCenter() {
        if (mBaiduMap == null || mBaiduMap.getMapStatus() == null) {
            return null;
        }
        // The map target is the camera's center point; it is converted out of map coordinates
        // before being returned.
        LatLng latLng = mBaiduMap.getMapStatus().target;
        return CtripBaiduMapUtil.convertBaiduToAmap(latLng);
    }

    /**
     * 获得地图的当前中心点经纬度
     *
     * @param withoutConvert 为true时不做坐标转换
     * @return
     */
    public CtripLatLng getMapCenter(boolean withoutConvert) {
        if (mBaiduMap == null || mBaiduMap.getMapStatus() == null) {
            return null;
        }
        LatLng latLng = mBaiduMap.getMapStatus().target;
        if (withoutConvert) {
            // Skips conversion and returns the raw map coordinates wrapped in a CtripLatLng.
            return new CtripLatLng(latLng.latitude, latLng.longitude, true);
        }
        return CtripBaiduMapUtil.convertBaiduToAmap(latLng);
    }

    /**
     * 以动画方式设置地图中心点，保持当前缩放等级
     *
     * @param point
     */
    public void setMapCenter(CtripLatLng point) {
        // Unlike the other overloads this one also requires a map status, since it reuses the
        // current zoom.
        if (mBaiduMap != null && point != null && mBaiduMap.getMapStatus() != null) {
            LatLng c = CtripBaiduMapUtil.convertCtripLatLngToBaidu(point);
            // newLatLngZoom with the existing zoom moves the center while keeping the scale
            // unchanged.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(c, mBaiduMap.getMapStatus().zoom));
        }
    }

    /**
     * 设置地图中心点
     *
     * @param point
     * @param withAnimation 是否需要有动画效果
     */
    public void setMapCenter(CtripLatLng point, boolean withAnimation) {
        // The flag chooses between animateMapStatus and an immediate setMapStatus; the zoom is not
        // touched in either case.
        if (mBaiduMap != null && point != null) {
            LatLng c = CtripBaiduMapUtil.convertCtripLatLngToBaidu(point);
            if (withAnimation) {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(c));
            } else {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(c));
            }
        }
    }

    /**
     * 通过动画操作地图中心到指定点
     *
     * @param latLng 定位经纬度
     * @param zoom   定位后的缩放等级
     */
    public void setMapCenter(CtripLatLng latLng, float zoom) {
        // Moves and zooms in one animated update; the null check on the update guards the factory
        // result.
        if (mBaiduMap != null && latLng != null) {
            LatLng c = CtripBaiduMapUtil.convertCtripLatLngToBaidu(latLng);
            MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newLatLngZoom(c, zoom);
            if (mapUpdate != null) {
                mBaiduMap.animateMapStatus(mapUpdate);
            }
        }
    }

    /**
     * 无动画定位到指定现在
     *
     * @param latLng
     * @param zoom
     */
    public void setNoAnimMapCenter(CtripLatLng latLng, float zoom) {
        // Same conversion and update as setMapCenter(latLng, zoom), applied immediately with
        // setMapStatus instead of animated.
        if (mBaiduMap != null && latLng != null) {
            LatLng c = CtripBaiduMapUtil.convertCtripLatLngToBaidu(latLng);
            MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newLatLngZoom(c, zoom);
            if (mapUpdate != null) {
                mBaiduMap.setMapStatus(mapUpdate);
            }
        }
    }

    /**
     * 自适应视野
     *
     * @param point1
     * @param point2
     */
    public void autoZoomToSpan(CtripLatLng point1, CtripLatLng point2) {
        // Neither point may be null, since the varargs overload reads each point's fields
        // directly.
        CtripLatLng[] points = new CtripLatLng[2];
        points[0] = point1;
        points[1] = point2;
        autoZoomToSpan(points);
    }

    /**
     * 自适应可视范围
     *
     * @param points
     */
    public void autoZoomToSpan(CtripLatLng... points) {
        // Extremes start at the opposite ends of the double range so the first point always
        // replaces them; an empty array leaves these starting values in place.
        double maxLat = -Double.MAX_VALUE;
        double minLat = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        int len = points.length;
        // Example: points (31.2, 121.4) and (31.3, 121.5) give minLat 31.2, maxLat 31.3, minLng
        // 121.4, maxLng 121.5.
        for (int i = 0; i < len; i++) {
            CtripLatLng point = points[i];
            double lat = point.latitude;
            double lng = point.longitude;
            if (lat > maxLat) {
                maxLat = lat;
            }
            if (lat < minLat) {
                minLat = lat;
            }
            if (lng > maxLng) {
                maxLng = lng;
            }
            if (lng < minLng) {
                minLng = lng;
            }
        }
        // The extremes are computed first, but nothing is applied without a map.
        if (mBaiduMap == null) {
            return;
        }

        // The corners still hold CtripLatLng values here; conversion to map coordinates happens
        // once inside autoZoomToSpan(bounds, withAnimation).
        LatLng point1 = new LatLng(minLat, minLng);
        LatLng point2 = new LatLng(maxLat, maxLng);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(point2).include(point1);
        // Passes false, so the corners are converted before the camera is fitted.
        autoZoomToSpan(builder.build());
    }

    /**
     * 自适应可视范围
     *
     * @param withAnimation 为true时坐标不做转换
     * @param points
     */
    public void autoZoomToSpan(boolean withAnimation, CtripLatLng... points) {
        // Same min/max scan as the overload above; the flag is forwarded and decides whether the
        // corners are converted.
        double maxLat = -Double.MAX_VALUE;
        double minLat = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        int len = points.length;
        for (int i = 0; i < len; i++) {
            CtripLatLng point = points[i];
            double lat = point.latitude;
            double lng = point.longitude;
            if (lat > maxLat) {
                maxLat = lat;
            }
            if (lat < minLat) {
                minLat = lat;
            }
            if (lng > maxLng) {
                maxLng = lng;
            }
            if (lng < minLng) {
                minLng = lng;
            }
        }
        if (mBaiduMap == null) {
            return;
        }

        LatLng point1 = new LatLng(minLat, minLng);
        LatLng point2 = new LatLng(maxLat, maxLng);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(point2).include(point1);
        // A true flag means the points are taken as map coordinates already and are not converted.
        autoZoomToSpan(builder.build(), withAnimation);
    }

    /**
     * 自适应可视范围
     *
     * @param bounds
     */
    public void autoZoomToSpan(LatLngBounds bounds) {
        // Defaults to converting the bounds from CtripLatLng into map coordinates.
        autoZoomToSpan(bounds, false);
    }

    public void autoZoomToSpan(LatLngBounds bounds, boolean withAnimation) {
        if (mBaiduMap != null) {
            // The bounds arrive holding CtripLatLng values stored in a LatLngBounds; the corners
            // are unpacked so they can be converted one at a time.
            CtripLatLng ne = new CtripLatLng(bounds.northeast.latitude, bounds.northeast.longitude);
            CtripLatLng sw = new CtripLatLng(bounds.southwest.latitude, bounds.southwest.longitude);
            LatLng ne2 = null;
            LatLng sw2 = null;
            // The flag only chooses whether the corners are converted; in both branches the
            // resulting update is animated.
            if (!withAnimation) {
                // 先做坐标转换
                ne2 = CtripBaiduMapUtil.convertCtripLatLngToBaidu(ne);
                sw2 = CtripBaiduMapUtil.convertCtripLatLngToBaidu(sw);
            } else {
                // 不做转换，直接组装百度坐标对象
                ne2 = new LatLng(ne.latitude, ne.longitude);
                sw2 = new LatLng(sw.latitude, sw.longitude);
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(ne2).include(sw2);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            if (withAnimation) {
                if (update != null) {
                    mBaiduMap.animateMapStatus(update);
                }
            } else {
                if (update != null) {
                    mBaiduMap.animateMapStatus(update);
                }
            }
        }
    }

    /**
     * 根据半径自适应可视范围
     *
     * @param radiusKm
     */
    public void autoZoomByRadium(float radiusKm) {
        // Fits the camera to a box around the current map target; the target is already in map
        // coordinates, so no conversion is needed.
        if (mBaiduMap != null && radiusKm > 0) {
            LatLng point = mBaiduMap.getMapStatus().target;
            if (point == null) {
                return;
            }
            // 假定向北的半径为1km，则纬度对应的半径变化为 1 / 156.25km= 0.0064
            // 假定向东的半径为1km，则经度对应的半径变化为1 / 127.53=0.00784
            double latDuration = 0.0064 * radiusKm;
            // Example: radiusKm 2 gives a latitude offset of 0.0128 and a longitude offset of
            // 0.01568, so a center (31.2, 121.4) yields the corners (31.1872, 121.38432) and
            // (31.2128, 121.41568).
            double lngDuration = 0.00784 * radiusKm;
            LatLng point1 = new LatLng(point.latitude - latDuration,
                    point.longitude - lngDuration);
            LatLng point2 = new LatLng(point.latitude + latDuration,
                    point.longitude + lngDuration);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(point1).include(point2);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * 根据中心点和半径自适应可视范围
     *
     * @param center
     * @param radiusKm
     */
    public void autoZoomByRadium(CtripLatLng center, float radiusKm) {
        // Same box as the previous overload, but built around a given CtripLatLng that is first
        // converted into map coordinates.
        if (mBaiduMap != null && center != null && radiusKm > 0) {
            LatLng point = CtripBaiduMapUtil.convertCtripLatLngToBaidu(center);
            // 假定向北的半径为1km，则纬度对应的半径变化为 1 / 156.25km= 0.0064
            // 假定向东的半径为1km，则经度对应的半径变化为1 / 127.53=0.00784
            double latDuration = 0.0064 * radiusKm;
            double lngDuration = 0.00784 * radiusKm;
            LatLng point1 = new LatLng(point.latitude - latDuration,
                    point.longitude - lngDuration);
            LatLng point2 = new LatLng(point.latitude + latDuration,
                    point.longitude + lngDuration);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(point1).include(point2);
            // A failing update disables the decor view and clears its touch listener instead of
            // propagating, the same handling as in mMapLoadedListener.
            try {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            } catch (Exception e) {
                getWindow().getDecorView().setEnabled(false);
                getWindow().getDecorView().setOnTouchListener(null);
            }
        }
    }

    /**
     * 向地图添加定位Marker
     *
     * @param point
     */
    public void addMyLocMarker(CtripLatLng point) {
        // Delegates with no label, so the marker gets no title.
        addMyLocMarker(point, null);
    }

    /**
     * 向地图添加带文字的定位Marker
     *
     * @param point
     */
    public void addMyLocMarker(CtripLatLng point, String labelText) {
        if (mBaiduMap != null && point != null) {
            // Removes the previous location marker so the map holds at most one.
            if (mMyLocMarker != null) {
                mMyLocMarker.remove();
            }
            LatLng latlng = CtripBaiduMapUtil.convertCtripLatLngToBaidu(point);
            // The icon is anchored at its center (0.5, 0.5), so the icon's middle sits on the
            // point.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(com.ctrip.dorlevio.kit.R.mipmap.dorlevio_map_icon_round);
            MarkerOptions options = new MarkerOptions().position(latlng)
                    .icon(bitmap).anchor(0.5f, 0.5f);

            // A null or empty label leaves the marker without a title.
            if (!TextUtils.isEmpty(labelText)) {
                options.title(labelText);
            }
            // The field keeps the new marker so that the next call can remove it.
            mMyLocMarker = (Marker) mBaiduMap.addOverlay(options);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
        }
    }

    /**
     * 向地图添加中心点Marker
     *
     * @param point
     */
    public void addCenterMarker(CtripLatLng point) {
        addCenterMarker(point, null);
    }

    /**
     * 向地图添加带文字的中心点Marker
     *
     * @param point
     */
    public void addCenterMarker(CtripLatLng point, String labelText) {
        // Same flow as addMyLocMarker with the same icon, but tracked in mCenterMarker, so both
        // markers can be shown at once.
        if (mBaiduMap != null && point != null) {
            if (mCenterMarker != null) {
                mCenterMarker.remove();
            }
            LatLng latlng = CtripBaiduMapUtil.convertCtripLatLngToBaidu(point);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(com.ctrip.dorlevio.kit.R.mipmap.dorlevio_map_icon_round);
            MarkerOptions options = new MarkerOptions().position(latlng)
                    .icon(bitmap).anchor(0.5f, 0.5f);
            if (!TextUtils.isEmpty(labelText)) {
                options.title(labelText);
            }
            mCenterMarker = (Marker) mBaiduMap.addOverlay(options);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
        }
    }

    /**
     * 在中心绘制一个圆形
     */
    public void addCenterCircle(int radius) {
        // Defaults: a fill with alpha 0x14, so mostly transparent, an opaque stroke with alpha
        // 0xFF, and a stroke width of 2.
        addCenterCircle(radius, 0x1467B1FF, 0xFF0088FF, 2);
    }

    /**
     * 在地图中心点添加一个圆形
     *
     * @param radius
     * @param fillColor
     * @param strokeColor
     * @param width
     */
    public void addCenterCircle(int radius, int fillColor, int strokeColor, int width) {
        if (mBaiduMap != null) {
            // Replaces any earlier center circle so only one is drawn.
            if (mCenterCircle != null) {
                mCenterCircle.remove();
            }
            // The circle is centered on the current camera target, not on a caller-supplied point.
            LatLng center = mBaiduMap.getMapStatus().target;
            CircleOptions options = new CircleOptions().center(center)
                    .radius(radius).fillColor(fillColor).stroke(
                            new Stroke(width, strokeColor));
            mCenterCircle = (Circle) mBaiduMap.addOverlay(options);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
        }
    }

    /**
     * 获得地图的当前缩放等级
     *
     * @return
     */
    public float getMapZoomLevel() {
        if (mBaiduMap != null) {
            return mBaiduMap.getMapStatus().zoom;
        }
        // Zero is returned without a map; with all three getters returning 0, refreshZoomBtn
        // disables both buttons.
        return 0;
    }

    /**
     * 获得地图的最大缩放等级
     *
     * @return
     */
    public float getMapMaxZoomLevel() {
        if (mBaiduMap != null) {
            return mBaiduMap.getMaxZoomLevel();
        }
        return 0;
    }

    /**
     * 获得地图的最小缩放等级
     *
     * @return
     */
    public float getMapMinZoomLevel() {
        if (mBaiduMap != null) {
            return mBaiduMap.getMinZoomLevel();
        }
        return 0;
    }

    /**
     * 设置地图的缩放等级
     *
     * @param zoom
     */
    public void setMapZoom(float zoom) {
        setMapZoom(zoom, false);
    }

    /**
     * 设置地图的缩放等级
     *
     * @param zoom
     * @param withAnimation 是否携带动画
     */
    public void setMapZoom(float zoom, boolean withAnimation) {
        if (mBaiduMap != null) {
            if (withAnimation) {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
            } else {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
            }
        }
    }

    /**
     * 设置地图最大和最小缩放等级
     *
     * @param max
     * @param min
     */
    public void setMaxAndMinZoomLevel(float max, float min) {
        // No null check, so this may only be called after setUpMapView has found a map.
        mBaiduMap.setMaxAndMinZoomLevel(max, min);
    }

    /**
     * 在地图上添加酒店定位Marker
     *
     * @param issuedPoint
     * @param extraInfo
     * @return
     */
    public CtripMarker addDefaultHotelLocateMarker(CtripLatLng issuedPoint, Bundle extraInfo) {
        // Hotel marker using the standard pin anchoring of addNormalMarker.
        return addNormalMarker(issuedPoint, com.ctrip.dorlevio.kit.R.mipmap.dorlevio_map_poi_locate, extraInfo);
    }

    /**
     * 在地图上添加默认定位Marker
     *
     * @param issuedPoint
     * @param extraInfo
     * @return
     */
    public CtripMarker addDefaultLocateMarker(CtripLatLng issuedPoint, Bundle extraInfo) {
        // Centered anchoring (0.5, 0.5), unlike the pin-style bottom anchor of addNormalMarker.
        return addNormalMarkerByAnchor(issuedPoint, com.ctrip.dorlevio.kit.R.mipmap.dorlevio_map_default_locate, 0.5f, 0.5f, extraInfo);
    }

    /**
     * 在地图上添加Marker覆盖物
     *
     * @param issuedPoint
     * @param drawableId
     * @param extraInfo
     * @return
     */
    public CtripMarker addNormalMarker(CtripLatLng issuedPoint, int drawableId,
                                       Bundle extraInfo) {
        // Anchor (0.5, 1.0) puts the bottom middle of the icon on the point, so pin-shaped icons
        // point at the location.
        return addNormalMarkerByAnchor(issuedPoint, drawableId, 0.5f, 1.0f, extraInfo);
    }

    /**
     * 在地图上添加Marker覆盖物
     *
     * @param issuedPoint
     * @param drawableId
     * @param anchorX
     * @param anchorY
     * @param extraInfo   关联数据包
     * @return
     */
    public CtripMarker addNormalMarkerByAnchor(CtripLatLng issuedPoint,
                                               int drawableId, float anchorX, float anchorY, Bundle extraInfo) {
        // Returns null when the point or the map is missing, so callers must check the result.
        if (issuedPoint != null && mBaiduMap != null) {
            LatLng latLng = CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPoint);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(drawableId);
            MarkerOptions option = new MarkerOptions().position(latLng)
                    .icon(bitmap).anchor(anchorX, anchorY);
            if (extraInfo != null) {
                // The bundle rides along on the marker and can be read back from the CtripMarker
                // delivered to onMarkerClick.
                option.extraInfo(extraInfo);
            }
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
            // Unlike the location and center markers, these markers are not tracked; the caller
            // keeps the returned wrapper to manage them.
            return new CtripMarker(marker);
        }
        return null;
    }

    /**
     * 在地图上添加Marker覆盖物
     *
     * @param issuedPoint
     * @param view
     * @param extraInfo
     * @return
     */
    public CtripMarker addSpecialMarker(CtripLatLng issuedPoint, View view,
                                        Bundle extraInfo) {
        return addSpecialMarkerByAnchor(issuedPoint, view, 0.5f, 1.0f, extraInfo);
    }

    /**
     * 在地图上添加Marker覆盖物
     *
     * @param issuedPoint
     * @param view
     * @param extraInfo   关联数据包
     * @return
     */
    public CtripMarker addSpecialMarkerByAnchor(CtripLatLng issuedPoint,
                                                View view, float anchorX, float anchorY, Bundle extraInfo) {
        if (issuedPoint != null && mBaiduMap != null) {
            LatLng latLng = CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPoint);
            // The icon is a snapshot of the view at this moment; later changes to the view do not
            // update the marker.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            MarkerOptions option = new MarkerOptions().position(latLng)
                    .icon(bitmap).anchor(anchorX, anchorY);
            if (extraInfo != null) {
                option.extraInfo(extraInfo);
            }
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
            return new CtripMarker(marker);
        }
        return null;
    }

    /**
     * 在地图上添加Marker覆盖物
     *
     * @param issuedPoint
     * @param bitmap
     * @param anchorX
     * @param anchorY
     * @param extraInfo   关联数据包
     * @return
     */
    public CtripMarker addSpecialMarkerByAnchor(CtripLatLng issuedPoint,
                                                Bitmap bitmap, float anchorX, float anchorY, Bundle extraInfo) {
        if (issuedPoint != null && mBaiduMap != null) {
            LatLng latLng = CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPoint);
            // Same as the View overload but takes a ready bitmap as the icon.
            BitmapDescriptor bitMap = BitmapDescriptorFactory.fromBitmap(bitmap);
            MarkerOptions option = new MarkerOptions().position(latLng)
                    .icon(bitMap).anchor(anchorX, anchorY);
            if (extraInfo != null) {
                option.extraInfo(extraInfo);
            }
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
            return new CtripMarker(marker);
        }
        return null;
    }

    /**
     * 计算自驾路径
     *
     * @param start
     * @param end
     */
    public void calculateDrivingDT(CtripLatLng start, CtripLatLng end) {
        // Start and end must be non-null and a search must exist from setUpMapView; results reach
        // onGetDrivingDTResult and nothing is drawn.
        PlanNode stNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(start));
        PlanNode enNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(end));
        // Switching to the distance-only listener means a drawing search still pending will also
        // be handled by it when its result arrives.
        mDrivingSearch.setOnGetRoutePlanResultListener(mDTCalculateListener);
        mDrivingSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode));
    }

    /**
     * 计算步行路线
     *
     * @param start
     * @param end
     */
    public void calculateWalkingDT(CtripLatLng start, CtripLatLng end) {
        PlanNode stNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(start));
        PlanNode enNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(end));
        // Walking counterpart of calculateDrivingDT; the outcome reaches onGetWalkingDTResult.
        mDrivingSearch.setOnGetRoutePlanResultListener(mDTCalculateListener);
        mDrivingSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode)
                .to(enNode));
    }

    /**
     * 添加驾车路径规划方案
     *
     * @param issuedPointFrom 起点
     * @param issuedPointTo   终点
     */
    public void addDrivingRoute(CtripLatLng issuedPointFrom,
                                CtripLatLng issuedPointTo) {
        PlanNode stNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPointFrom));
        PlanNode enNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPointTo));
        // Restores the drawing listener, so the route is drawn, fitted into view and reported to
        // onGetDrivingRouteResult.
        mDrivingSearch.setOnGetRoutePlanResultListener(mGetRoutePlanListener);
        mDrivingSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode));

    }

    public void addDrivingRoute(CtripLatLng issuedPointFrom,
                                CtripLatLng issuedPointTo,
                                DrivingRoutePlanOption.DrivingPolicy policy,
                                DrivingRoutePlanOption.DrivingTrafficPolicy traffic) {
        PlanNode stNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPointFrom));
        PlanNode enNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPointTo));
        mDrivingSearch.setOnGetRoutePlanResultListener(mGetRoutePlanListener);
        // Same as the two-point overload, with the caller's route policy and traffic policy passed
        // to the search.
        mDrivingSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode).policy(policy).trafficPolicy(traffic));

    }

    /**
     * 添加步行路线规划方案
     *
     * @param issuedPointFrom
     * @param issuedPointTo
     */
    public void addWalkingRoute(CtripLatLng issuedPointFrom,
                                CtripLatLng issuedPointTo) {
        PlanNode stNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPointFrom));
        PlanNode enNode = PlanNode.withLocation(CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPointTo));
        // Walking route is drawn through mWalkingOverlay and reported to onGetWalkingRouteResult.
        mDrivingSearch.setOnGetRoutePlanResultListener(mGetRoutePlanListener);
        mDrivingSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode)
                .to(enNode));
    }

    /**
     * 清除路径规划覆盖物
     */
    public void clearRouteOverlay() {
        // Overlays are only taken off the map, not discarded, so the next successful route reuses
        // them.
        if (mDrivingOverlay != null) {
            mDrivingOverlay.removeFromMap();
        }
        if (mWalkingOverlay != null) {
            mWalkingOverlay.removeFromMap();
        }
    }

    /**
     * 获得可见区域内的点
     *
     * @param pointList
     * @return
     */
    public int countMarkerOnMap(List<CtripLatLng> pointList) {
        // Returns 0 without a map, for a null or empty list, or if the projection fails.
        int count = 0;
        if (mBaiduMap != null && pointList != null && pointList.size() != 0) {
            try {
                Projection projection = mBaiduMap.getProjection();
                // Two opposite screen corners are projected, the top right and the bottom left;
                // because the builder encloses whatever points it is given, they span the whole
                // visible area.
                LatLng latLngNW = projection.fromScreenLocation(new Point(
                        mMapView.getWidth(), 0));
                LatLng latLngSE = projection.fromScreenLocation(new Point(
                        0, mMapView.getHeight()));
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(latLngNW).include(latLngSE).build();
                // Each point is converted into map coordinates before testing, since the bounds
                // come from the map projection.
                for (CtripLatLng point : pointList) {
                    if (bounds.contains(CtripBaiduMapUtil.convertCtripLatLngToBaidu(point))) {
                        count++;
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed and the count gathered so far is returned.
                e.printStackTrace();
            }

        }
        return count;
    }

    /**
     * 获得地图的界限范围
     *
     * @return
     */
    public LatLngBounds getCurrentBounds() {
        // Returns null until the map has loaded or a status change has finished.
        if (mCurrentBounds != null) {
            CtripLatLng swPoint = CtripBaiduMapUtil.convertBaiduToAmap(mCurrentBounds.southwest);
            CtripLatLng nePoint = CtripBaiduMapUtil.convertBaiduToAmap(mCurrentBounds.northeast);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // The result is a LatLngBounds holding converted CtripLatLng values, the same form
            // that autoZoomToSpan(bounds) expects to convert back.
            builder.include(new LatLng(swPoint.latitude, swPoint.longitude))
                    .include(new LatLng(nePoint.latitude, nePoint.longitude));
            return builder.build();
        }
        return null;
    }

    /**
     * 根据一组坐标点获得地图范围
     *
     * @param pointList
     * @return
     */
    public LatLngBounds getLatLngBounds(List<CtripLatLng> pointList) {
        // Points are copied as-is with no conversion, and null entries are skipped.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (pointList != null && pointList.size() > 0) {
            int length = pointList.size();
            for (int i = 0; i < length; i++) {
                CtripLatLng tempPoint = pointList.get(i);
                if (tempPoint != null) {
                    builder.include(new LatLng(tempPoint.latitude,
                            tempPoint.longitude));

                }
            }
        }
        return builder.build();
    }

    /**
     * 添加弧线Overlay
     *
     * @param start
     * @param control
     * @param end
     * @param color
     * @param width
     * @param extraInfo
     */
    public void addArcOverlay(CtripLatLng start, CtripLatLng control, CtripLatLng end,
                              int color, int width, Bundle extraInfo) {
        // All three points and the map are required; the control point shapes the curve between
        // start and end.
        if (start != null && control != null && end != null && mBaiduMap != null) {
            LatLng baiduStart = CtripBaiduMapUtil.convertCtripLatLngToBaidu(start);
            LatLng baiduControl = CtripBaiduMapUtil.convertCtripLatLngToBaidu(control);
            LatLng baiduEnd = CtripBaiduMapUtil.convertCtripLatLngToBaidu(end);
            ArcOptions options = new ArcOptions().points(baiduStart, baiduControl,
                    baiduEnd).color(color).width(width);
            if (extraInfo != null) {
                options.extraInfo(extraInfo);
            }

            CtripBaiduMapUtil.logMarkerAdd(PageCode);
            Arc arc = (Arc) mBaiduMap.addOverlay(options);
        }
    }

    /**
     * 添加点覆盖物
     *
     * @param center
     * @param color
     * @param radius
     * @param extraInfo
     */
    public void addDotOverlay(CtripLatLng center, int color, int radius,
                              Bundle extraInfo) {
        if (center != null && mBaiduMap != null) {
            LatLng baiduCenter = CtripBaiduMapUtil.convertCtripLatLngToBaidu(center);
            DotOptions option = new DotOptions().color(color).center(baiduCenter)
                    .radius(radius);
            if (extraInfo != null) {
                option.extraInfo(extraInfo);
            }
            Dot dot = (Dot) mBaiduMap.addOverlay(option);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
        }
    }

    /**
     * 添加polygon覆盖物
     *
     * @param arrayList
     * @param fillColor
     * @param strokeColor
     * @param width
     * @param extraInfo
     * @return
     */
    public Polygon addPolygonOverlay(
            ArrayList<CtripLatLng> arrayList, int fillColor,
            int strokeColor, int width, Bundle extraInfo) {
        // A null or empty list, or a missing map, yields null rather than a polygon.
        if (arrayList != null && arrayList.size() > 0 && mBaiduMap != null) {
            ArrayList<LatLng> points = new ArrayList<>();
            for (CtripLatLng point : arrayList) {
                points.add(CtripBaiduMapUtil.convertCtripLatLngToBaidu(point));
            }
            Stroke stroke = new Stroke(width, strokeColor);
            PolygonOptions option = new PolygonOptions().points(points)
                    .fillColor(fillColor).stroke(stroke);
            if (extraInfo != null) {
                option.extraInfo(extraInfo);
            }
            Polygon polygon = (Polygon) mBaiduMap.addOverlay(option);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
            // The polygon is returned so the caller can update or remove it later.
            return polygon;
        }
        return null;
    }

    /**
     * 添加polyline覆盖物
     *
     * @param arrayList
     * @param color
     * @param dotLine   是否虚线
     * @param width
     * @param extraInfo
     */
    public void addPolyLineOverlay(ArrayList<CtripLatLng> arrayList, int color, boolean dotLine,
                                   int width, Bundle extraInfo) {
        // Each point is converted into map coordinates in list order, which is the order the line
        // is drawn.
        if (arrayList != null && arrayList.size() > 0 && mBaiduMap != null) {
            ArrayList<LatLng> points = new ArrayList<LatLng>();
            Iterator<CtripLatLng> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                CtripLatLng point = iterator.next();
                points.add(CtripBaiduMapUtil.convertCtripLatLngToBaidu(point));
            }
            PolylineOptions option = new PolylineOptions().points(points)
                    .color(color).dottedLine(dotLine).width(width);
            if (extraInfo != null) {
                option.extraInfo(extraInfo);
            }
            Polyline polyline = (Polyline) mBaiduMap.addOverlay(option);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
        }
    }

    /**
     * 添加textOptionsoverlay
     *
     * @param point
     * @param text
     * @param fontSize
     * @param fontColor
     * @param bgColor
     * @param extraInfo
     */
    public void addTextOverlay(CtripLatLng point, String text, int fontSize,
                               int fontColor, int bgColor, Bundle extraInfo) {
        if (point != null && mBaiduMap != null) {
            LatLng baiduPoint = CtripBaiduMapUtil.convertCtripLatLngToBaidu(point);
            // Places a text label at the converted point, using the given font size, font color
            // and background color.
            TextOptions option = new TextOptions().position(baiduPoint)
                    .text(text).fontSize(fontSize).fontColor(fontColor)
                    .bgColor(bgColor);
            if (extraInfo != null) {
                option.extraInfo(extraInfo);
            }
            Text textOverlay = (Text) mBaiduMap.addOverlay(option);
            CtripBaiduMapUtil.logMarkerAdd(PageCode);
        }
    }

    /**
     * 当地图动画开始时的回调方法,子类重写
     */
    public void onMapStatusChangeStart() {
    }

    /**
     * 当地图动画开始时的回调方法,子类重写
     *
     * @param reason 原因
     */
    public void onMapStatusChangeStart(int reason) {
    }

    /**
     * 当地图状态改变时的回调方法,子类实现
     */
    public void onMapStatusChange() {
    }

    /**
     * 当地图动画结束时的回调方法,子类实现
     */
    public void onMapStatusChangeFinish() {
    }

    /**
     * 地图点击时回调方法,子类实现
     *
     * @param point
     */
    public void onMapClick(CtripLatLng point) {
    }

    /**
     * 地图双击时回调方法,子类实现
     *
     * @param point
     */
    public void onMapDoubleClick(CtripLatLng point) {
    }

    /**
     * 地图长按时回调方法,子类实现
     *
     * @param point
     */
    public void onMapLongClick(CtripLatLng point) {
    }

    /**
     * 地图加载完成后回调方法,子类实现
     */
    public void onMapLoaded() {
    }

    /**
     * 点击我的位置时的回调方法，子类实现
     */
    public void onMyLocationClick() {
    }

    /**
     * 当一个MarkerView被点击时的回调方法
     *
     * @param marker
     */
    public void onMarkerClick(CtripMarker marker) {
    }

    /**
     * 当开车规划路线搜索完成后回调的处理方法
     *
     * @param hasRoute 是否有规划路线
     * @param distance 总路程多长
     * @param duration 总时间多久
     */
    public void onGetDrivingRouteResult(boolean hasRoute, int distance,
                                        int duration) {

    }

    /**
     * 当步行规划路线搜索完成后回调的处理方法
     *
     * @param hasRoute 是否有规划路线
     * @param distance 总路程多长
     * @param duration 总时间多久
     */
    public void onGetWalkingRouteResult(boolean hasRoute, int distance,
                                        int duration) {
    }

    /**
     * 开车距离计算完成后回调的处理方法
     *
     * @param hasRoute 是否有规划路线
     * @param distance 总路程多长
     * @param duration 总时间多久
     */
    public void onGetDrivingDTResult(boolean hasRoute, int distance, int duration) {
    }

    /**
     * 步行距离计算完成后回调的处理方法
     *
     * @param hasRoute 是否有规划路线
     * @param distance 总路程多长
     * @param duration 总时间多久
     */
    public void onGetWalkingDTResult(boolean hasRoute, int distance, int duration) {
    }

    /**
     * 添加infoWindow（最多只能拥有一个）
     *
     * @param view            控件视图
     * @param issuedPoint     气泡显示的位置
     * @param yOffset         应该是控件像素的一半
     * @param clickListenrner 当为null时无点击事件
     */
    public void addInfoWindow(View view, CtripLatLng issuedPoint, int yOffset,
                              InfoWindow.OnInfoWindowClickListener clickListenrner) {
        // Without a point or a map nothing is shown and mInfoWindow keeps its previous value.
        if (issuedPoint != null && mBaiduMap != null) {
            LatLng latlng = CtripBaiduMapUtil.convertCtripLatLngToBaidu(issuedPoint);
            // With no listener the live view is used as the window content.
            if (clickListenrner == null) {
                mInfoWindow = new InfoWindow(view, latlng, yOffset);
            } else {
                // With a listener the view is rendered to a bitmap, and taps arrive through the
                // listener rather than through the view's own handlers.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                mInfoWindow = new InfoWindow(bitmap, latlng, yOffset, clickListenrner);
            }
            // Showing a new window replaces the one shown before, and the field tracks the latest.
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * 隐藏InfoWindow
     */
    public void hideInfoWindow() {
        if (mBaiduMap != null) {
            // Clearing the field keeps isInfoWindowShown consistent with the map.
            mBaiduMap.hideInfoWindow();
            mInfoWindow = null;
        }
    }

    /**
     * 返回InfoWindow是否显示
     *
     * @return
     */
    public boolean isInfoWindowShown() {
        // Based only on the field, so it reflects calls made through this class and not windows
        // closed another way.
        return mInfoWindow != null;
    }

    /**
     * 清除地图上的所有覆盖物
     */
    public void clearAllOverlaysAndInfoWindow() {
        if (mBaiduMap != null) {
            // Clears every overlay, including the tracked markers, circle and route overlays,
            // while their fields keep the old references.
            mBaiduMap.clear();
            mInfoWindow = null;
        }
    }

    /**
     * 刷新缩放按钮状态
     */
    public void refreshZoomBtn() {
        // Neither button is null-checked, so callers must ensure both exist; the zoom-in button is
        // enabled only below the maximum and the zoom-out button only above the minimum.
        mZoomInBtn.setEnabled(getMapZoomLevel() < getMapMaxZoomLevel());
        mZoomOutBtn.setEnabled(getMapZoomLevel() > getMapMinZoomLevel());
    }

    /**
     * 地图层放大
     */
    public void zoomIn() {
        if (mBaiduMap != null) {
            // Animated one-level zoom; the buttons are refreshed by the caller and again when the
            // animation finishes.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 地图层缩小
     */
    public void zoomOut() {
        if (mBaiduMap != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * 设置地图的视角角度
     *
     * @param angle
     * @param withAnimation
     */
    public void setOverlookAngle(float angle, boolean withAnimation) {
        // The status built here sets only the overlook angle.
        MapStatus mapStatus = new MapStatus.Builder().overlook(angle).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        if (withAnimation) {
            // Animated over 500 milliseconds; no null check is made on the map.
            mBaiduMap.animateMapStatus(mapStatusUpdate, 500);
        } else {
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * 地图屏幕半径
     *
     * @return
     */
    public float getMapScreenRadius() {
        // Returns 0 without a map or when the projection throws.
        if (mBaiduMap != null) {
            CtripLatLng center = CtripBaiduMapUtil.convertBaiduToAmap(mBaiduMap.getMapStatus().target);
            // Uses the full display width, so the screen point below is half the display width
            // across at the top edge of the map.
            int width = getResources().getDisplayMetrics().widthPixels;
            try {
                // Projects that top-edge point and converts it the same way as the center, so both
                // distance ends share one coordinate system.
                CtripLatLng rightCenter = CtripBaiduMapUtil.convertBaiduToAmap(mBaiduMap.getProjection().fromScreenLocation(new Point(width / 2, 0)));
                // The result is the distance from the camera center to that top-middle point.
                return (float) CtripBaiduMapUtil.getDistance(center, rightCenter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * This and the other gesture setters are no-ops before setUpMapView has obtained the UI
     * settings.
     */
    public void setZoomGestureEnable(boolean enable) {
        if (mUiSettings == null) {
            return;
        }
        mUiSettings.setZoomGesturesEnabled(enable);
    }

    public void setScrollGesturesEnable(boolean enable) {
        if (mUiSettings == null) {
            return;
        }
        mUiSettings.setScrollGesturesEnabled(enable);
    }

    public void setRotateGesturesEnable(boolean enable) {
        if (mUiSettings == null) {
            return;
        }
        mUiSettings.setRotateGesturesEnabled(enable);
    }

    public void setOverlookGesturesEnable(boolean enable) {
        if (mUiSettings == null) {
            return;
        }
        mUiSettings.setOverlookingGesturesEnabled(enable);
    }

    /**
     * Shows or hides map POI labels and does nothing without a map.
     */
    public void setMapPoiEnable(boolean enable) {
        if (mBaiduMap == null) {
            return;
        }
        mBaiduMap.showMapPoi(enable);
    }

    public void setCompassEnable(boolean enable) {
        if (mUiSettings == null) {
            return;
        }
        mUiSettings.setCompassEnabled(enable);
    }

    /**
     * Zoom and scale controls are toggled on the MapView itself, so they work even when the map
     * object is missing.
     */
    public void showZoomControls(boolean show) {
        if (mMapView == null) {
            return;
        }
        mMapView.showZoomControls(show);
    }

    public void showScaleControl(boolean show) {
        if (mMapView == null) {
            return;
        }
        mMapView.showScaleControl(show);
    }

    public void setBuildingsEnable(boolean enable) {
        if (mBaiduMap == null) {
            return;
        }
        mBaiduMap.setBuildingsEnabled(enable);
    }

    public void hideMapLogo(boolean hide) {
        // The logo is expected to be the map view's second child. Its visibility is changed only
        // when that child is an ImageView, and a hidden view keeps its space because INVISIBLE is used.
        View child = mMapView.getChildAt(1);
        if ((child instanceof ImageView)) {
            // 隐藏logo
            child.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Applies every option from mMapProperties in one pass; call it after setUpMapView so the
     * setters have a map and UI settings to act on.
     */
    public void setAllProperties() {
        if (mMapProperties == null) {
            // A missing model is replaced by a default model, whose values are then applied.
            mMapProperties = new CtripBaiduMapParamModel();
        }
        setZoomGestureEnable(mMapProperties.mNeedZoomGestures);
        setScrollGesturesEnable(mMapProperties.mNeedScrollGestures);
        setCompassEnable(mMapProperties.mNeedCompass);
        setOverlookGesturesEnable(mMapProperties.mNeedOverlookGestures);
        setRotateGesturesEnable(mMapProperties.mNeedRotateGestures);
        setMapPoiEnable(mMapProperties.mNeedMapPoi);
        showScaleControl(mMapProperties.mShowScale);
        showZoomControls(mMapProperties.mShowZoomControls);
        setBuildingsEnable(mMapProperties.mNeedBuildings);
        // The zoom is applied without animation.
        setMapZoom(mMapProperties.mZoom);
    }

    @Override
    public void onDestroy() {
        // The route search is released before the activity's own teardown; it is null when no map
        // view was ever set up.
        if (mDrivingSearch != null) {
            mDrivingSearch.destroy();
        }
        super.onDestroy();
    }
}
