// Stand-in for the maker's ctrip.android.location.CTLocationListener (not in the first commit), written by this project.
package ctrip.android.location;

/** Told the steps of one locating request: coordinate, address, city, or why it failed. */
public abstract class CTLocationListener {
    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
    }

    public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
    }

    public void onLocationCtripCity(CTCtripCity ctripCity) {
    }

    public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
    }

    public void onLocationFail(CTLocation.CTLocationFailType failType) {
    }
}
