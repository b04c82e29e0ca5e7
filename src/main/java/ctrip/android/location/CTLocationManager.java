// Stand-in for the maker's ctrip.android.location.CTLocationManager (not in the first commit), written by this project.
package ctrip.android.location;

/** Starts and limits locating. No location engine runs here; the settings are kept. */
public class CTLocationManager {
    private static final CTLocationManager INSTANCE = new CTLocationManager();
    private boolean disableLocateLimit;
    private PreLocationHandler preLocationHandler;
    private static boolean aidLocationEnabled;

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
     * No location engine runs here: with the location permission, Android's last known fix (GPS, then
     * network) is cached; the cached coordinate is reported when there is one, otherwise the request
     * fails as "not enabled". Answers come on the main thread; returns the request token. Every request goes through
     * the app's pre-location handler, when one is set, which proceeds with it.
     */
    public Object startLocating(String bizType, int timeout, boolean isForceLocate, final CTLocationListener listener,
                                boolean needCtripCity, boolean canUseCache, Object preHandler, String alertMessage,
                                CTLocationType locationType) {
        final Object token = new Object();
        PreLocationHandlerChain body = () -> new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            android.location.Location fix = lastKnownFix();
            if (fix != null) {
                CTCoordinate2D coordinate = new CTCoordinate2D(fix.getLongitude(), fix.getLatitude());
                coordinate.accuracy = fix.getAccuracy(); // the fix's own accuracy, in metres
                CTLocationUtil.setCachedCoordinate(coordinate);
            }
            CTCoordinate2D cached = CTLocationUtil.getCachedCoordinate();
            if (cached != null) {
                listener.onCoordinateSuccess(cached);
            } else {
                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
            }
        });
        if (preLocationHandler != null) {
            preLocationHandler.beforeLocation(body, bizType, locationType, needCtripCity); // the app's guard proceeds when it may
        } else {
            body.proceed();
        }
        return token;
    }

    private static android.location.Location lastKnownFix() {
        android.content.Context context = ctrip.foundation.FoundationContextHolder.getContext();
        if (context == null || (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != 0
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != 0)) return null;
        android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        if (lm == null) return null;
        android.location.Location fix = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
        return fix != null ? fix : lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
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

    public void cancelLocating(Object token) {
    }

    /** Whether network-aided locating may be used (an A/B switch). */
    public static void enableAidLocation(boolean enable) {
        aidLocationEnabled = enable;
    }

    /** Stops every pending request: requests here are answered at once, so none is left running. */
    public void stopAllLocating() {
    }
}
