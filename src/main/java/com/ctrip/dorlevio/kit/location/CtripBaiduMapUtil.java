/*
 * Converts between the coordinate systems carried by CtripLatLng and the Baidu map SDK's LatLng,
 * parses coordinates from strings, computes distances and degree spans, and places markers on a
 * BaiduMap. convertCtripLatLngToBaidu is the central router: it reads a point's CTLatLngType,
 * sends COMMON points to convertAmapToBaidu and GPS points to convertGPSToBaidu, and returns BAIDU
 * points unchanged. getDistance, updateMapStatus and both marker helpers all go through it. Apart
 * from the static patch hook the class holds no state. Most methods first ask PatchProxy.proxy
 * whether a patch supplies the result, and return that result instead of running their own body.
 */
package com.ctrip.dorlevio.kit.location;

import android.common.lib.logcat.L;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度地图偏移坐标转换工具
 */
public class CtripBaiduMapUtil {
    /**
     * Patch hook handed to the PatchProxy.proxy check that opens most methods here. When the
     * returned result reports isSupported, the method returns that result (or just returns, for
     * void methods) and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * convertBaiduToAmap declares a local variable with the same name and value, which shadows
     * this field inside that method.
     */
    static final double x_pi = 52.35987755982988;

    /**
     * Distances passed to the calc methods must use the same unit as this radius, since they are
     * divided by it directly.
     */
    private static final double EARTH_R = 6378137.0; // 地球半径

    /**
     * [私有方法]角度转成弧度
     */
    private static double degreesToRadian(double degrees) {
        // Example: 90 degrees gives Math.PI / 2, about 1.5708; 30 degrees gives about 0.5236.
        return degrees * Math.PI / 180.0;
    }

