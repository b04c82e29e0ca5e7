/*
 * Value holder for a latitude/longitude pair tagged with its coordinate system; the fields are
 * public and mutable. The nested enum maps string codes to systems: "1" to WGS84, "2" to GCJ02,
 * and anything else, including null or empty, to UNKNOWN.
 */
package ctrip.android.imbridge.model.map;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 经纬度
 */
public class CTIMLatLng {
    public double latitude;
    public double longitude;
    public LatLngType mLatLngType;

    /**
     * 默认为自己的gcj02
     *
     * @param latitude
     * @param longitude
     */
    public CTIMLatLng(double latitude, double longitude) {
        // Two-argument form always tags the point as GCJ02.
        this(latitude, longitude, LatLngType.GCJ02);
    }

    /**
     * No range check on either coordinate, and type may be null.
     */
    public CTIMLatLng(double latitude, double longitude, LatLngType type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mLatLngType = type;
    }

    public enum LatLngType {
        UNKNOWN("unknown", "未知", "0"),
        WGS84("wgs84", "标准坐标系", "1"),
        GCJ02("gcj02", "火星坐标系", "2");

        public static ChangeQuickRedirect changeQuickRedirect;
        private String enDesc;
        private String cnDesc;
        private String type;

        LatLngType(String enDesc, String cnDesc, String type) {
            this.enDesc = enDesc;
            this.cnDesc = cnDesc;
            this.type = type;
        }

        public String getEnDesc() {
            return this.enDesc;
        }

        public String getCnDesc() {
            return this.cnDesc;
        }

        public String getType() {
            return this.type;
        }

        public static LatLngType getLatLngType(String type) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 14207, new Class[]{String.class});
            if (proxyResult.isSupported) {
                return (LatLngType) proxyResult.result;
            }
            // Null or empty input returns before hashCode is called, so null cannot throw here.
            if (TextUtils.isEmpty(type)) {
                return UNKNOWN;
            }
            // 65535 is the largest char value. It matches no case below, so any input not
            // recognised falls to UNKNOWN.
            char matchIndex = 65535;

            // A one-character string's hashCode equals its char code, so "1" hashes to 49 and "2"
            // to 50. The equals checks reject longer strings sharing those hashes. For example,
            // "2" gives 50, then matchIndex 1, then GCJ02; "0" or "3" gives UNKNOWN.
            switch (type.hashCode()) {
                case 49:
                    if (type.equals("1")) {
                        matchIndex = 0;
                    }
                    break;
                case 50:
                    if (type.equals("2")) {
                        matchIndex = 1;
                    }
                    break;
            }

            LatLngType result;
            switch (matchIndex) {
                case 0:
                    result = WGS84;
                    return result;
                case 1:
                    result = GCJ02;
                    return result;
                default:
                    result = UNKNOWN;
            }
            return result;
        }

        /**
         * Returns the lower-case enDesc, e.g. "gcj02", not the constant name. Passing that back to
         * getLatLngType yields UNKNOWN, since it matches type codes only.
         */
        public String toString() {
            return this.enDesc;
        }
    }

}
