/*
 * Lets the user pick a map location, either the dragged map center or a nearby or searched point
 * of interest, and returns it as JSON with a map thumbnail URL. Startup takes a center from the
 * cached fix or a fresh locating run, after a network check and, if needed, a permission request,
 * then builds the Baidu map and both lists in internalInit. Map drags, POI taps and typed searches
 * share currentCenter, needRefresh, mapLoaded and a debouncing Handler that decides when the
 * nearby list reloads. Sending reads the real map center, builds the location object and then
 * broadcasts it in-package, sets it as the activity result and finishes.
 */
package com.ctrip.implus.kit.location;

import android.Manifest;
import android.common.lib.logcat.L;
import android.common.lib.permission.PermissionResult;
import android.common.lib.permission.PermissionUtils;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.model.LatLng;
import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.location.CtripLatLng.CTLatLngType;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.kit.manager.MapSearchManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.InputMethodUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel.DialogModelBuilder;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.implus.kit.view.widget.dialog.MultiContentDialog;
import com.ctrip.implus.kit.view.widget.dialog.MultiContentDialog.MultiDialogCallback;
import com.ctrip.dorlevio.kit.view.widget.loadinglayout.LoadingLayout;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.callback.ResultCallBack.StatusCode;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.NetworkUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocation.CTLocationFailType;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.ctrip.dorlevio.kit.location.CtripBaiduMapBaseActivity;
import com.ctrip.dorlevio.kit.location.CtripBaiduMapUtil;
import com.ctrip.dorlevio.kit.location.CtripLatLng;
import com.ctrip.dorlevio.kit.location.LocationParams;
import com.ctrip.dorlevio.kit.location.LocationSuccessReceiver;
import com.ctrip.dorlevio.kit.location.MapType;
import com.ctrip.dorlevio.kit.location.POIListAdapter;
import com.ctrip.dorlevio.kit.location.CoordinateUtil;
import com.ctrip.dorlevio.kit.location.CtripBaiduMapParamModel;

/**
 * 手动选择位置.<br>
 */
