/*
 * Fetches the list of SBC servers for a SIP id and domain, either from a two-day cache or over
 * HTTP, and parses the JSON reply into SBCServerInfo objects, each with its own SdkTimeConfig.
 * getSBCServerInfo delegates to getSBCServerInfoDefault, which reads the cache through
 * getCacheResponse when useCache is set. On a cache hit it parses the cached body at once and
 * posts an asynchronous request that may overwrite the stored copy. On a miss it posts
 * synchronously and parses the reply. The shared state is the static _resultBody plus a
 * SharedPreferences entry with a timestamp, which saveCacheResponse writes.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.http.HttpResponse;
import com.ctrip.basebiz.phonesdk.wrap.http.HttpResponseCallBack;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.SdkTimeConfig;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.FoundationContextHolder;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHandler {
    private static final String CACHE_KEY = "voip-shared-preference-data";
    private static final String SBC_CACHE = "sbc-http-response";
    private static final String SBC_CACHE_TIMESTAMP = "sbc-http-response-timestamp";
    /**
     * Two days in milliseconds: 2 * 24 * 3600 * 1000 = 172,800,000.
     */
    private static final long CACHE_EXPIRE_TIME = 2 * 24 * 3600 * 1000L;
    private static final String PERMISSION_VALIDATE_SERVER_URL = "http://203.0.113.10:8080/SoftpbxVoipCloud/json/getAppIdSecretKey";
    private static final String SBC_SERVER_INFO_URL = "https://m.travel.example/restapi/soa2/14183/json/getSbcServerInfo";
    private static final String SBC_SERVER_TEST_INFO_URL = "http://webapi.qa.travel.example/api/14183/json/getSbcServerInfo";

    /**
     * In-memory copy of the last network body that parsed to a non-empty list. getCacheResponse
     * checks it before SharedPreferences and applies no age check to it, so once set it is served
     * for the rest of the process.
     */
    private static String _resultBody = "";

    /**
     * Returns the cached body, or an empty string when there is none, no context is set, the
     * stored entry is older than CACHE_EXPIRE_TIME or reading preferences throws.
     */
    private static String getCacheResponse() {
        if (!TextUtils.isEmpty(_resultBody)) {
            return _resultBody;
        }
        Context context = FoundationContextHolder.context;
        if (context == null) {
            return "";
        }

        String result = "";
        long oldTimeStamp = 0;
        long currentTime = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
            result = sp.getString(SBC_CACHE, "");
            oldTimeStamp = sp.getLong(SBC_CACHE_TIMESTAMP, 0);
            currentTime = System.currentTimeMillis();
            // A missing timestamp reads as 0, so an absent entry always counts as expired:
            // currentTime minus 0 far exceeds 172,800,000. An entry saved 49 hours ago gives
            // 176,400,000 and is also discarded.
            if ((currentTime - oldTimeStamp) > CACHE_EXPIRE_TIME) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * Returns null when the request, the status, the Ack or the JSON parsing fails. A Success
     * reply whose sbcServerInfos array is empty yields an empty list.
     */
    public static List<SBCServerInfo> getSBCServerInfo(String sipId, String domain, String source, boolean useCache) {
        return getSBCServerInfoDefault(sipId, domain, source, useCache);
    }

    private static List<SBCServerInfo> getSBCServerInfoDefault(String sipId, String domain, String source, boolean useCache) {
        // Request body shared by the synchronous post and the asynchronous refresh.
        HashMap<String, Object> data = new HashMap<>();
        data.put("domain", domain);
        data.put("sipid", sipId);
        data.put("networkType",CommonUtils.getNetworkType());

        // Start time passed to each logGetSBCServer call below.
        long currentTime = LogTraceUtils.getCurrentTime();
        String httpUrl = SBC_SERVER_INFO_URL;
        if(CommonUtils.getClientEnvironment() == ClientEnvironment.DEBUG){
            httpUrl = SBC_SERVER_TEST_INFO_URL;
        }
        // isCache marks a body that came from the cache. Later it switches the log detail to
        // "cache" and keeps the parsed body from being saved again.
        boolean isCache = false;
        String resultBody = "";
        if (useCache) {
            resultBody = getCacheResponse();
            isCache = !TextUtils.isEmpty(resultBody);
        }
        if (TextUtils.isEmpty(resultBody)) {
            try {
                HttpResponse response = CommonUtils.getHttpRequest().doPostSync(httpUrl, data);
                if (response == null) {
                    return null;
                }
                // A non-200 status is logged with the exception message if there is one, otherwise
                // with the numeric status as text, e.g. "503".
                if (response.getStatus() != 200) {
                    String message = String.valueOf(response.getStatus());
                    Throwable e = response.getException();
                    if (e != null) {
                        message = e.getMessage();
                    }
                    LogTraceUtils.logGetSBCServer(currentTime, "Failure", message,source);
                    return null;
                }
                resultBody = response.getResultBody();
            } catch (Exception e) {
                String message = e.getMessage();
                LogWriter.i("parse json data error; message = " + message);
                LogTraceUtils.logGetSBCServer(currentTime, "Failure", message,source);
                return null;
            }
        } else {
            // 使用缓存时异步刷新缓存
            CommonUtils.getHttpRequest().doPostAsync(httpUrl, data, new HttpResponseCallBack() {
                @Override
                public void onResponse(HttpResponse response) {
                    // The refresh replaces the stored copy only when the status is 200, Ack is
                    // Success and sbcServerInfos has at least one entry. It writes
                    // SharedPreferences but not _resultBody, and a JSONException leaves the old
                    // copy in place.
                    if (response == null) {
                        return;
                    }
                    if (response.getStatus() != 200) {
                        return;
                    }
                    String resultBody = response.getResultBody();
                    try {
                        JSONObject jsonResultObject = new JSONObject(resultBody);

                        JSONObject statusObject = jsonResultObject.getJSONObject("ResponseStatus");
                        if (statusObject == null) {
                            return;
                        }
                        String status = statusObject.optString("Ack");
                        if (!"Success".equals(status)) {
                            return;
                        }
                        JSONArray jsonArray = jsonResultObject.getJSONArray("sbcServerInfos");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            saveCacheResponse(resultBody);
                        }
                    } catch (JSONException e) {

                    }
                }
            });
        }
        LogWriter.i("result body length = " + (resultBody == null ? 0 : resultBody.length()));
        String ack = "Failure";
        try {
            // An empty or non-JSON body makes this constructor throw. The catch below then logs
            // the failure with ack still "Failure" and the method returns null.
            JSONObject jsonResultObject = new JSONObject(resultBody);
            String errorMsg = "";

            // ack stays "Failure" until the status object is read. For a non-Success Ack, the
            // status object's full text becomes the log detail.
            JSONObject statusObject = jsonResultObject.getJSONObject("ResponseStatus");
            if (statusObject != null) {
                errorMsg = statusObject.toString();
                ack = statusObject.optString("Ack");
                if (!"Success".equals(statusObject.optString("Ack"))) {
                    LogTraceUtils.logGetSBCServer(currentTime,ack, errorMsg,source);
                    return null;
                }
            } else {
                LogTraceUtils.logGetSBCServer(currentTime,ack, errorMsg,source);
                return null;
            }
            List<SBCServerInfo> sbcServerInfos = new ArrayList<>();
            JSONArray jsonArray = jsonResultObject.getJSONArray("sbcServerInfos");
            // On success the number of entries is what gets logged as the detail.
            errorMsg = "sbcServerInfos size = " + jsonArray.length();

            for (int i = 0; i < jsonArray.length(); i++) {
                SBCServerInfo sbcServerInfo = new SBCServerInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SdkTimeConfig sdkTimeConfig = new SdkTimeConfig();
                int tcpKeepAliveInterval = 0;
                int registerExpire = 0;
                int registerInterval = 0;
                // An error anywhere in configInfo, including its absence, is logged and the entry
                // is still added, keeping whatever SdkTimeConfig values were set before the error.
                // errorMsg is overwritten here, so the final log after a network fetch shows the
                // last such error instead of the entry count.
                try {
                    JSONObject configInfo = jsonObject.getJSONObject("configInfo");
                    // optLong yields 0 for missing fields, and the checks below skip a setter
                    // whose value is 0 or less.
                    tcpKeepAliveInterval = (int) configInfo.optLong("tcpKeepAliveInterval");
                    registerInterval = (int) configInfo.optLong("registerInterval");
                    registerExpire = (int) configInfo.optLong("registerExpire");
                    // With isOpen true, an interval of 30 is set as 30 and an interval of 0 leaves
                    // the default. With isOpen false or missing, the interval is forced to 0
                    // whatever its value.
                    if (configInfo.optBoolean("isOpen")) {
                        if (tcpKeepAliveInterval > 0) {
                            sdkTimeConfig.setTcpKeepAliveInterval(tcpKeepAliveInterval);
                        }
                    } else {
                        sdkTimeConfig.setTcpKeepAliveInterval(0);
                    }
                    // registerInterval feeds setRegisterExpire, and registerExpire feeds
                    // setRegisterSignalTimeout.
                    if (registerInterval > 0) {
                        sdkTimeConfig.setRegisterExpire(registerInterval);
                    }
                    if (registerExpire > 0) {
                        sdkTimeConfig.setRegisterSignalTimeout(registerExpire);
                    }
                } catch (Exception e) {
                    errorMsg = e.getMessage();
                    LogWriter.i("parse json data configInfo error; message = " + errorMsg);
                    LogTraceUtils.logGetSBCServer(currentTime,ack, errorMsg,source);
                }
                // Missing fields become "" through optString and 0 through optInt and optLong, so
                // an entry is built even from a sparse object.
                sbcServerInfo.setPublicIp(jsonObject.optString("sbcServerPublicIP"));
                sbcServerInfo.setInnerIp(jsonObject.optString("sbcServerInnerIP"));
                sbcServerInfo.setMip(jsonObject.optString("sMIP"));
                sbcServerInfo.setDomain(jsonObject.optString("domain"));
                sbcServerInfo.setSipId(jsonObject.optString("sipID"));
                sbcServerInfo.setuId(jsonObject.optString("uID"));
                sbcServerInfo.setPassword(jsonObject.optString("password"));
                sbcServerInfo.setType(jsonObject.optString("type"));
                sbcServerInfo.setRegisterCount(jsonObject.optInt("registerCount"));
                sbcServerInfo.setCountry(jsonObject.optString("country"));
                sbcServerInfo.setContinent(jsonObject.optString("continent"));
                sbcServerInfo.setDelaytime(jsonObject.optLong("delaytime"));
                sbcServerInfo.setLasttime(jsonObject.optString("datachange_Lasttime"));
                sbcServerInfo.setSdkTimeConfig(sdkTimeConfig);
                sbcServerInfos.add(sbcServerInfo);
            }
            LogTraceUtils.logGetSBCServer(currentTime,ack, isCache ? "cache" : errorMsg,source);
            // Only a fresh network body that produced at least one server is kept, both in memory
            // and in SharedPreferences. A body that came from the cache is left as it was.
            if (sbcServerInfos.size() > 0 && !isCache) {
                _resultBody = resultBody;
                saveCacheResponse(resultBody);
            }
            return sbcServerInfos;
        } catch (JSONException e) {
            String message = e.getMessage();
            LogWriter.i("parse json data error; message = " + message);
            LogTraceUtils.logGetSBCServer(currentTime,ack, message,source);
        }
        return null;
    }

    /**
     * Stores the body with the current time as its timestamp. apply() updates the in-memory
     * preferences at once and writes to disk in the background. Without a context nothing is
     * stored, and errors are only printed.
     */
    private static void saveCacheResponse(String resultBody) {

        Context context = FoundationContextHolder.context;
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor spEdit = sp.edit();
            spEdit.putString(SBC_CACHE, resultBody);
            spEdit.putLong(SBC_CACHE_TIMESTAMP, System.currentTimeMillis());
            spEdit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
