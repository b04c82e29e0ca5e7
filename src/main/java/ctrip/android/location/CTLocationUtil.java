package ctrip.android.location;

import android.content.Context;
import android.location.LocationManager;

import ctrip.foundation.FoundationContextHolder;

/** The last located coordinate, and the city-service parameters that go with it. */
public class CTLocationUtil {
    private static volatile CTCoordinate2D cachedCoordinate;
    private static String env = "";
    private static String appId = "";
    private static String extParams = "";
    private static boolean logEnable;

    /** Whether locating writes its debug log. */
    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setCtripCityParams(String environment, String appID, String ext, Context context) {
        env = environment;
        appId = appID;
        extParams = ext;
    }

    /** Whether the device has a location provider (GPS or network) switched on. */
    public static boolean isLocationServiceAvailable() {
        Context context = FoundationContextHolder.getContext();
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        try {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public static double getCachedLatitude() {
        CTCoordinate2D c = cachedCoordinate;
        return c == null ? 0 : c.latitude;
    }

    public static double getCachedLongitude() {
        CTCoordinate2D c = cachedCoordinate;
        return c == null ? 0 : c.longitude;
    }

    public static CTCoordinate2D getCachedCoordinate() {
        return cachedCoordinate;
    }

    public static void setCachedCoordinate(CTCoordinate2D coordinate) {
        cachedCoordinate = coordinate;
    }

    private static volatile CTCtripCity cachedCtripCity;
    private static volatile CTCountryType cachedCountryType = CTCountryType.Unknown;
    private static volatile CTHMTType cachedHMTType = CTHMTType.NONE;

    public static CTCtripCity getCachedCtripCity() {
        return cachedCtripCity;
    }

    public static CTCountryType getCachedCountryType() {
        return cachedCountryType;
    }

    public static CTHMTType getCachedHMTType() {
        return cachedHMTType;
    }

    private static volatile CTGeoAddress cachedGeoAddress;

    public static CTGeoAddress getCachedGeoAddress() {
        return cachedGeoAddress;
    }
}
