/*
 * Shows one place on a Baidu map with a single marker, an optional address bubble and a navigation
 * button. initObjects reads longitude, latitude, address and country from the launching intent and
 * tags the point COMMON/GCJ02 when the country matches the localized China string, GPS/WGS84
 * otherwise, then fills the map options. initView inflates the map stub, takes its MapView and
 * wires the buttons. onMapLoaded then centres the map, drops the marker and adds the bubble, all
 * reading fields that initObjects set.
 */
package com.ctrip.dorlevio.kit.location;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mapapi.map.MapFragment;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.map.navigation.CTMapNavigationManager;
import ctrip.android.map.navigation.model.CTMapNavigationLatLng;
import ctrip.android.map.navigation.model.CTMapNavigationModel;

/**
 * 位置预览页 有且仅一个marker
 */

public class LocationShowActivity extends CtripBaiduMapBaseActivity implements View.OnClickListener {

    //-------------------------------Patch Zone Start----------------------------------------//
    public static ChangeQuickRedirect changeQuickRedirect;
    //-------------------------------Patch Zone End----------------------------------------//
    private ImageView back;

    /**
     * Filled from the intent; missing extras or a missing intent leave them at 0, 0 and null.
     */
    private double longitude;
    private double latitude;
    private String address;

    /**
     * Intent extra keys read in initObjects; a launching screen must use these exact strings.
     */
    public static final String LONGITUDE = "Longitude";
    public static final String LATITUDE = "Latitude";
    public static final String ADDRESS = "Address";
    public static final String COUNTRY = "Country";

    private MapType currentMap = MapType.Baidu;

    /**
     * The same point in two types: currentCenter drives the map, marker and bubble, and
     * ctripCurrentCenter is the navigation target; both stay null when there was no intent.
     */
    private CtripLatLng currentCenter;
    private CTMapNavigationLatLng ctripCurrentCenter;

    @Override
    public void initObjects() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1052, new Class[0]).isSupported) {
            return;
        }
        PageCode = "IM_ViewLocation";
        Intent intent = getIntent();

        if (intent != null) {
            longitude = intent.getDoubleExtra(LONGITUDE, 0);
            latitude = intent.getDoubleExtra(LATITUDE, 0);
            address = intent.getStringExtra(ADDRESS);
            String country = intent.getStringExtra(COUNTRY);
            // The raw country extra is compared to the localized China string, so a country name
            // sent in another language takes the GPS/WGS84 branch.
            if (I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_china).equals(country)) {
                currentMap = MapType.Baidu;
                currentCenter = new CtripLatLng(latitude,longitude, CtripLatLng.CTLatLngType.COMMON);
                ctripCurrentCenter = new CTMapNavigationLatLng("GCJ02",latitude,longitude);
            } else {
                currentCenter = new CtripLatLng(latitude,longitude, CtripLatLng.CTLatLngType.GPS);
                ctripCurrentCenter = new CTMapNavigationLatLng("WGS84",latitude,longitude);
            }
        }

        // Zoom level 16 with scroll and zoom gestures on and overlook and rotate gestures off, so
        // the user can only pan and zoom by gesture.
        if (currentMap == MapType.Baidu) {
            mMapProperties = new CtripBaiduMapParamModel();
            mMapProperties.mNeedCompass = false;
            mMapProperties.mNeedMapPoi = true;
            //关闭俯视手势
            mMapProperties.mNeedOverlookGestures = false;
            mMapProperties.mNeedRotateGestures = false;
            mMapProperties.mNeedScrollGestures = true;
            mMapProperties.mNeedZoomGestures = true;
            mMapProperties.mShowScale = false;
            mMapProperties.mShowZoomControls = false;
            mMapProperties.mZoom = 16;
        }

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1053, new Class[0]).isSupported) {
            return;
        }
        // The layout must be set before the stub, button and title lookups below.
        setContentView(R.layout.dorlevio_activity_location_browser);

        if (currentMap == MapType.Baidu) {
            ViewStub baiduStub = findViewById(R.id.map_stub_baidu);
            if (baiduStub != null) {
                View baiduInflate = baiduStub.inflate();
                MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_baidu);
                // The MapView comes from the fragment with id map_baidu and is stored in mMapView
                // for the base class's later map calls.
                mMapView = mapFragment.getMapView();

                Button naviBtn = baiduInflate.findViewById(R.id.navi_jump);
                naviBtn.setVisibility(View.VISIBLE);
                naviBtn.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_navigate));
                naviBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1057, new Class[]{View.class}).isSupported) {
                            return;
                        } else {
                            // Fields are read when the button is tapped, not when the listener is
                            // built; the model gets the navigation point, a fixed label, the
                            // intent address and the mode driving.
                            CTMapNavigationModel model = new CTMapNavigationModel(null, LocationShowActivity.this.ctripCurrentCenter, "当前位置", LocationShowActivity.this.address, "driving", true);
                            CTMapNavigationManager.popMapNavigationDialog(LocationShowActivity.this, model, null);
                        }
                    }
                });
            }
        }

        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(this);

        TextView title = findViewById(R.id.tv_title);
        title.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_location));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1051, new Class[]{View.class}).isSupported) {
            return;
        }
        // Guards a null view before reading its id; only the back icon is handled.
        if (v == null)
            return;

        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1055, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // From API 35 (VANILLA_ICE_CREAM) the BarColorUtil helpers colour both system bars white
        // and adjust bar text; older versions only colour the navigation bar through the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }
    }

    @Override
    public void onMapLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1054, new Class[0]).isSupported) {
            return;
        }
        // Applies the options built in initObjects, then centres on currentCenter and places the
        // default marker at that same point.
        super.onMapLoaded();
        setAllProperties();
        setMapCenter(currentCenter, false);
        addDefaultLocateMarker(currentCenter, null);

        // No bubble for an empty address or for one equal to the localized location title, the
        // same string shown in the header, wrapped in square brackets; if that title were
        // Location, an address of [Location] gets no bubble.
        if (!TextUtils.isEmpty(address) && !address.equals("[" + I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_location) + "]")) {
            View infoView = LayoutInflater.from(this).inflate(R.layout.dorlevio_recycle_item_map_info, null);
            TextView detail = (TextView) infoView.findViewById(R.id.info_detail);
            detail.setText(address);
            addInfoWindow(infoView, currentCenter, -35, null);
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1056, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
    }

}