    /**
     * 根据指定纬度和距离计算出经度增量
     *
     * @param latitude 指定纬度
     * @param distance 指定距离
     * @return 经度变化范围
     */
    public static double calcLongitudeAtLatitude(double latitude, double distance) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(latitude), new Double(distance)}, null, changeQuickRedirect, true, 963, new Class[]{Double.TYPE, Double.TYPE});
        if (proxy.isSupported) {
            return (double) proxy.result;
        }
        // The span is distance * 180 / (π R cos(lat)), with sin(90 - |lat|) standing in for the
        // cosine so the sign of the latitude does not matter. Example: 1000 at latitude 0 gives
        // 180000 / (6378137 * π) ≈ 0.008983 degrees; at latitude 60 the sine is 0.5, which doubles
        // the span to ≈ 0.017966. At latitude ±90 the sine is 0, so the double division yields
        // Infinity, or NaN when distance is also 0.
        return (double) (distance * 180) / (EARTH_R * Math.PI * Math.sin(degreesToRadian(90 - Math.abs(latitude))));
    }

    /**
     * 根据指定经度和距离计算出纬度增量
     *
     * @param longituide 指定经度
     * @param distance   指定距离
     * @return 纬度变化范围
     */
    public static double calcLatitudeAtLongituide(double longituide, double distance) {
        // The result depends only on distance, because a degree of latitude spans the same arc
        // everywhere on a sphere of radius EARTH_R. For example, 1000 gives ≈ 0.008983 degrees,
        // which matches calcLongitudeAtLatitude at the equator.
        return (double) (distance * 180) / (EARTH_R * Math.PI);
    }

    /**
     * Converts a COMMON point given as boxed doubles using the SDK CoordinateConverter. Passing
     * null for either value throws NullPointerException when it is unboxed for the LatLng
     * constructor.
     */
    public static CtripLatLng convertAmapDoubleLatLngToBaidu(Double amapLat, Double amapLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amapLat, amapLng}, null, changeQuickRedirect, true, 957, new Class[]{Double.class, Double.class});
        if (proxy.isSupported) {
            return (CtripLatLng) proxy.result;
        }
        // 将高德地图Latlng转换成百度地图LatLng
        LatLng sourceLatLng = new LatLng(amapLat, amapLng);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);

        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();

        // Passing true to the three-argument constructor tags the result BAIDU, so
        // convertCtripLatLngToBaidu later passes it through without converting it a second time.
        return new CtripLatLng(desLatLng.latitude, desLatLng.longitude, true);
    }

    public static CtripLatLng convertBaiduToAmap(LatLng baiduLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baiduLatLng}, null, changeQuickRedirect, true, 958, new Class[]{LatLng.class});
        if (proxy.isSupported) {
            return (CtripLatLng) proxy.result;
        }
        double x_pi = 52.35987755982988;
        // Subtracts fixed offsets, moves to polar form with small sine and cosine corrections to
        // the radius and the angle, then returns to Cartesian form. A null baiduLatLng throws
        // NullPointerException on the first field read.
        double x = baiduLatLng.longitude - 0.0065;
        double y = baiduLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        // 从百度坐标系转为GCJ_02，下面的算法
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        // The two-argument constructor tags the result COMMON, so feeding it to
        // convertCtripLatLngToBaidu sends it back through the COMMON-to-Baidu converter.
        return new CtripLatLng(gg_lat, gg_lng);
    }

    /**
     * [公有方法]计算地球上的两个坐标点之间的距离
     */
    public static double getDistance(CtripLatLng LatLng1, CtripLatLng LatLng2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{LatLng1, LatLng2}, null, changeQuickRedirect, true, 959, new Class[]{CtripLatLng.class, CtripLatLng.class});
        if (proxy.isSupported) {
            return (double) proxy.result;
        }
        // Both points are first brought into Baidu coordinates according to their own types, so a
        // COMMON point can be measured against a BAIDU or GPS point.
        return DistanceUtil.getDistance(convertCtripLatLngToBaidu(LatLng1), convertCtripLatLngToBaidu(LatLng2));
    }

    /**
     * 将一串字符串转换为地图坐标
     */
    public static CtripLatLng convertStringToLatLng(String latLngString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{latLngString}, null, changeQuickRedirect, true, 961, new Class[]{String.class});
        if (proxy.isSupported) {
            return (CtripLatLng) proxy.result;
        }
        if (TextUtils.isEmpty(latLngString)) {
            return null;
        }
        // split takes a regex, so the pipe is escaped to match it literally. Example: "31.2|121.4"
        // yields (31.2, 121.4) tagged COMMON. "31.2|121.4|0" has three parts, and "31.2|" loses
        // its trailing empty part and leaves one, so both return null.
        String[] latLngStrArr = latLngString.split("\\|");
        if (latLngStrArr.length != 2) {
            return null;
        }
        try {
            double latitude = Double.valueOf(latLngStrArr[0]);
            double longitude = Double.valueOf(latLngStrArr[1]);
            return new CtripLatLng(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 将两个字符串转换为地图坐标
     */
    public static CtripLatLng convertStringToLatLng(String stringlatitude, String stringlongitude) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stringlatitude, stringlongitude}, null, changeQuickRedirect, true, 960, new Class[]{String.class, String.class});
        if (proxy.isSupported) {
            return (CtripLatLng) proxy.result;
        }
        // Unlike the single-string form, this catches only NumberFormatException. A null argument
        // makes Double.valueOf throw NullPointerException, which propagates to the caller.
        try {
            double latitude = Double.valueOf(stringlatitude);
            double longitude = Double.valueOf(stringlongitude);
            return new CtripLatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static CtripLatLng convertAmapStrLatLngToBaidu(String amapStrLat, String amapStrLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amapStrLat, amapStrLng}, null, changeQuickRedirect, true, 956, new Class[]{String.class, String.class});
        if (proxy.isSupported) {
            return (CtripLatLng) proxy.result;
        }
        return convertAmapDoubleLatLngToBaidu(StringUtils.toDouble(amapStrLat), StringUtils.toDouble(amapStrLng));
    }

    public static String[] convertAmapStrLatLngToBaiduArray(String amapLat, String amapLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amapLat, amapLng}, null, changeQuickRedirect, true, 955, new Class[]{String.class, String.class});
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // Element 0 holds the converted latitude and element 1 the longitude, each formatted by
        // String.valueOf(double); for example, 39.9 becomes "39.9".
        String[] baiduLatlng = new String[2];
        CtripLatLng latLng = convertAmapStrLatLngToBaidu(amapLat, amapLng);
        baiduLatlng[0] = String.valueOf(latLng.latitude);
        baiduLatlng[1] = String.valueOf(latLng.longitude);
        return baiduLatlng;
    }


    /**
     * 将我们平时使用的高德经纬度转化为百度坐标
     *
     * @param amapLatLng 我们平时使用定位的坐标，是高德的
     */
    public static LatLng convertAmapToBaidu(CtripLatLng amapLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amapLatLng}, null, changeQuickRedirect, true, 953, new Class[]{CtripLatLng.class});
        if (proxy.isSupported) {
            return (LatLng) proxy.result;
        }
        // A null input gives a null output, and the marker helpers check for that through their
        // center test.
        if (amapLatLng == null) {
            return null;
        }
        // Only the BAIDU tag skips conversion. A GPS-tagged point that reaches this method
        // directly is converted as COMMON, so callers holding mixed types should go through
        // convertCtripLatLngToBaidu.
        if (amapLatLng.mCTLatLngType == CtripLatLng.CTLatLngType.BAIDU) {
            return new LatLng(amapLatLng.latitude, amapLatLng.longitude);
        }
        // 将高德地图Latlng转换成百度地图LatLng
        LatLng sourceLatLng = new LatLng(amapLatLng.latitude, amapLatLng.longitude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * 将gps坐标转化为百度坐标
     * 【GPS坐标】系统获取到的GPS设备的原始的经纬度，国际标准坐标系。
     */
    public static LatLng convertGPSToBaidu(CtripLatLng gpsLatLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gpsLatLng}, null, changeQuickRedirect, true, 954, new Class[]{CtripLatLng.class});
        if (proxy.isSupported) {
            return (LatLng) proxy.result;
        }
        if (gpsLatLng == null) {
            return null;
        }
        // This reads the isBaiduLatLng flag rather than mCTLatLngType. The constructor keeps the
        // two in step, but a later write to either public field does not update the other.
        if (gpsLatLng.isBaiduLatLng) {
            return new LatLng(gpsLatLng.latitude, gpsLatLng.longitude);
        }
        // 将GPS坐标转换成百度地图LatLng
        LatLng sourceLatLng = new LatLng(gpsLatLng.latitude, gpsLatLng.longitude);
        CoordinateConverter converter = new CoordinateConverter();
        // The source type here is GPS, unlike the COMMON source used by the other conversions.
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }



    /**
     * 总的方法，传入一个我们常用的坐标，并将其转换成百度地图坐标
     */
    public static LatLng convertCtripLatLngToBaidu(CtripLatLng latLng) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{latLng}, null, changeQuickRedirect, true, 952, new Class[]{CtripLatLng.class});
        if (proxy.isSupported) {
            return (LatLng) proxy.result;
        }
        if (latLng == null) {
            return null;
        }
        // A null mCTLatLngType matches neither branch and is returned unchanged, as if it were
        // BAIDU.
        if (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.COMMON) {
            return convertAmapToBaidu(latLng);
        } else if (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.GPS) {
            return convertGPSToBaidu(latLng);
        } else {
            // 传入百度坐标直接返回
            return new LatLng(latLng.latitude, latLng.longitude);
        }
    }

    public static CtripMarker addNormalMarkerByAnchor(BaiduMap baiduMap, CtripLatLng location, int intRes, float anchorX, float anchorY, Bundle extraInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baiduMap, location, new Integer(intRes), new Float(anchorX), new Float(anchorY), extraInfo}, null, changeQuickRedirect, true, 966, new Class[]{BaiduMap.class, CtripLatLng.class, Integer.TYPE, Float.TYPE, Float.TYPE, Bundle.class});
        if (proxy.isSupported) {
            return (CtripMarker) proxy.result;
        }
        if (baiduMap == null || location == null) {
            return null;
        }
        Marker marker;
        // The point is converted according to its own type before it is placed, so callers may
        // pass COMMON, GPS or BAIDU coordinates. The icon comes from the drawable resource id
        // intRes.
        LatLng center = convertCtripLatLngToBaidu(location);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(intRes);
        // A missing icon or an unconverted point yields null rather than an overlay, so callers
        // must null-check the returned CtripMarker.
        if (bitmapDescriptor == null || center == null)
            return null;
        // anchorX and anchorY choose which point of the icon sits on the coordinate.
        MarkerOptions option = new MarkerOptions()
                .position(center)
                .icon(bitmapDescriptor)
                .anchor(anchorX, anchorY);
        if (null != extraInfo)
            option.extraInfo(extraInfo);
        marker = (Marker) baiduMap.addOverlay(option);
        // Both marker helpers pass an empty title here.
        logMarkerAdd("");
        return new CtripMarker(marker);
    }

    public static CtripMarker addSpecialMarkerByAnchor(BaiduMap baiduMap, CtripLatLng location, View view, float anchorX, float anchorY, Bundle extraInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baiduMap, location, view, new Float(anchorX), new Float(anchorY), extraInfo}, null, changeQuickRedirect, true, 967, new Class[]{BaiduMap.class, CtripLatLng.class, View.class, Float.TYPE, Float.TYPE, Bundle.class});
        if (proxy.isSupported) {
            return (CtripMarker) proxy.result;
        }
        if (baiduMap == null || location == null) {
            return null;
        }
        Marker marker;
        LatLng center = convertCtripLatLngToBaidu(location);
        // Follows the same flow as addNormalMarkerByAnchor, except that the icon is built from the
        // given View instead of a resource id.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        if (bitmapDescriptor == null || center == null)
            return null;
        MarkerOptions option = new MarkerOptions()
                .position(center)
                .icon(bitmapDescriptor)
                .anchor(anchorX, anchorY);
        if (null != extraInfo)
            option.extraInfo(extraInfo);
        marker = (Marker) baiduMap.addOverlay(option);
        logMarkerAdd("");
        return new CtripMarker(marker);
    }

    public static void updateMapStatus(BaiduMap baiduMap, CtripMarker ctripMarker) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baiduMap, ctripMarker}, null, changeQuickRedirect, true, 964, new Class[]{BaiduMap.class, CtripMarker.class});
        if (proxy.isSupported) {
            return;
        }
        if (baiduMap != null && ctripMarker != null) {
            // Recentres the map on the marker's position after converting it according to its
            // type.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(convertCtripLatLngToBaidu(ctripMarker.getPosition())));
        }
    }

    /**
     * 刷新地图，防止局部图层消失或位置混乱的问题
     *
     * @param mBaiduMap 要刷新的地图
     */
    public static void refreshMap(BaiduMap mBaiduMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mBaiduMap}, null, changeQuickRedirect, true, 962, new Class[]{BaiduMap.class});
        if (proxy.isSupported) {
            return;
        }
        if (null != mBaiduMap) {
            // Shifts the view by (1, 1) and never shifts it back, so each call moves the view by
            // one more step.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(1, 1));
        }
    }

    public static void initBaiduSDK(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 965, new Class[]{Context.class});
        if (proxy.isSupported) {
            return;
        }
        try {
            // Any exception is logged with its cause and then swallowed, so the caller carries on
            // even when initialization failed.
            SDKInitializer.initialize(context);
        } catch (Exception e) {
            L.e("baiduMapSDK config failed with " + e.getCause());
            L.exception(e);
        }
    }

    public static void logMarkerAdd(String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 968, new Class[]{String.class});
        if (proxy.isSupported) {
            return;
        }
        Map<String, String> kvs = new HashMap<>();
        kvs.put("maptype", "baidu");
        kvs.put("BU", title);
    }
}
