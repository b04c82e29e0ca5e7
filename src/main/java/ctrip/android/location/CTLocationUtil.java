// Stand-in for the maker's ctrip.android.location.CTLocationUtil (not in the first commit), written by this project.
package ctrip.android.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;

import ctrip.foundation.FoundationContextHolder;

/** The last located coordinate, and the city-service parameters that go with it. */
public class CTLocationUtil {
    /**
     * cachedCoordinate and cachedAt are written together by setCachedCoordinate; cachedAt is
     * SystemClock.elapsedRealtime, so changing the wall clock does not age the coordinate.
     */
    private static volatile CTCoordinate2D cachedCoordinate;
    private static volatile long cachedAt;
    /**
     * These three are empty strings until setCtripCityParams sets them.
     */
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
        // A missing context or LocationManager reads as no provider on.
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        // An exception from isProviderEnabled is caught and also reads as false.
        try {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public static double getCachedLatitude() {
        // 0 is returned when getCachedCoordinate gives null, that is, when nothing was set or the
        // coordinate has expired.
        CTCoordinate2D c = getCachedCoordinate();
        return c == null ? 0 : c.latitude;
    }

    public static double getCachedLongitude() {
        CTCoordinate2D c = getCachedCoordinate();
        return c == null ? 0 : c.longitude;
    }

    /** The coordinate while it is younger than the app's coordinate cache time (5 minutes without one), else null. */
    public static CTCoordinate2D getCachedCoordinate() {
        CTLocationConfig.LocationConfigProvider config = CTLocationConfig.getConfigProvider();
        // With the 5-minute default of 300000 ms, a coordinate set at elapsed time 1000000 is
        // still returned at 1250000 (age 250000) and is null at 1400000 (age 400000).
        long life = config != null ? config.getCoordinateCacheEffectiveTime() : 5 * 60 * 1000L;
        // Before any set, cachedAt is 0 but cachedCoordinate is still null, so the result is null
        // either way.
        return SystemClock.elapsedRealtime() - cachedAt > life ? null : cachedCoordinate;
    }

    public static void setCachedCoordinate(CTCoordinate2D coordinate) {
        cachedAt = SystemClock.elapsedRealtime();
        cachedCoordinate = coordinate;
    }

    private static volatile CTCtripCity cachedCtripCity;
    /**
     * These start as null, Unknown and NONE, and their getters return them as they stand.
     */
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

    /** A coarse outline of China (longitude, latitude pairs), Hainan and Taiwan are checked apart. */
    private static final double[] CHINA_OUTLINE = {
            73.5, 39.5, 80.2, 42.2, 82.5, 45.2, 87.3, 49.2, 90.0, 47.8, 95.3, 44.3, 105.0, 41.6,
            111.8, 45.1, 116.7, 49.8, 120.0, 53.3, 125.5, 53.2, 135.0, 48.4, 131.0, 42.9, 124.4, 39.8,
            121.6, 38.9, 122.6, 37.4, 119.2, 34.3, 122.0, 31.0, 121.5, 28.0, 117.5, 23.6, 113.9, 22.1,
            108.0, 21.5, 106.7, 22.8, 101.7, 21.1, 97.5, 24.0, 98.7, 27.6, 92.0, 27.9, 88.9, 27.3,
            81.0, 30.2, 78.7, 32.6, 79.3, 35.5, 74.5, 37.2};

    /** In China, Hong Kong, Macau and Taiwan included. */
    public static boolean isDemosticLocation(CTCoordinate2D c) {
        if (c == null) {
            return false;
        }
        // The Taiwan box and the Hainan box (latitude 18.1 to 20.2, longitude 108.5 to 111.1)
        // answer true before the outline is tested.
        if (isTaiwanLocation(c) || (c.latitude >= 18.1 && c.latitude <= 20.2 && c.longitude >= 108.5 && c.longitude <= 111.1)) {
            return true;
        }
        boolean inside = false;
        // Ray casting: j starts at the last longitude/latitude pair, so the closing edge back to
        // the first point is included. An odd number of edges crossed by a ray going east from the
        // point means the point is inside.
        for (int i = 0, j = CHINA_OUTLINE.length - 2; i < CHINA_OUTLINE.length; j = i, i += 2) {
            double xi = CHINA_OUTLINE[i], yi = CHINA_OUTLINE[i + 1], xj = CHINA_OUTLINE[j], yj = CHINA_OUTLINE[j + 1];
            // The first test admits only edges whose ends lie on opposite sides of the point's
            // latitude, so yj never equals yi and the division cannot be by zero.
            if ((yi > c.latitude) != (yj > c.latitude) && c.longitude < (xj - xi) * (c.latitude - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static boolean isTaiwanLocation(CTCoordinate2D c) {
        // This is an inclusive box, so points on its edges count as Taiwan.
        return c != null && c.latitude >= 21.8 && c.latitude <= 25.4 && c.longitude >= 119.3 && c.longitude <= 122.1;
    }
}
