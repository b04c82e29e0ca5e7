/*
 * Writes GPS latitude and longitude into an image file's EXIF tags. Each coordinate is formatted
 * by Location.convert in degrees:minutes:seconds form, the seconds are cut to their whole part,
 * and each part becomes a rational with denominator 1. Any failure, such as an unreadable file, is
 * only printed.
 */
package app.common;

import android.annotation.TargetApi;
import android.location.Location;
import android.media.ExifInterface;

@TargetApi(5)
public class ExifGpsWriter {
    public static void writeGpsExif(String path, double latitude, double longitude) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String latDegrees = Location.convert(Math.abs(latitude), 2).split(":")[0];
            String latMinutes = Location.convert(Math.abs(latitude), 2).split(":")[1];
            // Format 2 yields text such as "31:15:9.5"; splitting the seconds at a dot or comma
            // covers either decimal separator and keeps "9", so the tag becomes "31/1,15/1,9/1".
            String latSeconds = Location.convert(Math.abs(latitude), 2).split(":")[2].split("[.,]").length == 0 ? Location.convert(Math.abs(latitude), 2).split(":")[2] : Location.convert(Math.abs(latitude), 2).split(":")[2].split("[.,]")[0];
            String latValue = latDegrees + "/1," + latMinutes + "/1," + latSeconds + "/1";
            exifInterface.setAttribute("GPSLatitude", latValue);
            // Only values above zero get N, so a latitude of exactly 0 is tagged S; longitude
            // follows the same rule with E and W.
            exifInterface.setAttribute("GPSLatitudeRef", latitude > 0.0d ? "N" : "S");
            String lonDegrees = Location.convert(Math.abs(longitude), 2).split(":")[0];
            String lonMinutes = Location.convert(Math.abs(longitude), 2).split(":")[1];
            String lonSeconds = Location.convert(Math.abs(longitude), 2).split(":")[2].split("[.,]").length == 0 ? Location.convert(Math.abs(longitude), 2).split(":")[2] : Location.convert(Math.abs(longitude), 2).split(":")[2].split("[.,]")[0];
            String lonValue = lonDegrees + "/1," + lonMinutes + "/1," + lonSeconds + "/1";
            exifInterface.setAttribute("GPSLongitude", lonValue);
            exifInterface.setAttribute("GPSLongitudeRef", longitude > 0.0d ? "E" : "W");
            // The values set above reach the file only when saveAttributes rewrites it.
            exifInterface.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
