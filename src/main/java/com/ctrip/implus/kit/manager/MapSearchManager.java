/*
 * Sends two kinds of map requests to the backend: signing a static map image URL and searching for
 * points of interest near a coordinate. Each builds a parameter map for an ApiRequest subclass and
 * routes its JSON callback to a static handler, which turns the response into a ResultCallBack
 * result. The signing handler returns the signed URL or falls back to the unsigned one; the search
 * handler returns a POIInfo list with the current place first. The singleton holds no state
 * besides its instance.
 */
package com.ctrip.implus.kit.manager;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.location.CtripLatLng;
import com.ctrip.implus.kit.location.LocationChooseActivity;
import com.ctrip.implus.kit.location.POIInfo;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.utils.OSUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import im.request.ApiRequest;

import app.im.request.NearbyPoiSearchRequest;
import app.im.request.SignatureUrlTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapSearchManager {

    private static MapSearchManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private MapSearchManager() {

    }

    public static MapSearchManager getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1155, new Class[0]);
        if (result.isSupported) {
            return (MapSearchManager) result.result;
        }
        if (instance == null) {
            synchronized (MapSearchManager.class) {
                if (instance == null) {
                    instance = new MapSearchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Three outcomes: a successful reply with statusCode 200 gives SUCCESS with signatureUrl or,
     * when that is empty, the unsigned url; a successful reply with any other statusCode
     * (fastjson's getIntValue yields 0 when the key is missing) gives FAILED with the unsigned url
     * and no error text; a failed request or null body gives FAILED with null and errorDesc.
     */
    private static void handleSignatureResult(String url, final ResultCallBack<String> callback, ResultCallBack.StatusCode statusCode, JSONObject json, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{url, callback, statusCode, json, errorDesc}, null, changeQuickRedirect, true, 1159, new Class[]{String.class, ResultCallBack.class, ResultCallBack.StatusCode.class, JSONObject.class, String.class}).isSupported) {
            return;
        }
        if(statusCode == ResultCallBack.StatusCode.SUCCESS && json != null){
            int statusCodeInt = json.getIntValue("statusCode");
            if(statusCodeInt == 200){
                String resultUrl = json.getString("signatureUrl");
                if(!TextUtils.isEmpty(resultUrl)){
                    url = resultUrl;
                }
                if(callback != null){
                    callback.onResult(ResultCallBack.StatusCode.SUCCESS, url, null);
                }
            }else{
                if(callback != null){
                    callback.onResult(ResultCallBack.StatusCode.FAILED, url, null);
                }
            }

        }else{
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, errorDesc);
            }
        }
    }

    /**
     * Only the path is sent for signing, while the full unsigned URL is kept as the fallback
     * result.
     */
    public void requestStaticMap(double latitude, double longitude, final ResultCallBack<String> callback){
        if (PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude), callback}, this, changeQuickRedirect, false, 1158, new Class[]{double.class, double.class, ResultCallBack.class}).isSupported) {
            return;
        }
        ApiRequest apiRequest = new SignatureUrlTask();
        HashMap<String, Object> parameter = new HashMap<>();
        // The center and the single marker use the same coordinates; for example 31.2, 121.4 gives
        // center=31.2,121.4 and a marker at 31.2,121.4, at zoom 16 in a 400x240 PNG.
        String staticMapUrl = "/maps/api/staticmap?size=400x240&maptype=roadmap&center=" + latitude + "," + longitude + "&zoom=16&format=png&markers=icon:http://pic.images.example/platform/h5/service/map_address3.png|" + latitude + "," + longitude + "&language=zh-CN";
        String url = "https://maps.google.com" + staticMapUrl;
        parameter.put("type", "staticmap");
        parameter.put("channel", "BASEBIZ_B");
        parameter.put("staticUrl", staticMapUrl);
        apiRequest.setParameters(parameter);
        apiRequest.setCallback(
                (ResultCallBack<JSONObject>) (statusCode, json, errorDesc) -> handleSignatureResult(url, callback, statusCode, json, errorDesc));
        apiRequest.send();
    }

    /**
     * Builds a JSON object with a fixed set of header keys; a failing put is logged and the partly
     * filled object is still returned.
     */
    public org.json.JSONObject buildHead() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0]);
        if (result.isSupported) {
            return (org.json.JSONObject) result.result;
        }
        org.json.JSONObject head = new org.json.JSONObject();
        try {
            head.put("syscode", "");
            head.put("lang", "");
            head.put("auth", "");
            head.put("cid", "");
            head.put("ctok", "");
            head.put("cver", "");
            head.put("sid", "");
            head.put("appid", "");
            head.put("sauth", "");
        } catch (Exception e) {
            L.exception(e);
        }
        return head;
    }

    /**
     * Returns without calling the callback when latLng is null or its type is neither COMMON nor
     * GPS, so callers get no result in those cases.
     */
    public void searchPoi(CtripLatLng latLng, String keyString, String cityName, final String title, final String subTitle, final ResultCallBack<List<POIInfo>> callback){
        if (PatchProxy.proxy(new Object[]{latLng, keyString, cityName, title, subTitle, callback}, this, changeQuickRedirect, false, 1156, new Class[]{CtripLatLng.class, String.class, String.class, String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        if(latLng == null){
            return;
        }
        CtripLatLng.CTLatLngType type = latLng.mCTLatLngType;
        if(type != CtripLatLng.CTLatLngType.COMMON && type != CtripLatLng.CTLatLngType.GPS){
            return;
        }
        ApiRequest apiRequest = new NearbyPoiSearchRequest();
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("latitude", latLng.latitude);
        parameter.put("longitude", latLng.longitude);
        parameter.put("cityName", cityName);
        // GPS coordinates are sent as type 2 and COMMON as type 1, with a fixed 4000 search
        // radius.
        parameter.put("type", (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.GPS) ? 2 : 1);
        parameter.put("radius", 4000);
        parameter.put("keyword", keyString);
        // Paging values come from static fields of LocationChooseActivity, not from this manager.
        parameter.put("baiduPageNo", LocationChooseActivity.BAIDU_PAGE_NO);
        parameter.put("gooleNextPageToken", LocationChooseActivity.GOOGLE_TOKEN);

        String lang = OSUtils.getCurrentLocale();
        // Any locale string that begins with zh-CN is sent as exactly zh-CN; other locales pass
        // through unchanged.
        parameter.put("language", lang.startsWith("zh-CN") ? "zh-CN" : lang);
        parameter.put("buName", "basebiz");
        parameter.put("head", buildHead());
        apiRequest.setParameters(parameter);
        apiRequest.setCallback(
                (ResultCallBack<JSONObject>) (statusCode, json, errorDesc) -> handlePoiResult(latLng, title, subTitle, callback, statusCode, json, errorDesc));
        apiRequest.send();
    }

    /**
     * On success the list starts with the current place: the caller's coordinates, title and
     * subtitle when both strings are non-empty, otherwise the response's currentAddress. It is
     * added only if it ends up with a title. Each non-null poiList entry follows, mapping name to
     * title and formattedAddress to subTitle, and every item is tagged with the search's
     * coordinate type.
     */
    private static void handlePoiResult(CtripLatLng location, final String title, final String subTitle, final ResultCallBack<List<POIInfo>> callback, ResultCallBack.StatusCode statusCode, JSONObject json, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{location, title, subTitle, callback, statusCode, json, errorDesc}, null, changeQuickRedirect, true, 1160, new Class[]{CtripLatLng.class, String.class, String.class, ResultCallBack.class, ResultCallBack.StatusCode.class, JSONObject.class, String.class}).isSupported) {
            return;
        }
        if(statusCode == ResultCallBack.StatusCode.SUCCESS && json != null){
            List<POIInfo> result = new ArrayList<>();
            POIInfo currentPoi = new POIInfo();
            currentPoi.from = location.mCTLatLngType;
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subTitle)) {
                currentPoi.latitude = location.latitude;
                currentPoi.longitude = location.longitude;
                currentPoi.title = title;
                currentPoi.subTitle = subTitle;
            } else {
                JSONObject currentPoiJson = json.getJSONObject("currentAddress");
                if (currentPoiJson != null) {
                    currentPoi.latitude = currentPoiJson.getDoubleValue("lat");
                    currentPoi.longitude = currentPoiJson.getDoubleValue("lon");
                    currentPoi.placeID = currentPoiJson.getString("placeId");
                    currentPoi.title = currentPoiJson.getString("formattedAddress");
                    currentPoi.vicinity = currentPoiJson.getString("vicinity");
                }
            }
            if(!TextUtils.isEmpty(currentPoi.title)){
                result.add(currentPoi);
            }
            JSONArray poiListJson = json.getJSONArray("poiList");
            if(poiListJson != null && poiListJson.size() > 0){
                for(int index = 0; index < poiListJson.size(); index++){
                    JSONObject tempJson  = poiListJson.getJSONObject(index);
                    if(tempJson != null){
                        POIInfo temp = new POIInfo();
                        temp.latitude = tempJson.getDoubleValue("lat");
                        temp.longitude = tempJson.getDoubleValue("lon");
                        temp.placeID = tempJson.getString("placeId");
                        temp.title = tempJson.getString("name");
                        temp.subTitle = tempJson.getString("formattedAddress");
                        temp.url = tempJson.getString("url");
                        temp.vicinity = tempJson.getString("vicinity");
                        temp.from = location.mCTLatLngType;
                        result.add(temp);
                    }

                }
            }
            // Paging values are read but not applied.
            boolean haveNextPage = json.getBooleanValue("haveNextPage");
            int baiduPageNo = json.getIntValue("baiduPageNo");
            String gooleNextPageToken = json.getString("googleNextPageToken");
            if ((!haveNextPage || location.mCTLatLngType != CtripLatLng.CTLatLngType.COMMON) && !TextUtils.isEmpty(gooleNextPageToken)) {
                ChangeQuickRedirect typeRedirect = CtripLatLng.CTLatLngType.changeQuickRedirect;
            }
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.SUCCESS, result, null);
            }
        }else{
            // Failure passes a null list with the request's error description.
            if(callback != null){
                callback.onResult(ResultCallBack.StatusCode.FAILED, null, errorDesc);
            }
        }
    }

}
