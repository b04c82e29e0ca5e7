/*
 * Holds a latitude, a longitude and the coordinate type that the conversion helpers in
 * CtripBaiduMapUtil dispatch on. Each constructor ends in the three-argument one, which sets
 * isBaiduLatLng when the type is BAIDU. The two-argument form tags points COMMON.
 */
package com.ctrip.dorlevio.kit.location;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 地图中经纬的封装对象
 */
public class CtripLatLng {

    /**
     * 坐标类型
     */
    public enum CTLatLngType {
        /**
         * 常规形式
         */
        COMMON,
        /**
         * 百度形式
         */
        BAIDU,

        /**
         * 国际标准形式
         */
        GPS;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Only the constructor sets this flag, so assigning mCTLatLngType later leaves it unchanged.
     * convertGPSToBaidu reads this flag, while the other converters read the type.
     */
    public boolean isBaiduLatLng = false;

    public double latitude;

    public double longitude;

    public CTLatLngType mCTLatLngType;

    public CtripLatLng(double latitude, double longitude) {
        this(latitude, longitude, CTLatLngType.COMMON);
    }

    /**
     * @param isbaidu 是否是百度地图的经纬
     */
    @Deprecated
    public CtripLatLng(double latitude, double longitude, boolean isbaidu) {
        // true maps to BAIDU and false to COMMON, so this form can never produce GPS.
        this(latitude, longitude, isbaidu ? CTLatLngType.BAIDU : CTLatLngType.COMMON);
    }

    public CtripLatLng(double latitude, double longitude, CTLatLngType type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mCTLatLngType = type;
        if (mCTLatLngType == CTLatLngType.BAIDU) {
            isBaiduLatLng = true;
        }
    }

}
