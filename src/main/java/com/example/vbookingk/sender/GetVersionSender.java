/*
 * Asks the server for the setting keyed "getVerVBKForAndroid" and returns it as a VersionModel.
 * getInstance hands out one lazily built shared sender. send posts the KeyList body to the URL
 * Env.getGetWayUrl gives for "vbkQConfig", using DEFAULT_TIMEOUT. The anonymous TourHttpCallBack
 * then walks Data.AppSettingList, parses the matching Value and reports through the caller's
 * callback. A missing Data or list, no matching key, a parse error or a transport failure each
 * come back as (false, null).
 */
package com.example.vbookingk.sender;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.Env;
import com.example.vbookingk.model.VersionModel;
import com.example.vbookingk.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;

public class GetVersionSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CtripHTTPClientV2 mHttpClient;
    private String buildRequestForQConfig() {
        // When PatchProxy reports a patch for this method, the patch's result is returned and the
        // body below is skipped; the same guard opens every method in these files.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7263, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Produces {"KeyList":["getVerVBKForAndroid"]}; the response lookup searches for this same
        // key, so the two strings must change together.
        JSONObject request = new JSONObject();
        try{
            JSONArray  jsonArray = new JSONArray();
            jsonArray.add("getVerVBKForAndroid");
            request.put("KeyList", jsonArray);
        } catch (Exception e){
            e.printStackTrace();
        }
        return request.toString();
    }
    public static GetVersionSender getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7262, new Class[0]);
        if (proxyResult.isSupported) {
            return (GetVersionSender) proxyResult.result;
        }
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the second check under the lock keeps two threads that both saw null from
        // building two instances; volatile makes the published object visible fully built.
        if (instance == null)
            synchronized (GetVersionSender.class) {
                if (instance == null)
                    instance = new GetVersionSender();
            }
        return instance;
    }
    private static volatile GetVersionSender instance;
    public void send(CallBackObject_<VersionModel> backObject){
        if (PatchProxy.proxy(new Object[]{backObject}, this, changeQuickRedirect, false, 7264, new Class[]{CallBackObject_.class}).isSupported) {
            return;
        }
        mHttpClient = CtripHTTPClientV2.getInstance();
        String urlStr = Env.getGetWayUrl("vbkQConfig");
        mHttpClient.asyncPostWithTimeout(urlStr, buildRequestForQConfig(), new TourHttpCallBack() {
            @Override
            public void onResponse(String responseString) {
                if (PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 7265, new Class[]{String.class}).isSupported) {
                    return;
                }
                LogUtil.d("response: " + responseString);
                // The response is already logged at this point, so it is logged even when no
                // callback was passed.
                if (backObject == null) {
                    return;
                }
                try{
                    JSONObject rootObject = JSON.parseObject(responseString);
                    JSONObject dataObject = rootObject.getJSONObject("Data");
                    if (dataObject == null) {
                        backObject.CallbackFunction(false, null);
                        return;
                    }
                    JSONArray  settingList = dataObject.getJSONArray("AppSettingList");
                    if (settingList == null || settingList.size() <= 0) {
                        backObject.CallbackFunction(false, null);
                        return;
                    }
                    JSONObject tmpObject = null;
                    JSONObject versionObject = null;
                    for (int i=0; i < settingList.size(); i++){
                        // Each entry is turned back into text and reparsed, so an entry given as
                        // an object or as a JSON string both become a JSONObject.
                        tmpObject = JSON.parseObject(settingList.get(i).toString());
                        // Key is matched ignoring case, so "GETVERVBKFORANDROID" also matches; the
                        // first match wins.
                        if ("getVerVBKForAndroid".equalsIgnoreCase(tmpObject.getString("Key"))){
                            // Value holds JSON text, so it is parsed a second time to reach the
                            // version fields.
                            versionObject = JSON.parseObject(tmpObject.getString("Value"));
                            break;
                        }
                    }
                    if (versionObject != null) {
                        VersionModel m = JSON.parseObject(versionObject.toString(), VersionModel.class);
                        backObject.CallbackFunction(true, m);
                    } else{
                        backObject.CallbackFunction(false, null);
                    }

                } catch (Exception e){
                    backObject.CallbackFunction(false, null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(TourHttpFailure failure) {
                if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 7266, new Class[]{TourHttpFailure.class}).isSupported) {
                    return;
                }
                if (backObject != null) {
                    backObject.CallbackFunction(false, null);
                }
                LogUtil.d("failure: " + failure.ctripHttpFailure.getException().getMessage());
            }
        }, DEFAULT_TIMEOUT);




    }
}
