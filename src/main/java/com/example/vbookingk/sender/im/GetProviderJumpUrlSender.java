/*
 * Builds provider request bodies and posts them asynchronously, reporting the parsed reply through
 * a CallBackObject. Each public send pairs with one private builder: the shortest send with the
 * three-argument buildRequest, the send adding customerId and orderId with the five-argument one,
 * the nine-argument send with the eight-argument one, and sendWithJsonObject with
 * buildRequestFromJsonObj. The four response handlers parse data the same way; only the shortest
 * send passes null as the payload, the others pass the parsed data object.
 */
package com.example.vbookingk.sender.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.common.myadd.VbkSession;
import ctrip.common.myadd.VbkUserModelUser;
import ctrip.foundation.util.LogUtil;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Posts provider lookups to the URL configured under "index_DorleVioProviderUrl". Every send uses a
 * timeout of 3000, not DEFAULT_TIMEOUT. The response's data.isNew becomes the callback's success
 * flag.
 */
public class GetProviderJumpUrlSender extends BaseSend {
    private static final String TAG = "GetProviderJumpUrlSender";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Builds the base body: head, providerUid, providerId, biztype, version and resource "VbkApp".
     * org.json's put removes a key when given null, so a null providerId leaves no providerId
     * field; a failed put is only printed, so the body may be partial.
     */
    private String buildRequest(String providerUid, String providerId, int bizType){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{providerUid, providerId, new Integer(bizType)}, this,
                changeQuickRedirect, false, 7272, new Class[]{String.class, String.class, int.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject request = new JSONObject();
        try{
            request.put("head", CtripHTTPClientV2.buildRequestHead(null));
            request.put("providerUid", providerUid);
            // customerUid repeats providerUid here; the longer builders overwrite it when a
            // non-empty customer id is given.
            request.put("customerUid", providerUid);
            request.put("providerId", providerId);
            request.put("biztype", bizType);
            request.put("version", TourConfig.Version);
            request.put("resource", "VbkApp");
        } catch (Exception e){
            e.printStackTrace();
        }
        return request.toString();
    }

    /**
     * Example: with a session user whose CtripBUid is "u1" and input
     * {"customerUid":"c9","orderId":"5"}, the body carries customerUid "c9" and orderId "5"
     * besides head, version and resource.
     */
    private String buildRequestFromJsonObj(@NonNull JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7278,
                new Class[]{JSONObject.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject request = new JSONObject();
        try{

            VbkUserModelUser user = VbkSession.getInstance().getCurrentUser();
            request.put("head", CtripHTTPClientV2.buildRequestHead(null));
            request.put("version", TourConfig.Version);
            request.put("resource", "VbkApp");
            // customerUid is set only when the session has a current user with a non-empty
            // CtripBUid; otherwise it is absent unless the caller's object supplies it.
            if(user != null && !TextUtils.isEmpty(user.getCtripBUid())){
                request.put("customerUid", user.getCtripBUid());
            }
            // Copying runs last, so any key in the caller's object, head and version included,
            // replaces the value set above.
            Iterator<String> urlKeys = jsonObject.keys();
            while(urlKeys.hasNext()){
                String key = urlKeys.next();
                Object value = jsonObject.get(key);
                if(value != null)
                    request.put(key, value);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return request.toString();
    }


    /**
     * Posts the three-argument body to the URL RequestConfig gives for
     * "index_DorleVioProviderUrl"; the payload is always null, so callers get only the isNew flag.
     */
    public void send(String providerUid, String providerId, int bizType, final CallBackObject callback){
        if (PatchProxy.proxy(new Object[]{providerUid, providerId, new Integer(bizType), callback}, this, changeQuickRedirect, false, 7275,
                new Class[]{String.class, String.class, int.class, CallBackObject.class}).isSupported) {
            return;
        }
        String request = buildRequest(providerUid, providerId, bizType);
        String urlStr = RequestConfig.GetInstance().GetEnvURL("index_DorleVioProviderUrl");
        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(urlStr, request, new HttpCallBack() {
            @Override
            public void onResponse(String responseString) {
                if (PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 7280,
                        new Class[]{String.class}).isSupported) {
                    return;
                }
                // Logged before the callback check, so replies are logged even with no callback.
                LogUtil.d(TAG, "response: " + responseString);
                if (callback != null){
                    try{
                        JSONObject resultObject = new JSONObject(responseString);
                        // getString turns a nested object into its JSON text, so data may arrive
                        // either as an object or as a string holding JSON; both are reparsed here.
                        JSONObject dataObject = new JSONObject(resultObject.getString("data"));
                        // getBoolean also accepts the strings "true" and "false" in any case; a
                        // missing data or isNew, or any other value, throws and ends in (false,
                        // null).
                        boolean isNew = dataObject.getBoolean("isNew");
                        callback.CallbackFunction(isNew, null);
                    } catch (Exception e) {
                        callback.CallbackFunction(false, null);
                    }
                }

            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 7281,
                        new Class[]{CtripHttpFailure.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "failure: " + failure.getException().getMessage());
                // Transport failures report (false, null), the same as an unreadable reply.
                if (callback != null) {
                    callback.CallbackFunction(false, null);
                }
            }
        }, 3000);
    }

    /**
     * Posts the merged body from buildRequestFromJsonObj to the same URL with the same 3000
     * timeout; the callback gets the parsed data object.
     */
    public void sendWithJsonObject(@NonNull JSONObject jsonObject, final CallBackObject callback){
        if (PatchProxy.proxy(new Object[]{jsonObject, callback}, this, changeQuickRedirect, false, 7279,
                new Class[]{JSONObject.class, CallBackObject.class}).isSupported) {
            return;
        }
        String request = buildRequestFromJsonObj(jsonObject);
        String urlStr = RequestConfig.GetInstance().GetEnvURL("index_DorleVioProviderUrl");
        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(urlStr, request, new HttpCallBack() {
            @Override
            public void onResponse(String responseString) {
                if (PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 7286,
                        new Class[]{String.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "response: " + responseString);
                if (callback != null){
                    try{
                        JSONObject resultObject = new JSONObject(responseString);
                        JSONObject dataObject = new JSONObject(resultObject.getString("data"));
                        boolean isNew = dataObject.getBoolean("isNew");
                        // The data object is passed even when isNew is false, so (false, non-null)
                        // means a readable reply with isNew false, while (false, null) means a
                        // parse or transport failure.
                        callback.CallbackFunction(isNew, dataObject);
                    } catch (Exception e) {
                        callback.CallbackFunction(false, null);
                    }
                }

            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 7287,
                        new Class[]{CtripHttpFailure.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "failure: " + failure.getException().getMessage());
                if (callback != null) {
                    callback.CallbackFunction(false, null);
                }
            }
        }, 3000);
    }

    /**
     * Same flow as sendWithJsonObject, but the body comes from the five-argument buildRequest,
     * adding customerId and orderId when non-empty.
     */
    public void send(String providerUid, String providerId, int bizType, String customerId, String orderId, final CallBackObject callback) {
        if (PatchProxy.proxy(new Object[]{providerUid, providerId, new Integer(bizType), customerId, orderId, callback}, this,
                changeQuickRedirect, false, 7276,
                new Class[]{String.class, String.class, int.class, String.class, String.class,
                CallBackObject.class}).isSupported) {
            return;
        }
        // customerId becomes the builder's customerUid.
        String request = buildRequest(providerUid, providerId, bizType, customerId, orderId);
        String urlStr = RequestConfig.GetInstance().GetEnvURL("index_DorleVioProviderUrl");
        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(urlStr, request, new HttpCallBack() {
            @Override
            public void onResponse(String responseString) {
                if (PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 7282,
                        new Class[]{String.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "response: " + responseString);
                if (callback != null){
                    try{
                        JSONObject resultObject = new JSONObject(responseString);
                        JSONObject dataObject = new JSONObject(resultObject.getString("data"));
                        boolean isNew = dataObject.getBoolean("isNew");
                        callback.CallbackFunction(isNew, dataObject);
                    } catch (Exception e) {
                        callback.CallbackFunction(false, null);
                    }
                }

            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 7283,
                        new Class[]{CtripHttpFailure.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "failure: " + failure.getException().getMessage());
                if (callback != null) {
                    callback.CallbackFunction(false, null);
                }
            }
        }, 3000);
    }

    /**
     * Example: providerUid "p1", customerUid "" and orderId "42" give customerUid "p1" and orderId
     * "42"; customerUid "c7" would give customerUid "c7".
     */
    private String buildRequest(String providerUid, String providerId, int bizType, String customerUid, String orderId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{providerUid, providerId, new Integer(bizType), customerUid, orderId}, this,
                changeQuickRedirect, false, 7273,
                new Class[]{String.class, String.class, int.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject request = new JSONObject();
        try{
            request.put("head", CtripHTTPClientV2.buildRequestHead(null));
            request.put("providerUid", providerUid);
            request.put("customerUid", providerUid);
            request.put("providerId", providerId);
            request.put("biztype", bizType);
            request.put("version", TourConfig.Version);
            request.put("resource", "VbkApp");
            // TextUtils.isEmpty is true for null and for "", so only a non-empty value replaces
            // the providerUid copy.
            if(customerUid != null && !TextUtils.isEmpty(customerUid)) {
                request.put("customerUid", customerUid);
            }

            if (orderId != null && !TextUtils.isEmpty(orderId)){
                request.put("orderId", orderId);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return request.toString();
    }

    /**
     * Adds locale and customerLocale to the five-argument fields and nests urlVars when given; a
     * null locale or customerLocale is dropped by put rather than sent.
     */
    private String buildRequest(String providerUid, String providerId, int bizType, String customerUid, String orderId, String locale, String customerLocale, JSONObject urlVars){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{providerUid, providerId, new Integer(bizType), customerUid, orderId, locale,
                customerLocale, urlVars}, this, changeQuickRedirect, false, 7274,
                new Class[]{String.class, String.class, int.class, String.class, String.class, String.class,
                String.class, JSONObject.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject request = new JSONObject();
        try{
            request.put("head", CtripHTTPClientV2.buildRequestHead(null));
            request.put("providerUid", providerUid);
            request.put("customerUid", providerUid);
            request.put("providerId", providerId);
            request.put("biztype", bizType);
            request.put("version", TourConfig.Version);
            request.put("resource", "VbkApp");
            request.put("locale", locale);
            request.put("customerLocale", customerLocale);
            if(customerUid != null && !TextUtils.isEmpty(customerUid)) {
                request.put("customerUid", customerUid);
            }

            if (orderId != null && !TextUtils.isEmpty(orderId)){
                request.put("orderId", orderId);
            }
            if (urlVars != null) {
                // urlVars is put as a JSONObject, so it is sent nested, not as a string.
                request.put("urlVars", urlVars);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return request.toString();
    }

    /**
     * The public order lists customerLocale before locale, while the builder takes locale first;
     * the call below matches them by name, so keep both orders in mind when reordering.
     */
    public void send(String providerUid, String providerId, int bizType, String customerId, String orderId, String customerLocale, String locale, JSONObject urlVars, final CallBackObject callback) {
        if (PatchProxy.proxy(new Object[]{providerUid, providerId, new Integer(bizType), customerId, orderId, customerLocale, locale,
                urlVars, callback}, this, changeQuickRedirect, false, 7277,
                new Class[]{String.class, String.class, int.class, String.class, String.class, String.class,
                String.class, JSONObject.class, CallBackObject.class}).isSupported) {
            return;
        }
        String request = buildRequest(providerUid, providerId, bizType, customerId, orderId,  locale,  customerLocale,  urlVars);
        String urlStr = RequestConfig.GetInstance().GetEnvURL("index_DorleVioProviderUrl");
        // Same URL, 3000 timeout and response handling as sendWithJsonObject, payload included.
        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(urlStr, request, new HttpCallBack() {
            @Override
            public void onResponse(String responseString) {
                if (PatchProxy.proxy(new Object[]{responseString}, this, changeQuickRedirect, false, 7284,
                        new Class[]{String.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "response: " + responseString);
                if (callback != null){
                    try{
                        JSONObject resultObject = new JSONObject(responseString);
                        JSONObject dataObject = new JSONObject(resultObject.getString("data"));
                        boolean isNew = dataObject.getBoolean("isNew");
                        callback.CallbackFunction(isNew, dataObject);
                    } catch (Exception e) {
                        callback.CallbackFunction(false, null);
                    }
                }

            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 7285,
                        new Class[]{CtripHttpFailure.class}).isSupported) {
                    return;
                }
                LogUtil.d(TAG, "failure: " + failure.getException().getMessage());
                if (callback != null) {
                    callback.CallbackFunction(false, null);
                }
            }
        }, 3000);
    }
}
