/*
 * Looks up nearby points of interest and builds static map URLs through two network requests. Each
 * request handles its own JSON reply and reports through a ResultCallBack. Paging state for the
 * POI search is read from and written back to static state on LocationChooseActivity, so
 * successive getNearbyPOI calls continue where the last reply left off.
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
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.implus.lib.network.request.GetGoogleStaticMap;
import com.ctrip.implus.lib.network.request.GetLocationNearByPOI;
import com.ctrip.implus.lib.utils.OSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationServiceManager {

    private static LocationServiceManager mInstance;

    private LocationServiceManager() {
    }

    /**
     * Double-checked creation under the class lock; later calls return the same instance.
     */
    public static LocationServiceManager getInstance() {
        if (mInstance == null) {
            synchronized (LocationServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new LocationServiceManager();
                }
            }
        }
        return mInstance;
    }


    public void getNearbyPOI(final CtripLatLng center, String keyword, String city, String name, String address,final ResultCallBack<List<POIInfo>> callBack) {
        // A null center, or a coordinate type other than COMMON or GPS, returns without sending
        // anything and without calling callBack.
        if (center == null) {
            return;
        }
        if (center.mCTLatLngType != CtripLatLng.CTLatLngType.COMMON
                && center.mCTLatLngType != CtripLatLng.CTLatLngType.GPS) {
            return;
        }
        final GetLocationNearByPOI request = new GetLocationNearByPOI();
        HashMap<String, Object> params = new HashMap<>();
        params.put("latitude", center.latitude);
        params.put("longitude", center.longitude);
        params.put("cityName", city);
        // GPS coordinates are sent as type 2 and COMMON ones as type 1; the radius value works out
        // to 4 * 1 * 1000 = 4000.
        params.put("type", center.mCTLatLngType == CtripLatLng.CTLatLngType.GPS ? 2 : 1);
        params.put("radius", 4 * 1 * 1000);
        params.put("keyword", keyword);
        // Paging inputs come from LocationChooseActivity's static page number and token.
        params.put("baiduPageNo", LocationChooseActivity.BAIDU_PAGE_NO);
        params.put("gooleNextPageToken", LocationChooseActivity.GOOGLE_TOKEN);
        params.put("language", OSUtils.getCurrentLocale());
        params.put("buName", "basebiz");
        params.put("head", buildNullRequestHead());
        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String errorMsg) {
                LogTraceUtils.logHttpRequest(request, statusCode, errorMsg, "");
                if (statusCode == StatusCode.SUCCESS && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    List<POIInfo> infoList = new ArrayList<>();
                    POIInfo currentPOIInfo = new POIInfo();
                    currentPOIInfo.from = center.mCTLatLngType;
                    // The first list entry is the current place: the caller's name and address at
                    // the center point when both are given, otherwise the reply's currentAddress,
                    // and it is kept only if it ends up with a title.
                    if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(address)) {
                        currentPOIInfo.latitude = center.latitude;
                        currentPOIInfo.longitude = center.longitude;
                        currentPOIInfo.title =name;
                        currentPOIInfo.subTitle=address;
                    } else {
                        JSONObject currentAddress = json.getJSONObject("currentAddress");
                        if (currentAddress != null) {
                            currentPOIInfo.latitude = currentAddress.getDoubleValue("lat");
                            currentPOIInfo.longitude = currentAddress.getDoubleValue("lon");
                            currentPOIInfo.placeID = currentAddress.getString("placeId");
                            currentPOIInfo.title = currentAddress.getString("formattedAddress");
                            currentPOIInfo.vicinity = currentAddress.getString("vicinity");
                        }
                    }
                    if (!TextUtils.isEmpty(currentPOIInfo.title)) {
                        infoList.add(currentPOIInfo);
                    }
                    JSONArray poiArray = json.getJSONArray("poiList");
                    if (poiArray != null && poiArray.size() > 0) {
                        for (int i = 0; i < poiArray.size(); ++i) {
                            JSONObject info = poiArray.getJSONObject(i);
                            // Null entries in poiList are skipped; every other entry becomes a
                            // POIInfo tagged with the request's coordinate type.
                            if (info != null) {
                                POIInfo POI = new POIInfo();
                                POI.latitude = info.getDoubleValue("lat");
                                POI.longitude = info.getDoubleValue("lon");
                                POI.placeID = info.getString("placeId");
                                POI.title = info.getString("name");
                                POI.subTitle = info.getString("formattedAddress");
                                POI.url = info.getString("url");
                                POI.vicinity = info.getString("vicinity");
                                POI.from = center.mCTLatLngType;
                                infoList.add(POI);
                            }
                        }
                    }

                    boolean hasMore = false;
                    boolean haveNextPage = json.getBooleanValue("haveNextPage");
                    // hasMore follows the server flag for COMMON and a non-empty page token for
                    // GPS: a COMMON reply with haveNextPage true sets it, while a GPS reply with
                    // haveNextPage true but an empty googleNextPageToken leaves it false.
                    if (center.mCTLatLngType == CtripLatLng.CTLatLngType.COMMON) {
                        if (haveNextPage) {
                            hasMore = true;
                        }
                    }

                    // The next page number is the returned one plus one, so a reply with
                    // baiduPageNo 2 stores 3, and a missing field reads as 0 and stores 1.
                    int baiduPage = json.getIntValue("baiduPageNo");
                    ++baiduPage;

                    String googleToken = json.getString("googleNextPageToken");
                    if (!TextUtils.isEmpty(googleToken) && center.mCTLatLngType == CtripLatLng.CTLatLngType.GPS) {
                        hasMore = true;
                    }

                    // Paging state is written back to LocationChooseActivity, along with the
                    // keyword, before the callback runs.
                    LocationChooseActivity.setServiceTag(keyword, baiduPage, googleToken, hasMore);
                    if (callBack != null) {
                        callBack.onResult(StatusCode.SUCCESS, infoList, null);
                    }
                } else {
                    // Transport failures and non-object replies report FAILED with no data and the
                    // request's error message.
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, errorMsg);
                    }
                }
            }
        });
        request.makeRequest();
    }

    /**
     * Builds a request head with nine keys (syscode, lang, auth, cid, ctok, cver, sid, appid,
     * sauth), each set to an empty string; if a put throws, the error is logged and the head built
     * so far is returned.
     */
    public org.json.JSONObject buildNullRequestHead() {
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

    public void getGoogleStaticMap(double latitude, double longitude, final ResultCallBack<String> callBack) {
        final GetGoogleStaticMap request = new GetGoogleStaticMap();
        HashMap<String, Object> params = new HashMap<>();
        // The query centers a 400x240 roadmap PNG at zoom 16 on the given point and places one
        // marker there; latitude 31.2 and longitude 121.5 yield center=31.2,121.5 and the same
        // pair after the marker icon.
        String url = "/maps/api/staticmap?size=400x240&maptype=roadmap&center=" + latitude + "," + longitude + "&zoom=16&format=png&markers=icon:http://pic.example/platform/h5/service/map_address3.png|" + latitude + "," + longitude + "&language=zh-CN";
        // The same path on the maps host is the fallback when the reply has no signatureUrl or a
        // non-200 statusCode.
        final String place_url = "https://maps.google.com" + url;

        params.put("type", "staticmap");
        params.put("channel", "BASEBIZ_B");
        params.put("staticUrl", url);

        request.setRequestParams(params);
        request.setCallBack(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String errorMsg) {
                LogTraceUtils.logHttpRequest(request, statusCode, errorMsg, "");
                if (statusCode == StatusCode.SUCCESS && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String final_url = "";
                    // An inner statusCode of 200 yields SUCCESS with signatureUrl, or with the
                    // fallback if that is empty; any other code yields FAILED yet still passes the
                    // fallback URL as data.
                    if (json.getIntValue("statusCode") == 200) {
                        final_url = json.getString("signatureUrl");
                        if (TextUtils.isEmpty(final_url)) {
                            final_url = place_url;
                        }
                        if (callBack != null) {
                            callBack.onResult(StatusCode.SUCCESS, final_url, null);
                        }
                    } else {
                        final_url = place_url;
                        if (callBack != null) {
                            callBack.onResult(StatusCode.FAILED, final_url, null);
                        }
                    }
                } else {
                    // A failed request or a non-object reply gives FAILED with null data and the
                    // error message.
                    if (callBack != null) {
                        callBack.onResult(StatusCode.FAILED, null, errorMsg);
                    }
                }
            }
        });
        request.makeRequest();
    }

}
