/*
 * Plain model for the location page, with public coordinate, address, country, city, preview-image
 * and place-name fields. parseFormJsonStr fills it from JSON with fastjson, and toString prints
 * every field; both let PatchProxy answer first.
 */
package com.ctrip.dorlevio.kit.location;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 定位页面传参用的model
 */

public class LocationParams {
    //-------------------------------Patch Zone Start----------------------------------------//
    public static ChangeQuickRedirect changeQuickRedirect;
    //-------------------------------Patch Zone End----------------------------------------//

    //坐标
    public double lng;
    public double lat;
    //位置描述
    public String address;
    //国家
    public String country;
    //城市
    public String city;
    //目标点击后预览图
    public String thumburl;
    //目标点名称
    public String poiname;

    public static LocationParams parseFormJsonStr(String json) {
        // Static method, so PatchProxy gets null as the instance and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 1049, new Class[]{String.class});
        if (result.isSupported) {
            return (LocationParams) result.result;
        } else {
            // fastjson maps JSON keys onto the public fields; keys absent from the JSON leave the
            // coordinates at 0.0 and the strings at null.
            return JSON.parseObject(json, LocationParams.class);
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1050, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "LocationParams{" +
                    "lng=" + lng +
                    ", lat=" + lat +
                    ", address='" + address + '\'' +
                    ", country='" + country + '\'' +
                    ", city='" + city + '\'' +
                    ", thumburl='" + thumburl + '\'' +
                    ", poiname='" + poiname + '\'' +
                    '}';
        }
    }
}
