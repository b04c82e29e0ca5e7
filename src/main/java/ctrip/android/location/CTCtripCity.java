// Stand-in for the maker's ctrip.android.location.CTCtripCity (not in the first commit), written by this project.
package ctrip.android.location;

import java.util.ArrayList;

/** The city that the city service matched to the last located coordinate. */
public class CTCtripCity {
    public String CountryName;
    public String ProvinceName;
    public ArrayList<CityEntity> CityEntities = new ArrayList<>();

    public org.json.JSONObject toJSONObjectForHybrid() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("CountryName", CountryName);
            json.put("ProvinceName", ProvinceName);
            org.json.JSONArray cities = new org.json.JSONArray();
            for (CityEntity c : CityEntities) {
                cities.put(new org.json.JSONObject().put("CityName", c.CityName).put("CityID", c.CityID));
            }
            json.put("CityEntities", cities);
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }

    public org.json.JSONObject toJSONObject() {
        return toJSONObjectForHybrid();
    }

    public static class CityEntity {
        public String CityName;
        public String CityID;
    }
}
