// Stand-in for the maker's ctrip.android.location.CTGeoAddress (not in the first commit), written by this project.
package ctrip.android.location;

import org.json.JSONException;
import org.json.JSONObject;

/** The address found for a located coordinate. */
public class CTGeoAddress {
    public CTCoordinate2D coordinate;
    public String country;
    public String province;
    public String city;
    public String district;
    public String formattedAddress;

    public JSONObject toJSONObjectForHybrid() {
        JSONObject json = new JSONObject();
        try {
            if (coordinate != null) {
                json.put("lat", coordinate.latitude);
                json.put("lng", coordinate.longitude);
            }
            json.put("country", country);
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("formattedAddress", formattedAddress);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
