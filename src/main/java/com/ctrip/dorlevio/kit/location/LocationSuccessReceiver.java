/*
 * Receives broadcast location results and stores them in CoordinateUtil.currentLocation as a
 * CtripLatLng. onReceive reads the latitude and longitude extras and, only when both are present,
 * passes them to getFormatCtripLatlng, which picks the coordinate type by region.
 */
package com.ctrip.dorlevio.kit.location;

import android.common.lib.logcat.L;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;

/**
 * 通过这个接收定位结果
 */

public class LocationSuccessReceiver extends BroadcastReceiver {

    //-------------------------------Patch Zone Start----------------------------------------//
    public static ChangeQuickRedirect changeQuickRedirect;
    //-------------------------------Patch Zone End----------------------------------------//

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1058, new Class[]{Context.class, Intent.class}).isSupported) {
            return;
        }
        if (intent != null) {
            // -181 lies outside every valid latitude and longitude, so it marks a missing extra;
            // an intent carrying only latitude leaves lng at -181 and the stored location
            // unchanged.
            double lat = intent.getDoubleExtra("latitude", -181);
            double lng = intent.getDoubleExtra("longitude", -181);
            L.d("nativeLocation","receive location : " + lng + "," + lat);
            if (lat != -181 && lng != -181) {
                CoordinateUtil.currentLocation = getFormatCtripLatlng(lat, lng);
            }
        }
    }

    public static CtripLatLng getFormatCtripLatlng(double latitude, double longitude) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude)}, null, changeQuickRedirect, true, 1059, new Class[]{Double.TYPE, Double.TYPE});
        if (result.isSupported) {
            return (CtripLatLng) result.result;
        }
        CtripLatLng currentLocation;
        // The Taiwan check comes first and converts through GCJ02ToWGS84; then points accepted by
        // isDemosticLocation are tagged COMMON and all others GPS. CTCoordinate2D takes longitude
        // first, while CtripLatLng takes latitude first.
        if (CTLocationUtil.isTaiwanLocation(new CTCoordinate2D(longitude, latitude))) {
            currentLocation = CoordinateUtil.GCJ02ToWGS84(Double.valueOf(longitude), Double.valueOf(latitude));
        } else {
            if (CTLocationUtil.isDemosticLocation(new CTCoordinate2D(longitude, latitude))) {
                currentLocation = new CtripLatLng(latitude, longitude, CtripLatLng.CTLatLngType.COMMON);
            } else {
                currentLocation = new CtripLatLng(latitude, longitude, CtripLatLng.CTLatLngType.GPS);
            }
        }
        return currentLocation;
    }

}
