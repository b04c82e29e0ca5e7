/*
 * Holds a location payload for a chat message: coordinates, address text, point-of-interest name,
 * city, country, a thumbnail URL string and an extra string, each with a getter and setter. It
 * travels between Android components as a Parcelable. writeToParcel emits the nine fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Only these nine fields cross the parcel. The inherited default extend string is neither
 * written nor read, so it comes back null.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

public class IMLocationMessage extends IMMessageContent {

    private String title;
    private double lng;
    private double lat;
    private String address;
    private String poiname;
    private String city;
    private String country;
    private String thumburl;
    private String ext;

    public IMLocationMessage() {
    }

    private IMLocationMessage(double lng, double lat, String address, String poiName) {
        this.lng = lng;
        this.lat = lat;
        this.address = address;
        this.poiname = poiName;
    }

    /**
     * Fills only the coordinates, address and POI name through the private constructor; title,
     * city, country, thumburl and ext stay null until their setters are called.
     */
    public static IMLocationMessage obtain(double lng, double lat, String address, String poiName) {
        return new IMLocationMessage(lng, lat, address, poiName);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }



    /**
     * Android uses this to rebuild instances from a parcel; createFromParcel delegates to the
     * Parcel constructor below.
     */
    public static final Creator<IMLocationMessage> CREATOR = new Creator() {
        public IMLocationMessage createFromParcel(Parcel source) {
            return new IMLocationMessage(source);
        }

        public IMLocationMessage[] newArray(int size) {
            return new IMLocationMessage[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them, so adding or moving a field on
     * one side without the other shifts every later read onto the wrong value. lng and lat use the
     * double reader to match the double writes at the same two positions.
     */
    public IMLocationMessage(Parcel in) {
        super();
        setTitle((String) ParcelUtil.readFromParcel(in));
        setLng(ParcelUtil.readDoubleFromParcel(in));
        setLat(ParcelUtil.readDoubleFromParcel(in));
        setAddress((String) ParcelUtil.readFromParcel(in));
        setPoiname((String) ParcelUtil.readFromParcel(in));
        setCity((String) ParcelUtil.readFromParcel(in));
        setCountry((String) ParcelUtil.readFromParcel(in));
        setThumburl((String) ParcelUtil.readFromParcel(in));
        setExt((String) ParcelUtil.readFromParcel(in));
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title goes first and ext last; this sequence is the layout the Parcel constructor
        // expects.
        ParcelUtil.writeToParcel(dest, title);
        ParcelUtil.writeToParcel(dest, lng);
        ParcelUtil.writeToParcel(dest, lat);
        ParcelUtil.writeToParcel(dest, address);
        ParcelUtil.writeToParcel(dest, poiname);
        ParcelUtil.writeToParcel(dest, city);
        ParcelUtil.writeToParcel(dest, country);
        ParcelUtil.writeToParcel(dest, thumburl);
        ParcelUtil.writeToParcel(dest, ext);
    }

}
