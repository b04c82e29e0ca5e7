// Stand-in for the maker's picture location (ctrip.business.pic.album.model.CoordinateInfo), not in the first commit.
package ctrip.business.pic.album.model;

import java.io.Serializable;

/** Where a picture was taken, in degrees. */
public class CoordinateInfo implements Serializable {
    public double latitude;
    public double longitude;

    public CoordinateInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
