// Stand-in for the maker's ctrip.android.map.navigation.model.CTMapNavigationLatLng (not in the first commit), written by this project.
package ctrip.android.map.navigation.model;

/** A navigation end point: coordinate system ("GCJ02", "WGS84", "BD09"), latitude and longitude. */
public class CTMapNavigationLatLng {
    private final String coordinateType;
    private final double latitude;
    private final double longitude;

    public CTMapNavigationLatLng(String coordinateType, double latitude, double longitude) {
        this.coordinateType = coordinateType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
