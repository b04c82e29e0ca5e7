// Stand-in for the maker's ctrip.business.pic.edit.imagesedit.model.Coordinate (not in the first commit), written by this project.
package ctrip.business.pic.edit.imagesedit.model;

import java.io.Serializable;

/** Where a photo was taken, in degrees. The constructor takes the longitude first. */
public class Coordinate implements Serializable {
    public double longitude;
    public double latitude;

    public Coordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
