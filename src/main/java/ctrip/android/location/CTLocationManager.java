// Stand-in for the maker's ctrip.android.location.CTLocationManager (not in the first commit), written by this project.
package ctrip.android.location;

/** Starts and limits locating. No location engine runs here; the settings are kept. */
public class CTLocationManager {
    private static final CTLocationManager INSTANCE = new CTLocationManager();
    private boolean disableLocateLimit;
    private PreLocationHandler preLocationHandler;
    private static boolean aidLocationEnabled;
    /** The requests waiting for a current fix. */
    private final java.util.Set<androidx.core.os.CancellationSignal> running = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Lets the app hold a location request (for a permission dialog) until it calls proceed. */
    public interface PreLocationHandler {
        void beforeLocation(PreLocationHandlerChain chain, String tag, CTLocationType locationType, boolean canReGeo);
    }

    public interface PreLocationHandlerChain {
        void proceed();
    }

    public static CTLocationManager getInstance() {
        return INSTANCE;
    }

    public void setDisableLocateLimit(boolean disable) {
        disableLocateLimit = disable;
    }

    public void setPreLocationHandler(PreLocationHandler handler) {
        preLocationHandler = handler;
    }

    public PreLocationHandler getPreLocationHandler() {
        return preLocationHandler;
    }

    public boolean isDisableLocateLimit() {
        return disableLocateLimit;
    }

    public static CTLocationManager getInstance(android.content.Context context) {
        return INSTANCE;
    }

    /** "1" asks in the background (silent), anything else is a user's request. */
    public CTLocationType parseLocationType(String type, boolean isForceLocate) {
        return "1".equals(type) && !isForceLocate ? CTLocationType.Silent : CTLocationType.Manual;
    }

    /**
     * No location engine runs here: without the location permission, or with every provider off, the request
     * fails as "not enabled". With canUseCache, Android's last known fix (GPS, then network) is cached; the
     * cached coordinate is reported when there is one, otherwise the request fails as "not enabled". Without
     * it, Android is asked for a current fix (each of GPS and network that is on; the first fix answers), which is
     * cached and reported, or the request fails as timed out after timeout ms, or as "not enabled" when location is
     * switched off while it waits. Answers come on the main thread; returns the request token.
     * Every request goes through the app's pre-location handler, when one is set, which proceeds with it.
     */
    public Object startLocating(String bizType, int timeout, boolean isForceLocate, final CTLocationListener listener,
                                boolean needCtripCity, boolean canUseCache, Object preHandler, String alertMessage,
                                CTLocationType locationType) {
        final androidx.core.os.CancellationSignal token = new androidx.core.os.CancellationSignal();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        PreLocationHandlerChain body = () -> main.post(() -> {
            if (listener == null || token.isCanceled()) return;
            android.location.LocationManager lm = permittedLocationManager();
            java.util.List<String> on = new java.util.ArrayList<>(); // the providers that are on
            for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
                if (lm != null && lm.isProviderEnabled(provider)) on.add(provider);
            }
            if (on.isEmpty()) {
                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
            } else if (canUseCache) {
                android.location.Location fix = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
                fix = fix != null ? fix : lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
                if (fix != null) {
                    keep(fix);
                }
                CTCoordinate2D cached = CTLocationUtil.getCachedCoordinate();
                if (cached != null) {
                    listener.onCoordinateSuccess(cached);
                } else {
                    listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                }
            } else { // a current fix, not a kept one: each provider that is on is asked, and the first fix answers
                running.add(token);
                Runnable late = () -> {
                    if (!running.remove(token)) return; // answered or cancelled
                    token.cancel();
                    listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeTimeout);
                };
                main.postDelayed(late, timeout);
                java.util.List<androidx.core.os.CancellationSignal> asks = new java.util.ArrayList<>();
                token.setOnCancelListener(() -> asks.forEach(androidx.core.os.CancellationSignal::cancel));
                for (String provider : on) {
                    androidx.core.os.CancellationSignal ask = new androidx.core.os.CancellationSignal();
                    asks.add(ask);
                    androidx.core.location.LocationManagerCompat.getCurrentLocation(lm, provider, ask, main::post, fix -> {
                        // no fix: the provider went off; the wait goes on while another is on (its fix or the timeout answers)
                        if (fix == null && on.stream().anyMatch(lm::isProviderEnabled) || !running.remove(token)) return;
                        main.removeCallbacks(late);
                        token.cancel(); // the other providers are asked no more
                        if (fix != null) {
                            listener.onCoordinateSuccess(keep(fix));
                        } else {
                            listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                        }
                    });
                }
            }
        });
        if (preLocationHandler != null) {
            preLocationHandler.beforeLocation(body, bizType, locationType, needCtripCity); // the app's guard proceeds when it may
        } else {
            body.proceed();
        }
        return token;
    }

    /** Caches the fix as the located coordinate and returns it: in China (Taiwan included) in GCJ-02, elsewhere as it is. */
    private static CTCoordinate2D keep(android.location.Location fix) {
        CTCoordinate2D coordinate = new CTCoordinate2D(fix.getLongitude(), fix.getLatitude());
        if (CTLocationUtil.isDemosticLocation(coordinate)) {
            com.baidu.mapapi.model.LatLng gcj = com.baidu.mapapi.utils.CoordinateConverter.wgsToGcj(new com.baidu.mapapi.model.LatLng(fix.getLatitude(), fix.getLongitude()));
            coordinate = new CTCoordinate2D(gcj.longitude, gcj.latitude);
        }
        coordinate.accuracy = fix.getAccuracy(); // the fix's own accuracy, in metres
        CTLocationUtil.setCachedCoordinate(coordinate);
        return coordinate;
    }

    /** Android's LocationManager while the app holds a location permission, else null. */
    private static android.location.LocationManager permittedLocationManager() {
        android.content.Context context = ctrip.foundation.FoundationContextHolder.getContext();
        if (context == null || (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != 0
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != 0)) return null;
        return (android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    public Object startLocating(String bizType, boolean isForceLocate, CTLocationListener listener, boolean needCtripCity,
                                CTLocationType locationType) {
        return startLocating(bizType, 15000, isForceLocate, listener, needCtripCity, true, null, null, locationType);
    }

    public Object startLocating(int timeout, CTLocationListener listener, boolean needCtripCity) {
        return startLocating("", timeout, false, listener, needCtripCity, true, null, null, CTLocationType.Default);
    }

    public Object startLocating(CTLocationListener listener) {
        return startLocating(15000, listener, false);
    }

    /** Stops a request still waiting for a current fix: it is answered no more. */
    public void cancelLocating(Object token) {
        if (token instanceof androidx.core.os.CancellationSignal) ((androidx.core.os.CancellationSignal) token).cancel();
        running.remove(token);
    }

    /** Whether network-aided locating may be used (an A/B switch). */
    public static void enableAidLocation(boolean enable) {
        aidLocationEnabled = enable;
    }

    /** Stops every request still waiting for a current fix (the others are answered at once). */
    public void stopAllLocating() {
        for (Object token : running.toArray()) cancelLocating(token);
    }
}
