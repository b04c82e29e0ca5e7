// Stand-in for the maker's com.example.vbookingk.service.LocationService (not in the first commit), written by this project.
package com.example.vbookingk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.example.vbookingk.manager.ForegroundServiceStarter;
import com.example.vbookingk.manager.ServerEnum;
import com.example.vbookingk.util.VbkContinuousLocationManager;

/**
 * Foreground service behind the H5 bridge's startContinuousLocation: keeps
 * VbkContinuousLocationManager locating while the app is in the background and tells the page's
 * callback whether locating works. stopContinuousLocation (or stopping the service) ends it.
 */
public class LocationService extends Service {

    /**
     * These three values are passed in this order as the first three arguments of startLocating.
     */
    private static final int SCAN_SPAN_MS = 10000;
    private static final int MIN_NOTIFY_MS = 10000;
    private static final int MIN_NOTIFY_METERS = 10;

    public interface LocationCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Declared volatile because it is set through setLocationCallback and read in the location
     * listener, possibly on another thread, so each read sees the latest write.
     */
    private static volatile LocationCallback sLocationCallback;

    /**
     * Each call replaces the previous callback. The listener clears it after the first result.
     */
    public static void setLocationCallback(LocationCallback callback) {
        sLocationCallback = callback;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, so each restart repeats both the foreground setup and
        // startLocating.
        ForegroundServiceStarter.getInstance().createForeService(this, ServerEnum.LOCATION);
        VbkContinuousLocationManager.getInstance().startLocating(SCAN_SPAN_MS, MIN_NOTIFY_MS, MIN_NOTIFY_METERS, true,
                new VbkContinuousLocationManager.OnContinuousLocationListener() {
                    @Override
                    public void onLocationSuccess(BDLocation bdLocation) {
                        // The callback is copied into a local and the field is cleared, so the
                        // page is told only once. Locating continues, and later fixes or failures
                        // find null and do nothing.
                        LocationCallback callback = sLocationCallback;
                        sLocationCallback = null;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        // A failure also consumes the callback, so one outcome, success or
                        // failure, reaches the page for each setLocationCallback.
                        LocationCallback callback = sLocationCallback;
                        sLocationCallback = null;
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
        // START_STICKY lets the system recreate the service and call onStartCommand again,
        // possibly with a null intent. The intent is never read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stopping the service stops locating. A callback set but not yet used stays in the static
        // field.
        VbkContinuousLocationManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding yields no interface.
        return null;
    }
}
