/*
 * Wraps a Google-backed map view in a FrameLayout and exposes it through IMapView. initMap stores
 * the props and load callback, then builds a CGoogleMapView only when the start point is not a
 * domestic coordinate under the switch-to-Baidu config and Google map service is available.
 * initGoogleMap rewrites the props with config values and a Google-type coordinate, copies them
 * into CGoogleMapProps, registers this class as the view's load, zoom, center and route listener,
 * and adds the view as the only child. Most IMapView calls are forwarded to mMapView, some after
 * converting coordinates to mMapType. Google-side events are relayed to listeners set through the
 * setters, and initMap must run before the forwarding calls that use mMapView without a null
 * check.
 */
package ctrip.android.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.google.CGoogleMapProps;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.OnGMapAttributesCallback;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * CMapView的定义，它是整个地图组件的入口类，将各种地图类型及能力封装在一起
 */
public class CMapView extends FrameLayout implements CMapMarkerCallback, IMapView<BaseRouter>, CGoogleMapView.OnRouteLineCallback, OnGMapCenterChangeListener, OnGMapLoadedCallback, OnGMapZoomChangeListener {

    public static final String NAVIGATION_MODE_DRIVING = "driving";

    public static final String NAVIGATION_MODE_TRANSIT = "transit";

    public static final String NAVIGATION_MODE_WALKING = "walking";

    private static final String TAG = "CMapView";
    private Context mContext;

    /**
     * The active map implementation. It stays null until initGoogleMap runs, and many forwarding
     * methods below call it without checking.
     */
    private IMapView mMapView;
    /**
     * The caller's props object. initGoogleMap changes it in place (coordinate, language, country,
     * keys), and the refresh button later reads its coordinate.
     */
    private CMapProps mMapProps;
    private CMapMarkerCallback mOnCMapMarkerCallback;
    /**
     * Defaults to GOOGLE, so coordinate conversions target the Google type even before any view
     * exists.
     */
    private MapType mMapType = MapType.GOOGLE;
    /**
     * Created with the Google view and used as the toolbar's location button handler in
     * showActionItems.
     */
    private CMapLocation mapLocation;
    private OnMapCenterChange mOnMapCenterChange;
    private Bundle mSavedInstanceState;
    private OnMapZoomChange mOnMapZoomChange;
    private OnMapTypeChange mOnMapTypeChange;
    private OnNavigationClickListener mNavigationClickListener;
    private OnMapLoadedCallBack mOnMapLoadedCallBack;

    public CMapView(Context context) {
        super(context);
        initView(context);
    }

    public CMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    /**
     * All three arguments are stored before either early exit, so the callback field is set even
     * when no map is built. Neither exit path creates a view, so nothing here fires
     * mOnMapLoadedCallBack.
     */
    public void initMap(CMapProps mapProps, Bundle savedInstanceState, OnMapLoadedCallBack onCMapLoadedCallback) {
        mMapProps = mapProps;
        mSavedInstanceState = savedInstanceState;
        mOnMapLoadedCallBack = onCMapLoadedCallback;
        //国内坐标且配置了切换百度时，不初始化google地图
        if (null != mapProps && null != mapProps.getMapLatLng() && CTLocationUtil.isDemosticLocation(new CTCoordinate2D(mapProps.getMapLatLng().getLongitude(), mapProps.getMapLatLng().getLatitude())) && CTMapConfig.isOverseaDefaultGoogle2Baidu()) {
            // The check builds CTCoordinate2D with longitude first, then latitude. Returning
            // leaves mMapView null and mMapType at its default.
            return;
        }

        //check whether google map service is available or not.
        if (CGoogleMapView.isGoogleMapServiceEnable()) {

            initGoogleMap();

        }

    }

