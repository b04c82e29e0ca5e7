/*
 * Reads GPS tags from an image's EXIF data and turns them into signed decimal degrees.
 * getPhotoLocation reads the latitude and longitude values and their reference tags. It passes
 * each value with its reference to convertRationalLatLonToFloat, then builds a Coordinate with the
 * longitude first and the latitude second. A missing tag, a parse failure or a zero result yields
 * null.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.edit.imagesedit.model.Coordinate;

public class ImageEditPicExifUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    //获取图片的经纬度
    public static Coordinate getPhotoLocation(String imagePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 23894, new Class[]{String.class}, Coordinate.class);
        if (proxyResult.isSupported) {
            return (Coordinate) proxyResult.result;
        }
        // lat ends up holding the longitude and latitude the latitude; both stay 0.0 unless all
        // four tags are present and parse.
        double lat = 0.0;
        double latitude = 0.0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            String LATITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String LONGITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String LATITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String LONGITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            // All four tags must exist; with any one missing, both values stay 0.0 and the method
            // returns null.
            if ((LATITUDE != null) && (LATITUDE_REF != null) && (LONGITUDE != null) && (LONGITUDE_REF != null)) {
                try {
                    lat = convertRationalLatLonToFloat(LONGITUDE, LONGITUDE_REF);
                    latitude = convertRationalLatLonToFloat(LATITUDE, LATITUDE_REF);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure comes back as 0.0, so it lands here too; a coordinate that is exactly 0
        // on either axis is also reported as no location.
        if (lat == 0.0d || latitude == 0.0d) {
            return null;
        }
        // The argument order is longitude, then latitude.
        return new Coordinate(lat, latitude);
    }

    /**
     * Expects three comma-separated "num/den" rationals for degrees, minutes and seconds. For
     * example, "31/1,12/1,30/1" with ref "N" gives 31 + 12/60 + 30/3600 ≈ 31.2083, and ref "S" or
     * "W" negates it. Too few parts, a missing slash, non-numeric text or a null string throws
     * inside the try, and the method returns 0.0.
     */
    public static double convertRationalLatLonToFloat(String rationalString, String ref) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rationalString, ref}, null, changeQuickRedirect, true, 23895, new Class[]{String.class, String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        try {
            String[] parts = rationalString.split(",");
            String[] pair = parts[0].split("/");
            double degrees = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
            String[] pair2 = parts[1].split("/");
            double minutes = Double.parseDouble(pair2[0].trim()) / Double.parseDouble(pair2[1].trim());
            String[] pair3 = parts[2].split("/");
            double temp = degrees + (minutes / 60.0d) + ((Double.parseDouble(pair3[0].trim()) / Double.parseDouble(pair3[1].trim())) / 3600.0d);
            if ("S".equals(ref) || "W".equals(ref)) {
                return -temp;
            }
            return temp;
        } catch (Exception e) {
            return 0.0d;
        }
    }
}
