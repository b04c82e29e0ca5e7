/*
 * A location chat message payload that holds coordinates, a tag for their coordinate system, and
 * descriptive place text, and that can cross Android Parcels. obtain builds a message from
 * coordinates, address and country, and the setters fill in the other fields. writeToParcel and
 * the Parcel constructor move all ten fields in one fixed order, and both sides must keep that
 * order in step. CREATOR is how the platform rebuilds instances from a Parcel.
 */
package ctrip.android.imlib.sdk.model;

import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

// 地理位置消息
public class IMLocationMessage extends IMMessageContent {

    /**
     * Hook checked at the top of obtain and writeToParcel. When the proxy reports a call as
     * supported, its result is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Platform entry point for unparceling. Each call passes the Parcel to the public constructor,
     * which reads the fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<IMLocationMessage> CREATOR = new Parcelable.Creator<IMLocationMessage>() {

        public IMLocationMessage createFromParcel(Parcel source) {
            return new IMLocationMessage(source);
        }

        public IMLocationMessage[] newArray(int size) {
            return new IMLocationMessage[size];
        }
    };

    // 标题
    private String title;
    // 经度
    private double lng;
    // 纬度
    private double lat;
    // 坐标点类型: gcj-02(国测局统一加密法,Google)|bd-09(百度) | gps | autonavi:高德地图，在中国大陆地区使用的是加密后的经纬度，国际版的是国际标准的GPS输入出经纬度)
    private String cooType;
    // 地址
    private String address;
    // poi name
    private String poiname;
    // city
    private String city;
    // 国家
    private String country;
    // 地址缩略图URL
    private String thumburl;
    // 可扩展字段
    private String ext;

    public IMLocationMessage() {
    }

    /**
     * Sets only five fields, so title, poiname, city, thumburl and ext stay null until their
     * setters are called.
     */
    private IMLocationMessage(double lng, double lat, String cooType, String address, String country) {
        this.lng = lng;
        this.lat = lat;
        this.cooType = cooType;
        this.address = address;
        this.country = country;
    }

    /**
     * Reads the ten fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side but not the other shifts every later read onto the wrong
     * value, for example a string landing where lng is expected.
     */
    public IMLocationMessage(Parcel source) {
        super();
        setTitle(ParcelUtil.readFromParcel(source));
        setLng(ParcelUtil.readDoubleFromParcel(source));
        setLat(ParcelUtil.readDoubleFromParcel(source));
        setCooType(ParcelUtil.readFromParcel(source));
        setAddress(ParcelUtil.readFromParcel(source));
        setPoiname(ParcelUtil.readFromParcel(source));
        setCity(ParcelUtil.readFromParcel(source));
        setCountry(ParcelUtil.readFromParcel(source));
        setThumburl(ParcelUtil.readFromParcel(source));
        setExt(ParcelUtil.readFromParcel(source));
    }

    /**
     * Unless the hook supplies a result, returns a new instance built by the private constructor.
     * The caller gets coordinates, cooType, address and country set, and every other field empty.
     */
    public static IMLocationMessage obtain(double lng, double lat, String cooType, String address, String country) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(lng), new Double(lat), cooType, address, country}, null, changeQuickRedirect, true, 15273, new Class[]{double.class, double.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (IMLocationMessage) result.result;
        }
        return new IMLocationMessage(lng, lat, cooType, address, country);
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

    public String getCooType() {
        return cooType;
    }

    public void setCooType(String cooType) {
        this.cooType = cooType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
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

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only strings and doubles, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook handles the call, the body is skipped and this method writes nothing
        // itself.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 15274, new Class[]{Parcel.class, int.class}).isSupported) {
            return;
        }

        // This order is the layout the Parcel constructor reads back: title, then the two doubles
        // lng and lat, then eight strings from cooType to ext.
        ParcelUtil.writeToParcel(dest, title);
        ParcelUtil.writeToParcel(dest, lng);
        ParcelUtil.writeToParcel(dest, lat);
        ParcelUtil.writeToParcel(dest, cooType);
        ParcelUtil.writeToParcel(dest, address);
        ParcelUtil.writeToParcel(dest, poiname);
        ParcelUtil.writeToParcel(dest, city);
        ParcelUtil.writeToParcel(dest, country);
        ParcelUtil.writeToParcel(dest, thumburl);
        ParcelUtil.writeToParcel(dest, ext);
    }
}