    /**
     * Builds the Google view from mMapProps and makes it the only child. It returns at once when
     * initMap received null props.
     */
    private void initGoogleMap() {
        if (mMapProps == null){
            return;
        }
        LogUtil.d(TAG,"start initGoogleMap");
        //Convert the coordinate to the google map coordinate type
        CtripMapLatLng mapLatLng = GeoUtils.convertGeoType(mMapProps.getMapLatLng(), MapType.GOOGLE);
        // The converted coordinate is written back into mMapProps, so the initial camera below and
        // the refresh button both use the Google-type value.
        mMapProps.setMapLatLng(mapLatLng);

        // Locale, country and keys from CTMapConfig override the props only when non-null.
        // Otherwise the caller's values are kept.
        String localCode = CTMapConfig.getLocaleCode();
        if(localCode!=null){
            mMapProps.setLanguageReg(localCode);
        }

        String countryCode = CTMapConfig.getCountryCode();
        if(countryCode!=null){
            mMapProps.setCountryCode(countryCode);
        }

        ArrayList<String> googleKeys = CTMapConfig.getGoogleKeys();
        if(googleKeys!=null){
            mMapProps.setGoogleKeys(googleKeys);
        }

        // Only these fields reach the Google view. Any other CMapProps settings are not passed on
        // here.
        CGoogleMapProps googleMapProps = new CGoogleMapProps();
        googleMapProps.setInitalLat(mMapProps.getMapLatLng().getLatitude());
        googleMapProps.setInitalLng(mMapProps.getMapLatLng().getLongitude());
        googleMapProps.setInitalZoomLevel(mMapProps.getInitalZoomLevel());
        googleMapProps.setClearMode(mMapProps.isClearMode());
        googleMapProps.setMaxZoomLevel(mMapProps.getMaxZoomLevel());
        googleMapProps.setMinZoomLevel(mMapProps.getMinZoomLevel());
        googleMapProps.setBizType(mMapProps.getBizType());
        googleMapProps.setLanguageReg(mMapProps.getLanguageReg());
        googleMapProps.setCountryCode(mMapProps.getCountryCode());
        googleMapProps.setGoogleKeys(mMapProps.getGoogleKeys());
        CGoogleMapView googleMapView=new CGoogleMapView(mContext, googleMapProps);
        googleMapView.setNavBarVisibility(false);
        googleMapView.setToolBarVisibility(false);
        // Registering this class means every load, zoom, center and route event passes through the
        // forwarding methods below before reaching outside listeners.
        googleMapView.setGMapLoadCallback(CMapView.this);
        googleMapView.setZoomChangeListener(CMapView.this);
        googleMapView.setCenterChangeListener(CMapView.this);
        googleMapView.setOnRouteLineCallback(CMapView.this);
        googleMapView.disableGooglePOIInfoWindow();
        googleMapView.checkGoogleMapEnableByPing();
        mMapView = googleMapView;
        mMapType = MapType.GOOGLE;

        mapLocation = new CMapLocation((CGoogleMapView) mMapView);

        // Clearing children first means a repeated initMap replaces the old map view instead of
        // stacking a second one.
        removeAllViews();
        addView(googleMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // This is the only place the type-change listener fires, so setOnMapTypeChange must be
        // called before initMap for it to be notified.
        if (mOnMapTypeChange != null) {
            mOnMapTypeChange.onMapTypeChange(mMapType);
        }
    }

    /**
     * These four static helpers only forward to CGoogleMapView's static registration and do not
     * touch any CMapView instance.
     */
    public static void registerGoogleKey(String googleKey) {
        CGoogleMapView.registerGoogleKey(googleKey);
    }

    public static void unregisterGoogleKey() {
        CGoogleMapView.unRegisterGoogleKey();
    }

    public static void registerBizType(String bizType) {
        CGoogleMapView.registerBizType(bizType);
    }

    public static void unregisterBizType() {
        CGoogleMapView.unRegisterBizType();
    }

    /**
     * @return 当前使用的地图实现
     */
    public IMapView getMapView() {
        return mMapView;
    }

    /**
     * Converts the target to the active map's coordinate type, then forwards it. setMapCenter
     * below follows the same pattern.
     */
    @Override
    public void moveToPosition(CtripMapLatLng latLng, boolean bAnim) {
        //Convert the coordinate to the current map type
        CtripMapLatLng mapLatLng = GeoUtils.convertGeoType(latLng, mMapType);
        mMapView.moveToPosition(mapLatLng, bAnim);
    }

    @Override
    public void setMapCenter(CtripMapLatLng latLng) {
        //Convert the coordinate to the current map type
        CtripMapLatLng mapLatLng = GeoUtils.convertGeoType(latLng, mMapType);
        mMapView.setMapCenter(mapLatLng);
    }

    /**
     * Converts both corner points to the active map's coordinate type before forwarding, unlike
     * the zoomToSpanWithPadding overloads.
     */
    @Override
    public void zoomToSpan(CtripMapLatLng line1Point, CtripMapLatLng line2Point) {
        //Convert the coordinates to the current map type
        line1Point = GeoUtils.convertGeoType(line1Point, mMapType);
        line2Point = GeoUtils.convertGeoType(line2Point, mMapType);
        mMapView.zoomToSpan(line1Point, line2Point);
    }

    /**
     * The converter's result is not kept. The same model object goes on to the map view, so any
     * conversion lands in the caller's model.
     */
    @Override
    public void searchRoute(CtripMapRouterModel ctripMapRouterModel) {
        //Convert the route coordinates to the current map type
        GeoUtils.convertGeoTypeForRouteModel(ctripMapRouterModel, mMapType);
        mMapView.searchRoute(ctripMapRouterModel);
    }

    @Override
    public void calculatePathInfo(CtripMapRouterModel routerModel, RouterSearchCallback callback) {
        //Convert the route coordinates to the current map type
        GeoUtils.convertGeoTypeForRouteModel(routerModel, mMapType);
        mMapView.calculatePathInfo(routerModel, callback);
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
        mMapView.setZoomLevel(zoomLevel);
    }

    /**
     * Works only with a Google view. For any other state the callback is never invoked.
     */
    public void getMapProperty(final OnCMapPropertyCallback mapPropertyCallback) {
        if (mMapView instanceof CGoogleMapView){
            ((CGoogleMapView) mMapView).getMapPropterties(new OnGMapAttributesCallback() {
                @Override
                public void onMapProperties(JSONObject mapAttributes) {
                    CMapProperty cMapProperty = new CMapProperty();
                    if (mapAttributes != null){
                        try {
                            // getJSONObject throws when the key is missing, and the catch below
                            // swallows it. For example, if visibleRect is absent, center and zoom
                            // are already set but the visible bound stays unset.
                            JSONObject mapCenter = mapAttributes.getJSONObject("mapCenter");
                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            // optDouble yields NaN for a missing or non-numeric key, so a center
                            // without "lat" gets NaN latitude instead of failing.
                            mapLatLng.setLatLng(mapCenter.optDouble("lat"), mapCenter.optDouble("lng"));
                            cMapProperty.setCenterLatLng(mapLatLng);
                            cMapProperty.setZoomLevel(mapAttributes.optDouble("zoomLevel"));

                            JSONObject visibleRect = mapAttributes.getJSONObject("visibleRect");
                            CtripMapLatLngBounds latLngBounds = new CtripMapLatLngBounds();
                            CtripMapLatLng southWest = new CtripMapLatLng();
                            southWest.setLatLng(visibleRect.optDouble("swLat"), visibleRect.optDouble("swLng"));
                            latLngBounds.southwest = southWest;
                            CtripMapLatLng northEast = new CtripMapLatLng();
                            northEast.setLatLng(visibleRect.optDouble("neLat"), visibleRect.optDouble("neLng"));
                            latLngBounds.northeast = northEast;
                            cMapProperty.setVisibleBound(latLngBounds);
                        } catch (Exception e) {
                        }
                    }
                    // The callback still receives a property when mapAttributes is null. In that
                    // case it is a freshly constructed CMapProperty with nothing filled in.
                    if(mapPropertyCallback != null) {
                        mapPropertyCallback.onCMapPropertyCallback(cMapProperty);
                    }
                }
            });
        }
    }

    public interface OnCMapPropertyCallback {
        void onCMapPropertyCallback(final CMapProperty mapProperty);
    }

    @Override
    public CMapMarker addMarker(CtripMapMarkerModel markerModel) {
        // The bubble argument is null, so this is a plain marker with no bubble attached.
        return addMarkerWithBubble(markerModel, null);
    }

    @Override
    public void hideAllBubbles() {
        mMapView.hideAllBubbles();
    }

    /**
     * Returns null for a null marker or when no Google view exists. Otherwise it returns the
     * marker after adding it to the map.
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel marker, CtripMapMarkerModel bubbleMarker) {
        if (marker == null) {
            return null;
        }

        // The marker's coordinate is converted in place, using mMapView to decide the target type.
        GeoUtils.convertGeoTypeForModel(mMapView, marker);

        if (bubbleMarker != null) {
            // The bubble takes the marker's converted coordinate, so it sits at the same point
            // whatever coordinate it came with.
            bubbleMarker.mCoordinate = marker.mCoordinate;
        }

        CGoogleMarker gMarker = null;
        if (mMapView != null && mMapView instanceof CGoogleMapView) {
            // Markers get this class as their callback, so their click and drag events come back
            // through onMarkerClick and the drag methods.
            gMarker = new CGoogleMarker.MarkerBuilder().setBindedMapView((CGoogleMapView) mMapView).setMapMarkerModel(marker).setMarkerCallback(this).build();
            if (bubbleMarker != null) {
                bubbleMarker.mCoordinate = marker.mCoordinate;
                gMarker.setBubble(new CGoogleMarker.MarkerBuilder().setBindedMapView((CGoogleMapView) mMapView).setMapMarkerModel(bubbleMarker).setMarkerCallback(this).build());
            }
            // add is called only after the bubble is attached, so both go onto the map together.
            gMarker.add();
        }

        return gMarker;
    }

    @Override
    public void removeMarker(CMapMarker marker) {
        if (marker == null) {
            return;
        }
        mMapView.removeMarker(marker);
    }

    @Override
    public void clearMarker() {
        mMapView.clearMarker();
    }

    @Override
    public void clearRouter() {
        mMapView.clearRouter();
    }

    @Override
    public void removeRouterByIdentify(String identify) {

    }

    /**
     * Only a CGoogleMarker shown in a Google view is refreshed, using the marker's own
     * mParamsModel. Other combinations are ignored.
     */
    public void updateMarker(CMapMarker marker) {
        if (marker == null) {
            return;
        }
        if (mMapView instanceof CGoogleMapView && marker instanceof CGoogleMarker) {
            ((CGoogleMarker) marker).update(marker.mParamsModel);
        }
    }

    /**
     * These setters only store the listener. The forwarding methods read the field when an event
     * arrives, so they can be called before or after initMap, except the type-change listener
     * noted above.
     */
    public void setOnCMapMarkerCallback(CMapMarkerCallback onCMapMarkerCallback) {
        mOnCMapMarkerCallback = onCMapMarkerCallback;
    }

    public void setOnMapCenterChange(OnMapCenterChange onMapCenterChange) {
        mOnMapCenterChange = onMapCenterChange;
    }

    public void setOnMapZoomChange(OnMapZoomChange onMapZoomChange) {
        mOnMapZoomChange = onMapZoomChange;
    }

    public void setOnMapTypeChange(OnMapTypeChange onMapTypeChange) {
        mOnMapTypeChange = onMapTypeChange;
    }

    /**
     * Reports success to the caller, then disables the POI info window again now that loading is
     * done, in addition to the call made when the view was created.
     */
    @Override
    public void onMapLoaded() {
        if (mOnMapLoadedCallBack != null) {
            mOnMapLoadedCallBack.onMapLoaded(true);
        }
        if (mMapView instanceof CGoogleMapView){
            ((CGoogleMapView) mMapView).disableGooglePOIInfoWindow();
        }
    }

    @Override
    public void onMapLoadFailed() {
        // A load failure is reported to the caller through onMapLoaded(false).
        if (mOnMapLoadedCallBack != null) {
            mOnMapLoadedCallBack.onMapLoaded(false);
        }
    }

    /**
     * This and the three drag handlers relay events from markers built in addMarkerWithBubble.
     * They do nothing when no marker callback is set.
     */
    @Override
    public void onMarkerClick(CMapMarker marker) {
        if (mOnCMapMarkerCallback != null) {
            mOnCMapMarkerCallback.onMarkerClick(marker);
        }
    }

    @Override
    public void onMarkerDrag(CMapMarker marker) {
        if (mOnCMapMarkerCallback != null) {
            mOnCMapMarkerCallback.onMarkerDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(CMapMarker marker) {
        if (mOnCMapMarkerCallback != null) {
            mOnCMapMarkerCallback.onMarkerDragEnd(marker);
        }
    }

    @Override
    public void onMarkerDragStart(CMapMarker marker) {
        if (mOnCMapMarkerCallback != null) {
            mOnCMapMarkerCallback.onMarkerDragStart(marker);
        }
    }

    /**
     * Relays Google zoom and center changes unchanged to the optional listeners.
     */
    @Override
    public void gMapZoomChange(double newZoom) {
        if (mOnMapZoomChange != null) {
            mOnMapZoomChange.onMapZoomChange(newZoom);
        }
    }

    @Override
    public void gMapCenterChange(CtripMapLatLng newLatlng) {
        if (mOnMapCenterChange != null) {
            mOnMapCenterChange.onMapCenterChange(newLatlng);
        }
    }

    public interface OnMapLoadedCallBack {
        void onMapLoaded(boolean gMapLoadSuccess);
    }

    public interface OnMapCenterChange {
        void onMapCenterChange(CtripMapLatLng latLng);
    }

    public interface OnMapZoomChange {
        void onMapZoomChange(double zoom);
    }

    public interface OnMapTypeChange {
        void onMapTypeChange(MapType mapType);
    }

    /**
     * The host must forward its lifecycle to these three methods. They do nothing while no map
     * view exists.
     */
    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Shows the toolbar only for a Google view that provides one. When a toolbar exists,
     * actionItemList must be non-null, and only "refresh" and "location" are recognised.
     */
    public void showActionItems(List<String> actionItemList) {
        CtripMapToolBarView ctripMapToolBarView = null;
        if (mMapView instanceof CGoogleMapView) {
            ctripMapToolBarView = ((CGoogleMapView) mMapView).getMapToolBarView();
        }
        if (ctripMapToolBarView != null) {
            ctripMapToolBarView.setVisibility(VISIBLE);
            if (actionItemList.contains("refresh")) {
                ctripMapToolBarView.setRefreshVisibility(true);
                ctripMapToolBarView.setRefreshButton(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMapProps != null) {
                            // Calls mMapView directly with the stored coordinate, which
                            // initGoogleMap already converted, so it skips the conversion in
                            // CMapView.moveToPosition.
                            mMapView.moveToPosition(mMapProps.getMapLatLng(), true);
                        }
                    }
                });
            }
            if (actionItemList.contains("location")) {
                ctripMapToolBarView.setLocationVisibility(true);
                // Hands over the CMapLocation built in initGoogleMap.
                ctripMapToolBarView.setLocationButton(mapLocation);
            }
        }
    }

