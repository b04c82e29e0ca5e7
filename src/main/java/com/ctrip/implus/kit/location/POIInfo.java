// Stand-in for the maker's com.ctrip.implus.kit.location.POIInfo (not in the first commit), written by this project.
package com.ctrip.implus.kit.location;

import com.ctrip.dorlevio.kit.location.CtripLatLng;

import java.util.Objects;

/** A place found near the map centre: where it is, its name and address, and its place id. */
public class POIInfo {
    public double latitude;
    public double longitude;
    public CtripLatLng.CTLatLngType from;
    public String title;
    public String subTitle;
    public String placeID;
    public String vicinity;
    public String url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof POIInfo)) return false;
        POIInfo other = (POIInfo) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0
                && Objects.equals(title, other.title) && Objects.equals(placeID, other.placeID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude, title, placeID);
    }
}
