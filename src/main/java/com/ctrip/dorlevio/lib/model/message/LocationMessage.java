/*
 * Holds a location chat message: longitude, latitude, address and country, plus title, poiname,
 * city and thumburl. obtain fills only the first four and leaves the rest null.
 * obtainMessageContent parses JSON, and CREATOR rebuilds a message from a Parcel through the
 * Parcel constructor. serialMessageContent emits all eight fields as JSON, and writeToParcel
 * writes them in an order the Parcel constructor must mirror. The factories, serializers,
 * writeToParcel and the CREATOR methods other than newArray_2 first call PatchProxy.proxy and
 * return its result when isSupported is true.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.utils.ParcelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 位置消息体
 * 1、地点标题
 * 2、经纬度
 * 3、地点简述
 * 4、国家
 */

public class LocationMessage extends MessageContent {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String address;
    private double lat;
    private double lng;
    private String poiname;
    private String city;
    private String country;
    private String thumburl;

    /**
     * Takes longitude before latitude. For example, obtain(121.47, 31.23, addr, c) stores lng
     * 121.47 and lat 31.23, so swapping the arguments swaps the coordinates silently.
     */
    private LocationMessage(double mRealTimeLocationLng, double mRealTimeLocationLat, String address, String country) {
        this.lng = mRealTimeLocationLng;
        this.lat = mRealTimeLocationLat;
        this.address = address;
        this.country = country;
    }

    public static LocationMessage obtain(double mRealTimeLocationLng, double mRealTimeLocationLat, String address, String country) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(mRealTimeLocationLng), new Double(mRealTimeLocationLat), address, country}, null, changeQuickRedirect, true, 5415, new Class[]{Double.TYPE, Double.TYPE, String.class, String.class});
        if (result.isSupported) {
            return (LocationMessage) result.result;
        }
        // title, poiname, city and thumburl stay null until they are set.
        return new LocationMessage(mRealTimeLocationLng, mRealTimeLocationLat, address, country);
    }

    public static MessageContent obtainMessageContent(String messageContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageContent}, null, changeQuickRedirect, true, 5416, new Class[]{String.class});
        if (result.isSupported) {
            return (MessageContent) result.result;
        }
        // fastjson builds the result through the public no-arg constructor. Keys missing from the
        // JSON leave strings null and lat and lng at 0.0.
        return JSON.parseObject(messageContent, LocationMessage.class);
    }

    public String getTitle() {
        return this.title;
    }

    public String getAddress() {
        return this.address;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public String getPoiname() {
        return this.poiname;
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public String getThumburl() {
        return this.thumburl;
    }

    /**
     * Required by the JSON parsing in obtainMessageContent.
     */
    public LocationMessage() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    @Override
    public String serialMessageContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5417, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Covers every field under its own name, including the four that obtain leaves null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", title);
        jsonObject.put("lng", lng);
        jsonObject.put("lat", lat);
        jsonObject.put("thumburl", thumburl);
        jsonObject.put("address", address);
        jsonObject.put("poiname", poiname);
        jsonObject.put("city", city);
        jsonObject.put("country", country);
        return jsonObject.toJSONString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 5418, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Writes in the order title, lng, lat, address, poiname, city, country, thumburl. The
        // Parcel constructor reads the same order, so both must change together.
        ParcelUtils.writeToParcel(parcel, title);
        // Longitude is written before latitude, and both are read back with readDoubleFromParcel
        // in that same order.
        ParcelUtils.writeToParcel(parcel, lng);
        ParcelUtils.writeToParcel(parcel, lat);
        ParcelUtils.writeToParcel(parcel, address);
        ParcelUtils.writeToParcel(parcel, poiname);
        ParcelUtils.writeToParcel(parcel, city);
        ParcelUtils.writeToParcel(parcel, country);
        ParcelUtils.writeToParcel(parcel, thumburl);
    }

    /**
     * Mirrors writeToParcel exactly. Nothing tags the values, so a mismatch would shift every
     * later field.
     */
    public LocationMessage(Parcel in) {
        setTitle(ParcelUtils.readFromParcel(in));
        setLng(ParcelUtils.readDoubleFromParcel(in));
        setLat(ParcelUtils.readDoubleFromParcel(in));
        setAddress(ParcelUtils.readFromParcel(in));
        setPoiname(ParcelUtils.readFromParcel(in));
        setCity(ParcelUtils.readFromParcel(in));
        setCountry(ParcelUtils.readFromParcel(in));
        setThumburl(ParcelUtils.readFromParcel(in));
    }

    /**
     * createFromParcel goes through createFromParcel_2 to the Parcel constructor. Each step
     * returns PatchProxy's result instead when that result is supported.
     */
    public static final Parcelable.Creator<LocationMessage> CREATOR = new Parcelable.Creator<LocationMessage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LocationMessage createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5421, new Class[]{Parcel.class});
            if (result.isSupported) {
                return (LocationMessage) result.result;
            }
            return createFromParcel_2(source);
        }

        @Override
        public LocationMessage[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5420, new Class[]{Integer.TYPE});
            if (result.isSupported) {
                return (LocationMessage[]) result.result;
            }
            return newArray_2(size);
        }

        public LocationMessage createFromParcel_2(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5419, new Class[]{Parcel.class});
            if (result.isSupported) {
                return (LocationMessage) result.result;
            }
            return new LocationMessage(source);
        }

        // Plain allocation with every slot null. This is the only creator method that does not
        // consult PatchProxy.
        public LocationMessage[] newArray_2(int size) {
            return new LocationMessage[size];
        }
    };

}
