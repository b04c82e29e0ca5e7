// Stand-in for the Baidu LBS location SDK's LocationClient (com.baidu.lbsyun, not served): hands on
// to Android's LocationManager (GPS when the option asks for it, else the network provider).
package com.baidu.location;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fixes come from Android's LocationManager in platform coordinates; coordinate type, privacy flag
 * and foreground notification are ignored, whereas Baidu's client converts fixes to the coordinate
 * type set.
 */
public class LocationClient {

    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<BDAbstractLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void enableLocInForeground(int id, Notification notification) {
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // Spans under 1000 ms, 0 included, give updates every second here; Baidu's SDK locates
            // once for them.
            manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, platformListener, Looper.getMainLooper());
            started = true;
        } catch (Exception e) {
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(null);
            }
        }
    }

    public void stop() {
        manager.removeUpdates(platformListener);
        started = false;
    }
}
