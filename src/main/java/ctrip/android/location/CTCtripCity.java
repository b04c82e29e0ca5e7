package ctrip.android.location;

import java.util.ArrayList;

/** The city that the city service matched to the last located coordinate. */
public class CTCtripCity {
    public String CountryName;
    public String ProvinceName;
    public ArrayList<CityEntity> CityEntities = new ArrayList<>();

    public static class CityEntity {
        public String CityName;
        public String CityID;
    }
}