    /**
     * The inner listener reads mNavigationClickListener at click time, so
     * setNavigationClickListener works whether it is called before or after this.
     */
    public void showNavigation() {
        if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).showNavigationBar();
            ((CGoogleMapView) mMapView).setOnNavigationListener(new OnNavigationClickListener() {
                @Override
                public void onNavigate() {
                    if (mNavigationClickListener != null) {
                        mNavigationClickListener.onNavigate();
                    }
                }
            });
        }
    }

    public interface OnNavigationClickListener {
        void onNavigate();
    }

    public void setNavigationClickListener(OnNavigationClickListener onNavigationClickListener) {
        mNavigationClickListener = onNavigationClickListener;
    }

    /**
     * Has effect only once a Google view exists. Called before initMap, the close button is not
     * shown and the listener is dropped.
     */
    public void setCloseMapClickListener(OnCloseMapClickListener onCloseMapClickListener) {
        if (mMapView != null && mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).showCloseMap();
            ((CGoogleMapView) mMapView).setCloseMapClickListener(onCloseMapClickListener);
        }
    }

    public interface OnCloseMapClickListener {
        void onCloseMap();
    }

    @Override
    public void onRouteLineCallback(String identify) {

    }

    @Override
    public void drawArcLine(CtripMapLatLng originPoint, CtripMapLatLng destinationPoint, int lineSize, int lineColor, boolean enableAnimator, boolean dottedLine) {
        // Coordinates here and in the other drawing calls are forwarded unconverted, so they must
        // already match the active map type.
        mMapView.drawArcLine(originPoint, destinationPoint, lineSize, lineColor, enableAnimator, dottedLine);
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> points, int lineSize, int lineColor, boolean enableAnimator, boolean dottedLine) {
        mMapView.drawPolyline(points, lineSize, lineColor, enableAnimator,dottedLine);
    }

    @Override
    public void drawCircle(String type, CtripMapLatLng center, int radius, int strokeSize, int strokeColor, int priority, Map properties) {
        mMapView.drawCircle(type, center, radius, strokeSize, strokeColor, priority, properties);
    }

    @Override
    public void clearCircle(String type) {
        mMapView.clearCircle(type);
    }

    @Override
    public void clearAllPolyLineForProxyView() {
        mMapView.clearAllPolyLineForProxyView();
    }

    @Override
    public void enableMapCustomStyle(boolean enable) {
        //不到地图的时候无需加载
        if (mMapView != null) {
            mMapView.enableMapCustomStyle(enable);
        }
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> points, int innerColor, int outColor, int weight, boolean geodesic) {

    }

    @Override
    public List<CMapMarker> getAllAnnotations() {
        // Returns null, not an empty list, when no map view exists.
        if (mMapView != null) {
            return mMapView.getAllAnnotations();
        }
        return null;
    }

    @Override
    public void convertLatLngToPoint(CtripMapLatLng mapLatLng, OnMapCoordinateConvertedToPointListener listener) {
        if (mMapView != null) {
            mMapView.convertLatLngToPoint(mapLatLng, listener);
        }
    }

    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng line1Point, CtripMapLatLng line2Point, Map<String, Integer> padding, boolean animate) {
        // Unlike zoomToSpan, neither overload converts its points before forwarding.
        mMapView.zoomToSpanWithPadding(line1Point, line2Point, padding, animate);
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> latLngList, Map<String, Integer> padding, boolean animate) {
        mMapView.zoomToSpanWithPadding(latLngList, padding, animate);
    }

    @Override
    public void searchRoute(CtripMapRouterModel ctripMapRouterModel, CMapRouterCallback<BaseRouter> cMapRouterCallback) {
        // Unlike the one-argument searchRoute, this overload forwards the model without coordinate
        // conversion.
        mMapView.searchRoute(ctripMapRouterModel, cMapRouterCallback);
    }

    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng centerPoint, double zoomLevel, boolean animate) {
        // Forwards the center unconverted, unlike setMapCenter.
        mMapView.setMapCenterWithZoomLevel(centerPoint, zoomLevel, animate);
    }

    @Override
    public void setMapTouchable(boolean enable) {
        mMapView.setMapTouchable(enable);
    }

    @Override
    public void drawPolylineWithIdentify(String identify, List<CtripMapLatLng> points, int lineSize, int lineColor, boolean enableAnimator, boolean dottedLine) {

    }

    @Override
    public void drawPolylineWithIdentifyAndDisplayPriority(String identify, int priority, List<CtripMapLatLng> points, int lineSize, int lineColor, boolean enableAnimator, boolean dottedLine) {

    }
}
