// Stand-in for the maker's ctrip.android.location.CTCoordinate2D (not in the first commit), written by this project.
package ctrip.android.location;

import java.io.Serializable;

/** A latitude/longitude pair as the location SDK reports it. */
public class CTCoordinate2D implements Serializable, Cloneable {
    public double latitude;
    public double longitude;
    public double accuracy;

    public CTCoordinate2D() {
    }

    public CTCoordinate2D(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "CTCoordinate2D{latitude=" + latitude + ", longitude=" + longitude + "}";
    }

    public org.json.JSONObject toJSONObjectForHybrid() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("lat", latitude);
            json.put("lng", longitude);
            json.put("accuracy", accuracy);
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }
}
