package ctrip.android.location;

import android.content.Context;

/** The last located coordinate, and the city-service parameters that go with it. */
public class CTLocationUtil {
    private static volatile CTCoordinate2D cachedCoordinate;
    private static String env = "";
    private static String appId = "";
    private static String extParams = "";

    public static void setCtripCityParams(String environment, String appID, String ext, Context context) {
        env = environment;
        appId = appID;
        extParams = ext;
    }

    public static CTCoordinate2D getCachedCoordinate() {
        return cachedCoordinate;
    }

    public static void setCachedCoordinate(CTCoordinate2D coordinate) {
        cachedCoordinate = coordinate;
    }
}
