// Stand-in for the maker's com.ctrip.dorlevio.kit.location.CoordinateUtil (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.location;

/**
 * The last device location that LocationSuccessReceiver was told of, and the conversion of a
 * GCJ-02 (China "Mars") coordinate back to WGS-84 by the offset of the Baidu stand-in's CoordinateConverter.wgsToGcj.
 */
public class CoordinateUtil {
    public static CtripLatLng currentLocation;

    /** The WGS-84 point whose GCJ-02 offset lands on (longitude, latitude): the offset taken there, taken back. */
    public static CtripLatLng GCJ02ToWGS84(Double longitude, Double latitude) {
        com.baidu.mapapi.model.LatLng gcj = com.baidu.mapapi.utils.CoordinateConverter.wgsToGcj(new com.baidu.mapapi.model.LatLng(latitude, longitude));
        return new CtripLatLng(2 * latitude - gcj.latitude, 2 * longitude - gcj.longitude, CtripLatLng.CTLatLngType.GPS);
    }
}
