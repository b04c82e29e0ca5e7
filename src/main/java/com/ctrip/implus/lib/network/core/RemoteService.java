/*
 * Singleton that turns a service code, method and parameter map into a JSON POST through
 * OkHttpUtils and reports the outcome to a ResultCallback. makeRequest builds the URL with
 * completionUrl, then adds a standard "head" object and a default locale to the params. It
 * serializes them with org.json, optionally unescapes slashes, and attaches the tag for
 * cancellation. For AccountType.B accounts it also sends a Cookie carrying the token. Transport
 * errors and exceptions while building go to onError. Each response string goes to onSuccess,
 * parsed with fastjson, or as null when parsing fails.
 */
package com.ctrip.implus.lib.network.core;

import android.common.lib.logcat.L;
import android.common.lib.network.okhttp.OkHttpUtils;
import android.common.lib.network.okhttp.builder.OkHttpRequestBuilder;
import android.common.lib.network.okhttp.callback.StringCallback;
import android.net.Uri;

import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络服务
 */

public class RemoteService {

    private static RemoteService mInstance;

    public static RemoteService getInstance() {
        // Created lazily on first use. The second check inside the lock stops two threads that
        // both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (RemoteService.class) {
                if (mInstance == null) {
                    mInstance = new RemoteService();
                }
            }
        }
        return mInstance;
    }

    private RemoteService() {
    }

    /**
     * Defaults to formatting the body, matching HttpRequest's default.
     */
    public void makeRequest(int serviceCode, String method, String tag, Map<String, Object> requestParams, final ResultCallback callback){
        makeRequest(serviceCode, method, tag, requestParams,callback,true);
    }

    /**
     * 网络请求
     *
     * @param serviceCode   类型
     * @param method        方法
     * @param requestParams 请求参数体
     * @param callback      请求回调
     */
    public void makeRequest(int serviceCode, String method, String tag, Map<String, Object> requestParams, final ResultCallback callback,boolean needFormatRequestBody) {
        try {
            //拼写url地址
            String url = completionUrl(serviceCode, method);

            //拼写请求体
            if (requestParams == null) {
                // The new map exists only in this call, so a caller's null field stays null.
                requestParams = new HashMap<>();
            }
            // "head" is replaced on each call. "locale" is added only when absent, so a caller can
            // supply its own.
            requestParams.put("head", buildRequestHead(null));
            if (!requestParams.containsKey("locale")) {
                requestParams.put("locale", OSUtils.getCurrentLocale());
            }
            JSONObject jsonParams = mapToJsonObject(requestParams);
            // With formatting on, escaped slashes in the serialized JSON are written plainly before
            // sending.
            String postBody=needFormatRequestBody? jsonParams.toString().replace("\\/", "/"):jsonParams.toString();

            // The body is a JSON string posted with a UTF-8 JSON content type.
            OkHttpRequestBuilder builder = OkHttpUtils
                    .postString()
                    .url(url)
                    .content(postBody)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"));

            // cancelRequest finds in-flight calls by this tag.
            builder.tag(tag);

            //请求Header设置，Cookie字段
            if(DorleVioAccountManager.getInstance().getAccountType() == AccountType.B){
                Map<String, String> headerCookie=new HashMap<>();
                headerCookie.put("bticket",DorleVioAccountManager.getInstance().getToken());
                String strHeaderCookie=buildCookieHeader(headerCookie);
                builder.addHeader("Cookie",strHeaderCookie);
            }

            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(String response, int id) {

                    if (callback != null) {

                        // A parse failure is logged and still delivered to onSuccess as null, so
                        // onError means only a transport or build failure.
                        com.alibaba.fastjson.JSONObject result=null;
                        try{
                            result = com.alibaba.fastjson.JSONObject.parseObject(response);
                        }catch (Exception e){
                            L.exception(e);
                        }
                        callback.onSuccess(result);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public void cancelRequest(String tag){
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * 拼装头部信息
     *
     * @param headMap
     * @return
     */
    public JSONObject buildRequestHead(HashMap<String, Object> headMap) {
        // ctok, sid and sauth are always sent as empty strings. If an org.json put throws, the
        // head built so far is still returned.
        JSONObject headJson = new JSONObject();
        try {
            headJson.put("syscode", DorleVioSettingManager.getInstance().getSystemCode());
            headJson.put("lang", DorleVioSettingManager.getInstance().getLang());
            headJson.put("ctok", "");
            headJson.put("cver", DorleVioSettingManager.getInstance().getAppVersion());
            headJson.put("sid", "");
            headJson.put("appid", DorleVioSettingManager.getInstance().getAppId());
            headJson.put("sauth", "");

            // The extension list has two name/value pairs: the app id and a fixed
            // "amp-product-type" of "IM".
            JSONArray extensionJsonArray=new JSONArray();
            JSONObject extensionJson=new JSONObject();
            extensionJson.put("name","appid");
            extensionJson.put("value", DorleVioSettingManager.getInstance().getAppId());
            extensionJsonArray.put(extensionJson);
            JSONObject extensionJsonAMP=new JSONObject();
            extensionJsonAMP.put("name","amp-product-type");
            extensionJsonAMP.put("value", "IM");
            extensionJsonArray.put(extensionJsonAMP);
            headJson.put("extension", extensionJsonArray);

            headJson.put("sdkver", DorleVioSettingManager.getInstance().getDorleVioVersion());
            headJson.put("platform", "Android");

        } catch (Exception e) {
            L.exception(e);
        }
        return headJson;
    }

    /**
     * Example: {"bticket":"t"} gives "bticket=t". Several entries are joined with "; " in the
     * map's iteration order. A null map gives "".
     */
    public String buildCookieHeader(Map<String,String> parameters){
        StringBuilder builder=new StringBuilder();
        if (parameters != null) {
            for (String key:parameters.keySet()) {
                if(builder.length()>0){
                    builder.append("; ");
                }
                builder.append(key);
                builder.append("=");
                builder.append(parameters.get(key));
            }
        }
        return builder.toString();
    }

    /**
     * Copies each entry with org.json put, where a null value leaves the key out. If a put throws,
     * copying stops and the partial object is returned.
     */
    public static JSONObject mapToJsonObject(Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            if(map!=null){
                for (String key: map.keySet()) {
                    data.put(key, map.get(key));
                }
            }
        } catch (Exception e) {
            //打印异常
            L.exception(e);
        }
        return data;
    }

    /**
     * 拼装url
     *
     * @return
     */
    public String completionUrl(int serviceCode, String method) {

        // A zero code falls back to 16037, the same default HttpRequest uses.
        if (serviceCode == 0) {
            serviceCode = 16037;
        }

        //拼写url地址
        String url;

        // An empty method yields a null URL. Any failure that causes in makeRequest ends up in
        // onError.
        if(StringUtils.isEmpty(method)){
            return null;
        }

        // Any method beginning with "http", not just a full URL, is returned unchanged as the URL.
        if (method.startsWith("https") || method.startsWith("http")) {
            //如果方法名称已经完整，直接返回
            return method;
        }

        switch (DorleVioEnvUtils.getEnvType()) {
            case FAT:
                url = String.format(Locale.US, "http://gateway.fat.example/restapi/soa2/%d/json/%s", serviceCode, method);
                break;
            case UAT:
                url = String.format(Locale.US, "http://gateway.uat.example/restapi/soa2/%d/json/%s", serviceCode, method);
                break;
            default:
                url = String.format(Locale.US, "https://m.example/restapi/soa2/%d/json/%s", serviceCode, method);
                break;
        }

        // Only in FAT, and only when a sub-environment is set, is "subEnv=<value>" appended as a
        // query parameter through Uri.Builder.
        if(DorleVioEnvUtils.getEnvType() == DorleVioEnv.FAT && StringUtils.isNotEmpty(DorleVioSettingManager.getInstance().getSubEnv())){
            Uri uri= Uri.parse(url);
            Uri.Builder uriBuilder=uri.buildUpon();
            uriBuilder.appendQueryParameter("subEnv",DorleVioSettingManager.getInstance().getSubEnv());
            url = uriBuilder.toString();
        }

        L.d("http url is : " + url);

        return url;
    }

}