public class LocationChooseActivity extends CtripBaiduMapBaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    /**
     * Passed to every PatchProxy.proxy check in this class; when a check reports isSupported, the
     * method returns at once (with the proxy's result when it has one) and the body after the
     * check does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Intent extra key under which processSendClick stores the location JSON string and from which
     * getLocationParams reads it back, so the two must stay equal.
     */
    private static final String EXTRA_LOCATION_RESULT = "location_result";

    /**
     * Message codes for mainHandler; the two must differ so that removeMessages for one never
     * cancels a pending refresh of the other list.
     */
    private final int DELAY_REFRESH_SEARCH_LIST = 0;

    private final int DELAY_REFRESH_POI_LIST = 1;

    /**
     * Debounce delay in milliseconds before a queued list refresh runs.
     */
    private final int DEFAULT_DELAY = 100;

    /**
     * Public static paging state shared by all instances, written only through setServiceTag in
     * this class.
     */
    public static String KEY_WORD = "";//关键字

    public static boolean HAS_NEXT_PAGE = true;//是否还有下一页

    public static int BAIDU_PAGE_NO = 0;//百度页码

    public static String GOOGLE_TOKEN = "";//谷歌token

    private View back;

    private View send;

    private View titleView;

    private View cancel;

    private View searchLayout;

    private View searchTip;

    private EditText searchInput;

    private LoadingLayout loadingLayout;

    private CtripLatLng currentCenter;

    private TextView poiResult;

    private TextView searchResult;

    private String currentCity;

    private RecyclerView poiList;

    private POIListAdapter poiListAdapter;

    private RecyclerView searchList;

    private POIListAdapter searchListAdapter;

    private String poiRequestTag;

    private String searchRequestTag;

    /**
     * Minimum distance, as returned by CtripBaiduMapUtil.getDistance, between the new map target
     * and currentCenter before a map move reloads the nearby POI list.
     */
    private final int MIN_REFRESH_DISTENCE = 5;

    /**
     * One-shot flag: a POI tap clears it so the map move caused by recentering is not taken as a
     * user drag; onMapStatusChangeFinish sets it back to true after skipping once.
     */
    public boolean needRefresh = true;

    private MapType currentMap = MapType.Baidu;

    /**
     * Stays false until onMapLoaded has centered the map and issued the first POI load, so that
     * map status changes before then are ignored.
     */
    private boolean mapLoaded = false;

    /**
     * Records how the final position was reached; POI taps, search taps and map drags each
     * overwrite it.
     */
    private String sendPositionType = "defaultposition";//取值：defaultposition、selectposition、slideposition、searchposition

    /**
     * Runs the debounced refreshes on the thread that created the Handler; callers remove any
     * pending message of the same code before posting, so a burst of events yields one refresh.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Returns at once when the PatchProxy check reports the call as handled.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1028, new Class[]{Message.class}).isSupported) {
                return;
            }
            switch (msg.what) {
                case DELAY_REFRESH_SEARCH_LIST:
                    refreshSearchList();
                    break;
                case DELAY_REFRESH_POI_LIST:
                    refreshPoiList(null, "", "");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sets up the title bar and send button, then finds a start center; the network check comes
     * first, so nothing below it runs offline and the dialog's button finishes the activity.
     */
    @Override
    public void initObjects() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1001, new Class[0]).isSupported) {
            return;
        }
        PageCode = "IM_SelectLocation";
        setContentView(R.layout.dorlevio_activity_location_choose);

        back = findViewById(R.id.iv_back);

        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(I18NStringManager.getInstance().getI18NString(this,
                R.string.key_dorlevio_location));

        LinearLayout llRightMenuContent = (LinearLayout) FindViewUtils.findView(this, R.id.ll_menu_content);

        llRightMenuContent.setVisibility(View.VISIBLE);

        LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_menu_right_text, llRightMenuContent);

        send = findViewById(R.id.tv_menu_right);
        ((TextView) send).setText(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_send));
        send.setOnClickListener(this);
        loadingLayout = (LoadingLayout) FindViewUtils.findView(this, R.id.ll_location_loading);

        // Offline: only the dialog is shown and the method returns before any map or list setup.
        if (!NetworkUtil.isNetAvailable(this)) {
            showSingleDialog(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_net_bad_try),
                    new DialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1033, new Class[0]).isSupported) {
                                return;
                            }
                            finish();
                        }
                    }, null);
            return;
        }

        // Prefers the cached coordinate from the location library; falls back to
        // CoordinateUtil.currentLocation, which may also be null.
        CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
        if (coordinate2D != null) {
            currentCenter = LocationSuccessReceiver.getFormatCtripLatlng(coordinate2D.latitude, coordinate2D.longitude);
        } else {
            currentCenter = CoordinateUtil.currentLocation;
        }
        // The city is taken from the first city entity only when the list is non-empty and that
        // entry is non-null; currentCity is later passed to keyword searches.
        CTCtripCity ctCtripCity = CTLocationUtil.getCachedCtripCity();
        if (ctCtripCity != null && ctCtripCity.CityEntities != null
                && ctCtripCity.CityEntities.size() > 0 && ctCtripCity.CityEntities.get(0) != null) {
            currentCity = ctCtripCity.CityEntities.get(0).CityName;
        }
        // With no known center, locating must run first; internalInit is then called from the
        // locating success callback, since it dereferences currentCenter.
        if (currentCenter == null) {
            checkPermission();
        } else {
            internalInit();
        }
    }

    /**
     * Requests fine location permission; denial of it shows a toast and closes the screen, and a
     * grant starts a fresh locating run.
     */
    private void checkPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1016, new Class[0]).isSupported) {
            return;
        }
        PermissionUtils.obtainRequest(this)
                .permission(LOCATION_PERMISSION)
                .onDenied(new PermissionResult<List<String>>() {
                    @Override
                    public void onResult(List<String> value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1031, new Class[]{List.class}).isSupported) {
                            return;
                        }
                        // Both callbacks act only when the returned list is non-null and contains
                        // this permission.
                        if (value != null) {
                            if (value.contains(LOCATION_PERMISSION)) {
                                ToastUtils.showShortToast(ContextHolder.getContext(),
                                        I18NStringManager.getInstance().getI18NString(LocationChooseActivity.this, R.string.key_dorlevio_permission_died));
                                finish();
                            }
                        }
                    }
                })
                .onGranted(new PermissionResult<List<String>>() {
                    @Override
                    public void onResult(List<String> value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1029, new Class[]{List.class}).isSupported) {
                            return;
                        }
                        if (value != null) {
                            if (value.contains(LOCATION_PERMISSION)) {
                                startLocating();
                            }
                        }
                    }
                })
                .request();
    }

    /**
     * Builds map parameters from currentCenter, inflates the map, and wires both POI lists and the
     * search controls; requires currentCenter to be non-null.
     */
    private void internalInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1003, new Class[0]).isSupported) {
            return;
        }
        Map<String, String> log_params = new HashMap<>();
        // A COMMON-type center selects the Baidu map; for other types currentMap keeps its
        // existing value.
        if (currentCenter.mCTLatLngType == CTLatLngType.COMMON) {
            log_params.put("location", "domestic");
            currentMap = MapType.Baidu;
        } else {
            log_params.put("location", "abroad");
        }

        if (currentMap == MapType.Baidu) {
            mMapProperties = new CtripBaiduMapParamModel();
            mMapProperties.mNeedCompass = false;
            mMapProperties.mNeedMapPoi = true;
            mMapProperties.mNeedOverlookGestures = true;
            mMapProperties.mNeedRotateGestures = true;
            mMapProperties.mNeedScrollGestures = true;
            mMapProperties.mNeedZoomGestures = true;
            mMapProperties.mShowScale = false;
            mMapProperties.mShowZoomControls = false;
            // Initial zoom level, with the camera target taken from currentCenter.
            mMapProperties.mZoom = 16;
            if (currentCenter != null) {
                mMapProperties.mTargetLatitude = currentCenter.latitude;
                mMapProperties.mTargetLongitude = currentCenter.longitude;
            }
        }

        // Resets the shared paging state: empty keyword, page 0, empty token, and more pages
        // available.
        setServiceTag("", 0, "", true);

        if (currentMap == MapType.Baidu) {
            // A ViewStub is removed from the hierarchy once inflated, so on a second call
            // findViewById returns null and the map is not inflated again.
            ViewStub stub = (ViewStub) findViewById(R.id.map_stub_baidu);
            if (stub != null) {
                stub.inflate();
            }
            // The map fragment only exists after the stub is inflated, so this lookup must follow
            // the inflate call.
            mMapView = ((MapFragment) getFragmentManager().findFragmentById(R.id.map_baidu)).getMapView();
            findViewById(R.id.map_baidu_address).setVisibility(View.VISIBLE);
        }

        poiListAdapter = new POIListAdapter(this);
        poiList = (RecyclerView) findViewById(R.id.location_pois);
        poiList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDecoration divider = new RecyclerViewDecoration();
        divider.setSize(1);
        divider.setColor(0xffdddddd);
        poiList.addItemDecoration(divider);
        poiList.setAdapter(poiListAdapter);
        // Tapping a nearby POI marks it selected and recenters the map on it without reloading the
        // list.
        poiListAdapter.setPoiClickListener(new POIListAdapter.POIClickListener() {
            @Override
            public void onClick(POIInfo poiInfo, boolean isSearch) {
                if (PatchProxy.proxy(new Object[]{poiInfo, Byte.valueOf(isSearch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1038, new Class[]{POIInfo.class, boolean.class}).isSupported) {
                    return;
                }
                if (poiInfo == null) {
                    return;
                }
                poiListAdapter.updateSelection(poiInfo);
                // Cleared before setMapCenter so the status-change callback triggered by
                // recentering skips exactly one reload.
                needRefresh = false;
                if (currentMap == MapType.Baidu) {
                    setMapCenter(new CtripLatLng(poiInfo.latitude, poiInfo.longitude, poiInfo.from));
                }
                sendPositionType = isSearch ? "searchposition" : "selectposition";
            }
        });

        // Search results use a second adapter of the same type; tapping one reloads the nearby
        // list anchored at that result and closes the search panel.
        searchListAdapter = new POIListAdapter(this);
        searchList = (RecyclerView) findViewById(R.id.location_search_result);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        divider = new RecyclerViewDecoration();
        divider.setSize(1);
        divider.setColor(0xffdddddd);
        searchList.addItemDecoration(divider);
        searchList.setAdapter(searchListAdapter);
        searchListAdapter.setPoiClickListener(new POIListAdapter.POIClickListener() {
            @Override
            public void onClick(POIInfo result, boolean isSearch) {
                if (PatchProxy.proxy(new Object[]{result, Byte.valueOf(isSearch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1039, new Class[]{POIInfo.class, boolean.class}).isSupported) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // Passing a non-empty title makes refreshPoiList treat this as a chosen POI rather
                // than a plain center lookup.
                refreshPoiList(new CtripLatLng(result.latitude, result.longitude, result.from), result.title, result.subTitle);
                processCancelClick();
            }
        });

        titleView = findViewById(R.id.location_title);
        cancel = findViewById(R.id.location_search_cancel);
        searchLayout = findViewById(R.id.location_search);
        searchTip = findViewById(R.id.location_search_hint);
        searchInput = (EditText) findViewById(R.id.location_search_input);
        searchInput.setHint(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_search_location));
        poiResult = (TextView) findViewById(R.id.poi_no_result);
        searchResult = (TextView) findViewById(R.id.search_no_result);

        cancel.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchList.setOnTouchListener(this);
        searchInput.addTextChangedListener(this);
    }


    /**
     * Reads back the JSON that processSendClick put in the result Intent; returns null for a null
     * Intent and otherwise leaves parsing to LocationParams.parseFormJsonStr.
     */
    public static LocationParams getLocationParams(Intent data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1020, new Class[]{Intent.class});
        if (proxyResult.isSupported) {
            return (LocationParams) proxyResult.result;
        }

        if (data == null) {
            return null;
        }
        return LocationParams.parseFormJsonStr(data.getStringExtra(EXTRA_LOCATION_RESULT));
    }

    /**
     * Returns the map's current target, or null when the map is not ready or conversion fails.
     * Inside the domestic area outside Taiwan (per CTLocationUtil) it returns the converted point;
     * elsewhere it returns the raw map target tagged as GPS.
     */
    private CtripLatLng getMapRealCenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1012, new Class[0]);
        if (proxyResult.isSupported) {
            return (CtripLatLng) proxyResult.result;
        }
        LatLng center = null;
        CtripLatLng mapCenter = null;
        if (currentMap == MapType.Baidu) {
            if (mBaiduMap != null) {
                // Both values are needed: the raw target for foreign points and the converted one
                // for the domestic test and domestic results.
                center = mBaiduMap.getMapStatus().target;
                mapCenter = CtripBaiduMapUtil.convertBaiduToAmap(center);
            }
        }

        if (center == null || mapCenter == null) {
            return null;
        }

        CTCoordinate2D _coordinate = new CTCoordinate2D(mapCenter.longitude, mapCenter.latitude);

        // The domestic test is made on the converted coordinate; note CTCoordinate2D is built with
        // longitude first.
        if (CTLocationUtil.isDemosticLocation(_coordinate) && !CTLocationUtil.isTaiwanLocation(_coordinate)) {
            L.d("nativeLocation", "domestic ： " + mapCenter.longitude + "," + mapCenter.latitude);
            return mapCenter;
        } else {
            L.d("nativeLocation", "foreign ： " + center.longitude + "," + center.latitude);
            // Foreign points keep the map's own coordinates and are tagged GPS, which later
            // selects the static map request in processSendClick.
            return new CtripLatLng(center.latitude, center.longitude, CTLatLngType.GPS);
        }

    }

    @Override
    public void initView() {

    }

    /**
     * Routes title bar and search control clicks; ignores a null view.
     */
    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 998, new Class[]{View.class}).isSupported) {
            return;
        }
        if (v == null) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_menu_right) {
            // Sending is blocked while the loading layout is visible, which prevents a second send
            // during a pending static map request.
            if (!isLoading()) {
                processSendClick(true);
            }
        } else if (id == R.id.location_search) {
            processSearchClick();
        } else if (id == R.id.location_search_cancel) {
            processCancelClick();
        } else if (id == R.id.location_search_result) {
            processCancelClick();
        }
    }

    /**
     * Touching the search result area while the input is empty closes the search panel and
     * consumes the event; with text present the touch passes on to the list.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 999, new Class[]{View.class, MotionEvent.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int id = v.getId();
        if (id == R.id.location_search_result) {
            // A null or empty input both count as empty here.
            if (searchInput == null || searchInput.getText() == null
                    || searchInput.getText().length() <= 0) {
                processCancelClick();
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Debounces keyword search: each change cancels the pending search and, if text remains,
     * queues a new one. Typing two characters within 100 ms yields one search with both
     * characters; clearing the text empties the list instead.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 997, new Class[]{Editable.class}).isSupported) {
            return;
        }
        // Removing first ensures only the latest text triggers a search.
        mainHandler.removeMessages(DELAY_REFRESH_SEARCH_LIST);
        if (s != null && s.length() > 0) {
            searchList.setBackgroundColor(0xffffffff);
            mainHandler.sendEmptyMessageDelayed(DELAY_REFRESH_SEARCH_LIST, DEFAULT_DELAY);
        } else {
            clearSearchList();
        }
    }

    /**
     * Reloads nearby POIs after a user map drag. Changes before the map has loaded, the one change
     * after a POI tap, and moves under MIN_REFRESH_DISTENCE are ignored; otherwise currentCenter
     * moves and a debounced reload is queued.
     */
    @Override
    public void onMapStatusChangeFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1004, new Class[0]).isSupported) {
            return;
        }
        // The super call only runs once the map has loaded.
        if (!mapLoaded) {
            return;
        } else {
            super.onMapStatusChangeFinish();
        }

        mainHandler.removeMessages(DELAY_REFRESH_POI_LIST);

        // Consumes the one-shot skip set by a POI tap and re-arms refresh for later drags.
        if (!needRefresh) {
            L.d("nativeLocation", "onMapStatusChangeFinish : there's no need to refresh");
            needRefresh = true;
            return;
        }
        CtripLatLng target = CtripBaiduMapUtil.convertBaiduToAmap(mBaiduMap.getMapStatus().target);
        // With the threshold at 5, a move of 3 returns here and currentCenter stays put; a move of
        // 5 or more updates it.
        if (currentCenter != null && target != null && CtripBaiduMapUtil.getDistance(target, currentCenter) < MIN_REFRESH_DISTENCE) {
            return;
        }
        currentCenter = target;
        // The queued message calls refreshPoiList with no anchor, so the list reloads around the
        // real map center.
        mainHandler.sendEmptyMessageDelayed(DELAY_REFRESH_POI_LIST, DEFAULT_DELAY);

        sendPositionType = "slideposition";
    }

    /**
     * Applies map settings, marks and centers on currentCenter, and triggers the first POI load;
     * mapLoaded is set last so status changes caused by this setup do not queue a second reload.
     */
    @Override
    public void onMapLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1005, new Class[0]).isSupported) {
            return;
        }
        L.d("nativeLocation", "onMapLoaded : map loaded, will refresh poi list");
        super.onMapLoaded();
        setAllProperties();
        addDefaultLocateMarker(currentCenter, null);

        // Centering happens before mapLoaded is set, so onMapStatusChangeFinish ignores any status
        // change it causes.
        setMapCenter(currentCenter, false);

        refreshPoiList(null, "", "");

        // From here on, map moves can trigger POI reloads.
        mapLoaded = true;

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1000, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * True only while the loading layout exists and is visible.
     */
    private boolean isLoading() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1015, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds the location JSON (lng, lat, poiname, address, country, thumburl) from the real map
     * center and returns it. With isPoiSend true a selected POI supplies name and address; with
     * false both are a bracketed localized location label.
     */
    private void processSendClick(boolean isPoiSend) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPoiSend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1011, new Class[]{boolean.class}).isSupported) {
            return;
        }
        try {

            Map<String, String> log_params = new HashMap<>();

            JSONObject json = new JSONObject();
            JSONObject location = new JSONObject();

            // The sent coordinates always come from the map center, not from the selected POI's
            // own coordinates.
            CtripLatLng mapCenter = getMapRealCenter();

            if (mapCenter == null) {
                L.d("nativeLocation", "processSendClick mapCenter is null");
                ToastUtils.showShortToast(this, I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_invalid_location_info));
                return;
            }

            location.put("lng", mapCenter.longitude);
            location.put("lat", mapCenter.latitude);

            // With no POI selected, a confirm dialog is shown instead; proceeding re-enters this
            // method with isPoiSend false.
            if (isPoiSend) {
                POIInfo currentSelected;

                // The assignment inside the condition keeps the selection for the name lookup
                // below.
                if (poiListAdapter == null || (currentSelected = poiListAdapter.currentSelected) == null) {
                    L.d("nativeLocation", "processSendClick currentSelected is null");
                    showDoubleDialog(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_selected_no_location_continue), new MultiDialogCallback() {

                        @Override
                        public void onCanceled() {
                        }

                        @Override
                        public void onProceed() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0]).isSupported) {
                                return;
                            }
                            // Re-entry without a POI uses the generic label, so the dialog cannot
                            // loop.
                            processSendClick(false);
                        }
                    });
                    return;
                }

                location.put("poiname", currentSelected.title);
                location.put("address", poiListAdapter.currentSelected.subTitle);
            } else {
                // Name and address get the same bracketed label, for example "[" + the localized
                // location text + "]".
                String address = "[" + I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_location) + "]";
                location.put("poiname", address);
                location.put("address", address);
            }

            // A GPS-typed center is labeled as foreign, any other type as China.
            location.put("country", mapCenter.mCTLatLngType == CTLatLngType.GPS ? I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_foreign) : I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_china));

            // Coordinate type for the Baidu static image URL: COMMON becomes gcj02ll, any other
            // type bd09ll.
            String coordType = mapCenter.mCTLatLngType == CTLatLngType.COMMON ? "gcj02ll" : "bd09ll";

            boolean isBigMap = false;

            if (mapCenter.mCTLatLngType == CTLatLngType.GPS) {
                log_params.put("location", "abroad");
                isBigMap = true;
            } else {
                log_params.put("location", "domestic");
            }

            // Foreign (GPS) points fetch the thumbnail asynchronously with the loading layout
            // shown; the broadcast, result and finish then happen in the callback. Domestic points
            // build the thumbnail URL locally and finish at once.
            if (isBigMap) {
                refreshLoadingDialog(true);
                // The result string is stored as thumburl whatever the status code, and the
                // activity finishes in every case.
                MapSearchManager.getInstance().requestStaticMap(mapCenter.latitude, mapCenter.longitude, new ResultCallBack<String>() {
                    @Override
                    public void onResult(StatusCode errorCode, String result, String errorMessage) {
                        if (PatchProxy.proxy(new Object[]{errorCode, result, errorMessage}, this, changeQuickRedirect, false, 1047, new Class[]{StatusCode.class, String.class, String.class}).isSupported) {
                            return;
                        }
                        refreshLoadingDialog(false);
                        try {
                            // JSON errors here are only printed; the broadcast and result still go
                            // out with whatever the objects hold.
                            location.put("thumburl", result);
                            json.put("location", location);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //通知本地
                        Intent locationInfoIntent = new Intent();
                        // The broadcast carries the wrapping object {"location": {...}} and is
                        // limited to this app's package.
                        locationInfoIntent.setAction("CHAT_ACTION_LOCATION_INFO");
                        locationInfoIntent.setPackage(ContextHolder.getContext().getPackageName());
                        locationInfoIntent.putExtra("location_info", json.toString());
                        ContextHolder.getContext().sendBroadcast(locationInfoIntent);
                        Intent intent = new Intent();
                        // The activity result carries only the inner location object, the form
                        // getLocationParams parses.
                        intent.putExtra(EXTRA_LOCATION_RESULT, location.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                // The thumbnail is a Baidu static image centered on and marked at the map center
                // at zoom 16, using the coordType chosen above.
                String locationUrl = "https://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_AK&width=400&height=240&coordtype=" + coordType + "&center=" + mapCenter.longitude + "," + mapCenter.latitude + "&markers=" + mapCenter.longitude + "," + mapCenter.latitude + "&zoom=16&markerStyles=-1,http://static.example/platform/h5/service/map_address3.png";
                location.put("thumburl", locationUrl);
                json.put("location", location);

                //通知本地
                Intent locationInfoIntent = new Intent();
                locationInfoIntent.setAction("CHAT_ACTION_LOCATION_INFO");
                locationInfoIntent.setPackage(ContextHolder.getContext().getPackageName());
                locationInfoIntent.putExtra("location_info", json.toString());
                ContextHolder.getContext().sendBroadcast(locationInfoIntent);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_LOCATION_RESULT, location.toString());
                setResult(RESULT_OK, intent);
                finish();

            }

            log_params.put("type", sendPositionType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the search panel: shows the input with focus and keyboard, hides the hint, shows the
     * cancel button and result list.
     */
    private void processSearchClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1009, new Class[0]).isSupported) {
            return;
        }
        if (searchInput != null) {
            searchInput.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            InputMethodUtils.showSoftKeyboard(searchInput);
        }
        if (searchTip != null) {
            searchTip.setVisibility(View.GONE);
        }
        if (cancel != null) {
            cancel.setVisibility(View.VISIBLE);
        }
        if (searchLayout != null) {
            searchLayout.setBackgroundColor(0xfff6f6f6);
        }
        if (searchList != null) {
            searchList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the search panel, restoring the hint and hiding input, cancel and list.
     */
    private void processCancelClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1010, new Class[0]).isSupported) {
            return;
        }
        if (searchInput != null) {
            // Clearing the text fires afterTextChanged, which cancels any queued search and
            // empties the result list.
            searchInput.setText(null);
            searchInput.setVisibility(View.GONE);
            InputMethodUtils.hideSoftKeyboard(searchInput);
        }
        if (searchTip != null) {
            searchTip.setVisibility(View.VISIBLE);
        }
        if (cancel != null) {
            cancel.setVisibility(View.GONE);
        }
        if (searchLayout != null) {
            searchLayout.setBackgroundColor(0xfff6f6f6);
        }
        if (searchList != null) {
            searchList.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes an open search panel first; only with the panel closed does it reach the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 1013, new Class[]{int.class, KeyEvent.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchInput != null && searchInput.getVisibility() == View.VISIBLE) {
                processCancelClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empties the search adapter, hides its tip and sets the list background back to the overlay
     * color that afterTextChanged replaces while text is present.
     */
    private void clearSearchList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0]).isSupported) {
            return;
        }
        searchListAdapter.clearData();
        searchResult.setVisibility(View.GONE);
        searchList.setBackgroundColor(0x50000000);
    }

    /**
     * Shows or hides the loading layout; visibility here is what isLoading reads to block sending.
     */
    public void refreshLoadingDialog(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1014, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (isShow) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.showLoading();
        } else {
            loadingLayout.hideLoading();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the nearby POI list. With a location and non-empty title, that location is searched
     * as a chosen POI; otherwise all three arguments are dropped and the real map center is used.
     * Returns without clearing the list when no center is available.
     */
    public void refreshPoiList(CtripLatLng location, String locationTitle, String locationSubTitle) {
        if (PatchProxy.proxy(new Object[]{location, locationTitle, locationSubTitle}, this, changeQuickRedirect, false, 1006, new Class[]{CtripLatLng.class, String.class, String.class}).isSupported) {
            return;
        }
        // A location with an empty title counts as no selection, so it is discarded.
        final boolean isSelectPoi = location != null && !TextUtils.isEmpty(locationTitle);

        L.d("nativeLocation", "enter refreshPoiList");
        if (!isSelectPoi) {
            location = null;
            locationTitle = null;
            locationSubTitle = null;
        }

        // When getMapRealCenter returns null, for example before the map exists, the list stays
        // unchanged.
        CtripLatLng currentLocation = location == null ? getMapRealCenter() : location;
        if (currentLocation == null) {
            L.d("nativeLocation", "refreshPoiList: center is null so return");
            return;
        }

        // Clears the list and shows the loading tip before the request, so stale entries are not
        // visible while waiting.
        poiListAdapter.setData(null, -1, true, false);

        setRefreshTip(null, null, poiResult);

        MapSearchManager.getInstance().searchPoi(currentLocation, "", "", locationTitle, locationSubTitle, new ResultCallBack<List<POIInfo>>() {
            @Override
            public void onResult(final StatusCode errorCode, final List<POIInfo> poiInfos, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{errorCode, poiInfos, errorMessage}, this, changeQuickRedirect, false, 1040, new Class[]{StatusCode.class, List.class, String.class}).isSupported) {
                    return;
                }
                // The callback may not run on the UI thread, so the adapter and tip updates are
                // posted to the list view.
                poiList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1042, new Class[0]).isSupported) {
                            return;
                        }
                        poiListAdapter.setData(poiInfos, 0, true, isSelectPoi);

                        setRefreshTip(poiInfos, errorCode, poiResult);
                    }
                });
            }
        });
    }

    /**
     * Runs a keyword search around the real map center within currentCity, showing a loading tip
     * meanwhile.
     */
    private void refreshSearchList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1007, new Class[0]).isSupported) {
            return;
        }

        CtripLatLng currentLocation = getMapRealCenter();
        if (currentLocation == null) {
            return;
        }

        searchListAdapter.setData(null, -1, true, false);

        setRefreshTip(null, null, searchResult);

        // Reads the keyword at run time, after the debounce delay, not at the time of the text
        // change.
        MapSearchManager.getInstance().searchPoi(currentLocation, searchInput.getText().toString(), currentCity, "", "", new ResultCallBack<List<POIInfo>>() {
            @Override
            public void onResult(final StatusCode errorCode, final List<POIInfo> poiInfos, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{errorCode, poiInfos, errorMessage}, this, changeQuickRedirect, false, 1043, new Class[]{StatusCode.class, List.class, String.class}).isSupported) {
                    return;
                }
                // Drops results that arrive after the input was cleared, so a closed or emptied
                // search is not refilled.
                if (searchInput.getText().length() == 0) {
                    L.d("nativeLocation", "refreshSearchList result with input no text");
                    return;
                }
                searchList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1045, new Class[0]).isSupported) {
                            return;
                        }
                        searchListAdapter.setData(poiInfos, -1, true, false);
                        setRefreshTip(poiInfos, errorCode, searchResult);
                    }
                });
            }
        });
    }

    /**
     * Updates a list's tip. A null status means a request is in flight and shows the loading text.
     * A non-empty list hides the tip; an empty or null list shows "no result" on SUCCESS and
     * otherwise a failure or no-network text chosen by the current network state.
     */
    private void setRefreshTip(List<POIInfo> showData, StatusCode errorCode, TextView tip) {
        if (PatchProxy.proxy(new Object[]{showData, errorCode, tip}, this, changeQuickRedirect, false, 1017, new Class[]{List.class, StatusCode.class, TextView.class}).isSupported) {
            return;
        }
        if (errorCode == null) {
            tip.setText(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_loading));
            tip.setVisibility(View.VISIBLE);
            return;
        }

        // Example: an empty list with a non-SUCCESS status while the network is available shows
        // the load-failed text; the same offline shows the network-unavailable text.
        if (showData == null || showData.size() == 0) {
            boolean netAvailable = NetworkUtil.isNetAvailable(this);
            String none = netAvailable ? I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_load_failed) : I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_network_not_available);
            tip.setText(errorCode == StatusCode.SUCCESS ? I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_search_none) : none);
            tip.setVisibility(View.VISIBLE);

        } else {
            tip.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a two-button confirm dialog; proceed and cancel go to the callback.
     */
    private void showDoubleDialog(String message, MultiDialogCallback multiDialogCallback) {
        if (PatchProxy.proxy(new Object[]{message, multiDialogCallback}, this, changeQuickRedirect, false, 1019, new Class[]{String.class, MultiDialogCallback.class}).isSupported) {
            return;
        }
        MultiContentDialog.showNetConfirmDialog(this, message, multiDialogCallback);
    }

    /**
     * Shows a one-button dialog that can be dismissed by back or by touching outside; its button
     * runs callBack. A title is shown only when non-empty.
     */
    private void showSingleDialog(String message, DialogHandleEvent callBack, String title) {
        if (PatchProxy.proxy(new Object[]{message, callBack, title}, this, changeQuickRedirect, false, 1018, new Class[]{String.class, DialogHandleEvent.class, String.class}).isSupported) {
            return;
        }
        // The second argument is passed through to the dialog model unchanged.
        DialogModelBuilder builder = new DialogModelBuilder(DialogType.SINGLE, "aaa");

        builder.setSingleText(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_know));

        builder.setDialogContext(message);
        Boolean backable = true;

        Boolean spaceable = true;

        builder.setBackable(backable).setSpaceable(spaceable);

        if (!TextUtils.isEmpty(title)) {
            builder.setHasTitle(true);
            builder.setDialogTitle(title);
        } else {
            builder.setHasTitle(false);
        }

        DialogModel model = builder.creat();

        DialogCallBackContainer callBackContainer = new DialogCallBackContainer();
        callBackContainer.singleClickCallBack = callBack;

        DialogManager.showDialogFragment(this.getSupportFragmentManager(), model, callBackContainer, null, null);
    }

    /**
     * Starts a fresh locating run with the loading layout shown; success runs internalInit and
     * setUpMapView, certain failures end the screen after a dialog.
     */
    private void startLocating() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1002, new Class[0]).isSupported) {
            return;
        }
        refreshLoadingDialog(true);
        // The listener works through three callbacks: coordinate success, failure, and city
        // result.
        CTLocationManager.getInstance(ContextHolder.getContext()).startLocating(new CTLocationListener() {
            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate2D) {
                if (PatchProxy.proxy(new Object[]{coordinate2D}, this, changeQuickRedirect, false, 1034, new Class[]{CTCoordinate2D.class}).isSupported) {
                    return;
                }
                refreshLoadingDialog(false);
                super.onCoordinateSuccess(coordinate2D);

                // currentCenter must be set before internalInit, which reads it; setUpMapView
                // follows so the map is built on the inflated view.
                currentCenter = LocationSuccessReceiver.getFormatCtripLatlng(coordinate2D.latitude, coordinate2D.longitude);
                try {
                    internalInit();
                    setUpMapView();
                } catch (Exception e) {
                }
            }


            @Override
            public void onLocationFail(CTLocationFailType failedType) {
                if (PatchProxy.proxy(new Object[]{failedType}, this, changeQuickRedirect, false, 1036, new Class[]{CTLocationFailType.class}).isSupported) {
                    return;
                }
                super.onLocationFail(failedType);
                refreshLoadingDialog(false);
                L.e("onLocationFail, failedType=" + failedType);
                // Coordinate failure and disabled location always end the screen; a timeout does
                // so only while no center is known. Other failure types are only logged.
                if (failedType == CTLocationFailType.CTLocationFailTypeCoordinate || failedType == CTLocationFailType.CTLocationFailTypeNotEnabled || (failedType == CTLocationFailType.CTLocationFailTypeTimeout && currentCenter == null)) {
                    showSingleDialog(I18NStringManager.getInstance().getI18NString(LocationChooseActivity.this, R.string.key_dorlevio_need_location_to_set), new DialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1037, new Class[0]).isSupported) {
                                return;
                            }
                            finish();
                        }
                    }, I18NStringManager.getInstance().getI18NString(LocationChooseActivity.this, R.string.key_dorlevio_location_cant_not));
                }
            }

            @Override
            public void onLocationCtripCity(CTCtripCity ctCtripCity) {
                if (PatchProxy.proxy(new Object[]{ctCtripCity}, this, changeQuickRedirect, false, 1035, new Class[]{CTCtripCity.class}).isSupported) {
                    return;
                }
                super.onLocationCtripCity(ctCtripCity);

                // Updates the city used for keyword searches, with the same first-entity checks as
                // in initObjects.
                if (ctCtripCity != null && ctCtripCity.CityEntities != null
                        && ctCtripCity.CityEntities.size() > 0 && ctCtripCity.CityEntities.get(0) != null) {
                    currentCity = ctCtripCity.CityEntities.get(0).CityName;
                }
            }
        });
    }

    /**
     * Stores paging state in the shared static fields. When hasNextPage is false, page and token
     * are reset whatever was passed: setServiceTag("cafe", 3, "t", false) leaves page 0 and an
     * empty token, while with true they become 3 and "t".
     */
    public static void setServiceTag(String keyWord, int pageNo, String token, boolean hasNextPage) {
        KEY_WORD = keyWord;
        HAS_NEXT_PAGE = hasNextPage;
        if (HAS_NEXT_PAGE) {
            BAIDU_PAGE_NO = pageNo;
            GOOGLE_TOKEN = token;
        } else {
            BAIDU_PAGE_NO = 0;
            GOOGLE_TOKEN = "";
        }
    }
}
