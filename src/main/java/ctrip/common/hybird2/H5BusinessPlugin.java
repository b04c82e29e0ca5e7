/*
 * Exposes native services to web pages through @JavascriptInterface methods, each taking a command
 * string that H5URLCommand parses into arguments and a callback name. Most methods post their work
 * to the inherited mHandler and answer through callBackToH5. Longer flows hand off to helper
 * classes in this package (BusinessJobRunnable, DatePickerRunnable, WheelPickerRunnable,
 * PayThread), which keep a reference back to this plugin. Logging methods turn JSON tags into
 * maps, add the page's product name and can be blocked by HybridConfigV2. Invoice and contact
 * selection keep the pending callback name in a field until an asynchronous result arrives.
 */
package ctrip.common.hybird2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5BusinessEventListener;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.business.util.ContactPermissionUtil;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.component.ComponentIntents;

public class H5BusinessPlugin extends H5Plugin implements H5BusinessEventListener {
    public String TAG = "Business_a";

    private String selectInvoiceTitleCallbackName = null;
    private String chooseContactFromAddressbookCallbackName = null;

    /**
     * Copies every key into a map and keeps the org.json values as they are, so nested objects,
     * arrays and JSONObject.NULL pass through unchanged. Null input gives null, and an exception
     * partway through returns the keys copied so far.
     */
    private static HashMap<String, Object> jsonObjectToMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.opt(key);
                params.put(key, value);
            }
        } catch (Exception e) {
            LogUtil.d(H5BusinessPlugin.class.getSimpleName(),
                    "JSONObjectToMap exception", e);
        }

        return params;
    }


    /**
     * Looks up a mobile config by category on the handler thread. It replies with a map whose
     * content key holds the config text, or null when the category has no model.
     */
    @JavascriptInterface
    public void getMobileConfig(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject ja = command.getArgumentsDict();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String category = null;
                try {
                    // A missing arguments object or category key leaves category null, and the
                    // check below answers that with the (-404) error.
                    category = ja != null ? ja.getString("category") : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (StringUtil.emptyOrNull(category)) {
                    callBackToH5(command.getCallbackTagName(), "(-404)category参数为空", null);
                    return;
                }

                CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(category);
                // The content key is set in both branches, so the page always finds it, holding
                // null when no model exists.
                HashMap resultArg = new HashMap();
                if (model != null && model != null) {
                    resultArg.put("content", model.configContent);
                    callBackToH5(command.getCallbackTagName(), (Map<String, ?>) resultArg);
                } else {
                    resultArg.put("content", null);
                    callBackToH5(command.getCallbackTagName(), (Map<String, ?>) resultArg);
                }
            }
        });
    }

    /**
     * Resolves an A/B experiment by expCode, optionally with statisticsMeta passed as a plain map.
     * It replies with the model's fields under capitalized keys, or with null when arguments are
     * missing or no model comes back.
     */
    @JavascriptInterface
    public void getABTestingInfo(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CtripABTestingManager.CtripABTestResultModel testResultModel = null;
                JSONObject object = command.getArgumentsDict();
                if (object != null) {
                    // expCode defaults to an empty string, and that value is still passed to the
                    // manager.
                    String expCode = object.optString("expCode", "");
                    JSONObject statisticsMeta = object.optJSONObject("statisticsMeta");
                    Map meta = null;
                    if (statisticsMeta != null) {
                        meta = new HashMap();
                        Iterator iterator = statisticsMeta.keys();
                        while (iterator.hasNext()){
                            String key = (String) iterator.next();
                            // Keys are trimmed before being used both for the lookup and as map
                            // keys. An entry whose lookup throws is left out of the map.
                            key = key.trim();
                            try {
                                meta.put(key, statisticsMeta.get(key));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    testResultModel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(expCode, meta);
                }


                JSONObject resultJson = null;
                if (testResultModel != null) {
                    resultJson = new JSONObject();
                    try {
                        resultJson.put("ExpCode", testResultModel.expCode);
                        resultJson.put("BeginTime", testResultModel.beginTime);
                        resultJson.put("EndTime", testResultModel.endTime);
                        resultJson.put("ExpVersion", testResultModel.expVersion);
                        resultJson.put("ExpDefaultVersion",testResultModel.expDefaultVersion);
                        resultJson.put("State", testResultModel.state);
                        resultJson.put("Attrs", testResultModel.attrs);
                        resultJson.put("ExpResult", testResultModel.expResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // resultJson stays null when there was no model, so the page receives a null
                // result rather than an error string.
                callBackToH5(command.getCallbackTagName(), resultJson);
            }
        });
    }


    /**
     * Runs directly on the calling bridge thread without posting. Tags become a string map through
     * JSONObjectToHashMap, the product name is added, and a blocked product name drops the log
     * silently.
     */
    @JavascriptInterface
    public void trackUBTJSLog(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject object = command.getArgumentsDict();
        if (object != null) {
            String jsLogCode = object.optString("code", "");
            JSONObject tags = object.optJSONObject("tags");
            Map<String, String> convertTags = JSONObjectToHashMap(tags);

            Map<String, Object> extendTags = appendProductName(convertTags);
            if (HybridConfigV2.getHybridBusinessConfig().blockUBTLogByProductName(extendTags)) {
                return;
            }

            Map<String, String> interceptMap = UBTLogPrivateUtil.trackJSLog(jsLogCode, extendTags);
            // Only the domain_lookup code gets a reply, carrying the map the logger returned.
            // Every other code sends nothing back to the page.
            if ("domain_lookup".equals(jsLogCode)) {
                callBackToH5(command.getCallbackTagName(), interceptMap);
            }
        }
    }

    /**
     * trackUBTJSLog 2.0
     */
    @JavascriptInterface
    public void trackUBTJSLogV2(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject object = command.getArgumentsDict();
        if (object != null) {
            String jsLogCode = object.optString("code", "");
            JSONObject tags = object.optJSONObject("tags");
            // Unlike the first version, tag values keep their JSON types, no product name is added
            // and no blocking check runs. The raw tag JSON text is also passed, or an empty string
            // when tags are absent.
            Map<String, Object> convertTags = jsonObjectToMap(tags);

            Map<String, String> interceptMap = UBTLogPrivateUtil.trackJSLogV2(jsLogCode,
                    convertTags, tags != null ? tags.toString() : "");
            if ("domain_lookup".equals(jsLogCode)) {
                callBackToH5(command.getCallbackTagName(), interceptMap);
            }
        }
    }

    /**
     * 扩展日志并带上产品线名称参数
     */
    private Map<String, Object> appendProductName(Map<String, ?> extendParams){
        // Builds a new map, so the caller's map is not modified. Null input yields a map holding
        // at most the product name, which is added only when the fragment has a load URL.
        final String PRODUCT_NAME_KEY = "__product_name";
        Map<String, Object> params = new HashMap<>();
        if (extendParams != null) {
            params.putAll(extendParams);
        }
        if (h5Fragment != null && h5Fragment.getLoadURL() != null) {
            String productName = PackageUtil.getHybridModuleNameByURL(h5Fragment.getLoadURL());
            params.put(PRODUCT_NAME_KEY, productName);
        }
        return params;
    }

    /**
     * Registers this plugin as the web view's business event listener, the interface that
     * readContact, callbackAddressToHybrid and getDeviceInfoByFragment implement.
     */
    @Override
    public void init(H5WebView webView) {
        webView.setBusinessEventListener(this);
    }

    /**
     * Parses on the bridge thread and posts the dispatch to BusinessJobRunnable on mHandler.
     * Results come back later through BusinessResultCallback.
     */
    @JavascriptInterface
    public void doBusinessJob(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new BusinessJobRunnable(this, command));
    }


    @JavascriptInterface
    public void showPickerView(String url) {
        // A call within 500 ms of the last accepted one is dropped with no callback. With an
        // accepted call at 1000 ms, a call at 1300 is ignored and one at 1600 is accepted, because
        // the stamp below updates only on accepted calls.
        if (System.currentTimeMillis() - mPickerLastTime < 500L) {
            return;
        }
        mPickerLastTime = System.currentTimeMillis();
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject object = command.getArgumentsDict();

        // Without arguments nothing is posted and the page gets no reply. A missing rawDataDic is
        // answered with null by WheelPickerRunnable instead.
        if (object != null) {
            JSONObject jsonRawData = object.optJSONObject("rawDataDic");
            JSONObject jsonSortData = object.optJSONObject("sortDataDic");
            mHandler.post(new WheelPickerRunnable(this,jsonRawData, command, jsonSortData));
        }

    }

    @JavascriptInterface
    public void getDeviceInfo(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        // Stores the command in the inherited urlCommand field before answering.
        urlCommand = command;
        getDeviceInfoByFragment(command);
    }

    /**
     * Shared by the bridge method above and the business event listener interface. It replies at
     * once with the device info JSON under the command's callback name.
     */
    @Override
    public void getDeviceInfoByFragment(H5URLCommand command) {
        callBackToH5(command.getCallbackTagName(), DeviceInfoUtil.getDeviceInfoJson());
    }

    /**
     * Posts to mHandler. userInfo becomes a map even when absent, because getMapFromJson never
     * returns null.
     */
    @JavascriptInterface
    public void sendUBTEvent(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = command.getArgumentsDict();
                if (object != null) {
                    String logCode = object.optString("code", "");
                    JSONObject userInfo = object.optJSONObject("userInfo");
                    Map uInfo = appendProductName(getMapFromJson(userInfo));
                    // A blocked product name returns before logging and before the callback, so
                    // the page gets no reply in that case.
                    if (HybridConfigV2.getHybridBusinessConfig().blockUBTLogByProductName(uInfo)) {
                        return;
                    }
                    UBTLogUtil.logAction(logCode, uInfo);
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }


    @JavascriptInterface
    public void sendUBTLog(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = command.getArgumentsDict();
                if (object != null) {
                    JSONObject tags = object.optJSONObject("tags");
                    hashMapFromJSONObject(tags);
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     * Sends a named trace with string tags plus the product name. Like the event and metrics
     * methods, it replies with null only when the log was not blocked.
     */
    @JavascriptInterface
    public void sendUBTTrace(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = command.getArgumentsDict();
                if (object != null) {
                    JSONObject tags = object.optJSONObject("tags");
                    String traceName = object.optString("traceName", "");
                    // hashMapFromJSONObject returns null for absent tags, which appendProductName
                    // accepts, and it stringifies every tag value.
                    Map tagsMap = appendProductName(hashMapFromJSONObject(tags));
                    if (HybridConfigV2.getHybridBusinessConfig().blockUBTLogByProductName(tagsMap)) {
                        return;
                    }
                    UBTLogUtil.logTrace(traceName, tagsMap);
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }

    @JavascriptInterface
    public void sendUBTMetrics(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = command.getArgumentsDict();
                if (object != null) {
                    JSONObject tags = object.optJSONObject("tags");
                    String metricsName = object.optString("metricsName", "");
                    // A missing or non-numeric numValue is logged as 0.
                    double numValue = object.optDouble("numValue", 0);
                    Map tagsMap = appendProductName(hashMapFromJSONObject(tags));
                    if (HybridConfigV2.getHybridBusinessConfig().blockUBTLogByProductName(tagsMap)) {
                        return;
                    }
                    UBTLogUtil.logMetric(metricsName, Double.valueOf(numValue), tagsMap);
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }


    /**
     * screenName is first converted to a relative package path. With userInfo it logs a
     * remarketing event, without userInfo a page event, and an empty path logs nothing. No
     * callback is sent in any case.
     */
    @JavascriptInterface
    public void logGoogleRemarking(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject object = command.getArgumentsDict();
        if (object != null) {
            JSONObject userInfo = object.optJSONObject("userInfo");
            String screenName = object.optString("screenName", "");
            screenName = PackageFilePath.getRelativeFilePath(screenName);
            if (userInfo != null) {
                if (!StringUtil.emptyOrNull(screenName)) {
                    logHybridMarketing(screenName, getMapFromJson(userInfo));
                }
            } else if (!StringUtil.emptyOrNull(screenName)) {
                logPage4Hybrid(screenName, null);
            }
        }
    }

    /**
     * hybrid page remarketing monitor
     * @param pageId page id
     * @param userInfo user info
     */
    public static void logHybridMarketing(String pageId, Map<String, Object> userInfo) {
        if (!StringUtil.emptyOrNull(pageId)) {
            // The map from appendRemarketingParams gets page_id added and is traced under
            // o_remarking_hybrid. An empty page id skips the trace.
            Map<String, Object> result = UBTLogPrivateUtil.appendRemarketingParams(userInfo);

            result.put("page_id", pageId);


            UBTMobileAgent.getInstance().trace("o_remarking_hybrid", result);
        }
    }

    /**
     * hybrid page remarketing monitor
     * @param pageId page url
     * @param userInfo user info
     */
    public static void logPage4Hybrid(String pageId, Map<String, Object> userInfo) {
        if (!StringUtil.emptyOrNull(pageId)) {
            // Same flow as logHybridMarketing, but the id goes under the url key and the trace
            // name is o_remarking.
            Map<String, Object> result = UBTLogPrivateUtil.appendRemarketingParams(userInfo);

            result.put("url", pageId);

            UBTMobileAgent.getInstance().trace("o_remarking", result);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Never returns null: null input gives an empty map. A JSONException stops copying at the
     * failing key but keeps the entries copied before it.
     */
    @NonNull
    private HashMap<String, Object> getMapFromJson(JSONObject object) {
        HashMap result = new HashMap();
        if (object != null) {
            Iterator iterator = object.keys();
            if (iterator != null) {
                try {
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        Object value = object.get(key);
                        result.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Stringifies every value with toString, so nested objects become JSON text. Unlike
     * getMapFromJson, it returns null for null input.
     */
    private HashMap<String, String> hashMapFromJSONObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        Iterator<String> iterator = object.keys();
        if (iterator != null) {
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    result.put(key, object.get(key).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Always replies with a null map, whatever the arguments.
     */
    @JavascriptInterface
    public void checkAppPackageInfo(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        callBackToH5(command.getCallbackTagName(), (Map) null);
    }

    @JavascriptInterface
    public void getCurrentCityMapping(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject object = command.getArgumentsDict();
    }

    /**
     * 选择发票抬头
     */
    @JavascriptInterface
    @SuppressLint({"NewApi"})
    public void chooseInvoiceTitle(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only one pending request is tracked. A second call before the result arrives
                // replaces the stored name, and the result then goes to the later caller.
                selectInvoiceTitleCallbackName = command.getCallbackTagName();
                JSONObject json = command.getArgumentsDict();
                String title = json != null ? json.optString("selectedInvoiceTitle", "") : "";
                // With no fragment or no activity the request is not sent and the page receives no
                // reply.
                if (h5Fragment != null && h5Activity != null) {
                    Bus.asyncCallData(h5Activity, "myctrip/choose_invoice_title", mChooseInvoiceTitleCallback, title);
                }
            }
        });
    }

    /**
     * Receives the invoice title result. A null first argument yields an empty JSON object;
     * otherwise nine string fields are copied, with title renamed to selectedInvoiceTitle. The
     * stored callback name is cleared after the reply.
     */
    private BusObject.AsyncCallResultListener mChooseInvoiceTitleCallback = new BusObject.AsyncCallResultListener() {
        @Override
        public void asyncCallResult(String key, Object... args) {
            JSONObject titleJson = new JSONObject();
            try {
                com.alibaba.fastjson.JSONObject result = ((com.alibaba.fastjson.JSONObject) args[0]);
                if (result != null) {
                    titleJson.put("selectedInvoiceTitle", result.getString("title"));
                    titleJson.put("taxpayerNumber", result.getString("taxpayerNumber"));
                    titleJson.put("inforID", result.getString("inforID"));
                    titleJson.put("titleType", result.getString("titleType"));
                    titleJson.put("socialCreditCode", result.getString("socialCreditCode"));
                    titleJson.put("companyAddress", result.getString("companyAddress"));
                    titleJson.put("companyTelephone", result.getString("companyTelephone"));
                    titleJson.put("bankName", result.getString("bankName"));
                    titleJson.put("bankAccount", result.getString("bankAccount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackToH5(selectInvoiceTitleCallbackName, titleJson);
            selectInvoiceTitleCallbackName = null;
        }
    };

    @JavascriptInterface
    public void showVoiceSearch(String url) {
        writeLog(url);

        final H5URLCommand command = new H5URLCommand(url);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = command.getArgumentsDict();
                // businessType defaults to 0. The page gets a null reply even when there is no
                // activity to show the voice view.
                int businessType = json != null ? json.optInt("businessType", 0) : 0;
                if (h5Activity != null) {
                    Bus.callData(h5Activity, "voice/showVoiceFromInquire", businessType);
                }
                callBackToH5(command.getCallbackTagName(), null);
            }
        });

    }

    /**
     * Runs on the bridge thread and replies with a single boolean isHMOS taken from
     * ComponentIntents.
     */
    @JavascriptInterface
    public void isHMOS(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("isHMOS", ComponentIntents.isHarmonyOs());
        } catch (JSONException e) {
        }
        callBackToH5(command.getCallbackTagName(), resultObj);
    }

    @JavascriptInterface
    public void startHMOSAbility(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        JSONObject object = command.getArgumentsDict();
        JSONObject resultObj = new JSONObject();
        try {
            // bundleName, bundlePkg and params are required. A missing key throws JSONException,
            // and the reply becomes success false with the parse message. Any other failure,
            // including absent arguments, gets the start-error message instead.
            String bundleName = object.getString("bundleName");
            String bundlePkg = object.getString("bundlePkg");
            String params = object.getString("params");
            boolean needSOABody = object.optBoolean("needSOABody",true);
            Intent intent = ComponentIntents.createComponentIntent(bundlePkg, bundleName);
            Context appContext = FoundationContextHolder.getContext();
            // The client id, language, system code, auth and version extras are added only when
            // needSOABody (default true) is set and the target package is signed with the same
            // certificate as this app.
            if(needSOABody && appContext.getPackageManager().checkSignatures(appContext.getPackageName(), bundlePkg) == PackageManager.SIGNATURE_MATCH) {
                intent.putExtra("cid", ClientID.getClientID());
                intent.putExtra("lang", "01");
                intent.putExtra("syscode", AppInfoConfig.getSystemCode());
                intent.putExtra("auth", AppInfoConfig.getUserAuth());
                intent.putExtra("cver", AppInfoConfig.getAppInnerVersionCode());
            }
            intent.putExtra("params", params);
            Context context = FoundationContextHolder.getCurrentActivity();
            if (context == null) {
                context = FoundationContextHolder.getContext();
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. That
            // happens when there is no current activity and the application context is used.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ComponentIntents.startActivitySafely(context, intent);
            // success true only means the start call returned without throwing.
            resultObj.putOpt("success", true);
        } catch (JSONException e) {
            try {
                resultObj.putOpt("success", false);
                resultObj.putOpt("errorMsg", "error when parse params:" + e.toString());
            } catch (Exception e2) {
            }
        } catch (Exception e) {
            try {
                resultObj.putOpt("success", false);
                resultObj.putOpt("errorMsg", "error when startHOSAbility:" + e.toString());
            } catch (Exception e2) {
            }
        }
        callBackToH5(command.getCallbackTagName(), resultObj);
    }

    @JavascriptInterface
    public void setCityMapping(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject object = command.getArgumentsDict();
    }

    /**
     * Package-level static entry point, so that BusinessResultCallback can reach the private reply
     * method.
     */
    static void sendBusinessResultToH5(H5BusinessPlugin plugin, String sequenceId, String callbackTagName,
                                              H5BusinessJob.eBusinessResultCode result, JSONObject resultCache, String errorMsg) {
        plugin.callbackBusinessResultToH5(sequenceId, callbackTagName, result, resultCache, errorMsg);
    }

    private void callbackBusinessResultToH5(final String sequenceId, final String callbackTagName, H5BusinessJob.eBusinessResultCode result,
                                            JSONObject resultCache, String errorMsg) {
        // Without a callback name the result is dropped. resultCache is created when null;
        // otherwise the caller's object is modified in place to carry sequenceId.
        if (StringUtil.emptyOrNull(callbackTagName)) {
            return;
        }
        if (resultCache == null) {
            resultCache = new JSONObject();
        }
        try {
            resultCache.put("sequenceId", sequenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An error message takes precedence over the result code: errorMsg "timeout" is sent as
        // "(-204)timeout". Otherwise a non-success code maps through getBusinessResultCodeDesc,
        // for example BusinessResultCode_Faild to the (-203) string, and success replies with no
        // error.
        if (!StringUtil.emptyOrNull(errorMsg)) {
            callbackToH5InMainThread(callbackTagName, "(-204)" + errorMsg, resultCache);
            return;
        }
        if (result != H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess) {
            String errStr =  getBusinessResultCodeDesc(result);
            callbackToH5InMainThread(callbackTagName, errStr, resultCache);
        } else {//sucess
            callbackToH5InMainThread(callbackTagName, null, resultCache);
        }
    }

    /**
     * 根据返回结果错误码，生成对应的错误描述
     */
    private String getBusinessResultCodeDesc(H5BusinessJob.eBusinessResultCode result) {
        // Null, and any code other than the two listed, map to an empty string, which is then sent
        // as the error text.
        if (result == null) {
            return "";
        }
        String errStr = "";
        if (result == H5BusinessJob.eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist) {
            errStr = "(-202) businessCode不支持";
        } else if (result == H5BusinessJob.eBusinessResultCode.BusinessResultCode_Faild) {
            errStr = "(-203) 业务处理失败";
        }
        return errStr;
    }


    /**
     * Posts the reply to mHandler, so it is delivered on that handler's thread whichever thread
     * the job reported from.
     */
    private void callbackToH5InMainThread(final String callbackTag, final String errstr, final JSONObject resultCache) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBackToH5(callbackTag, errstr, resultCache);
            }
        });
    }


    /**
     * Values are read with optString, so every entry becomes a string and nested objects become
     * their JSON text. Null input gives null.
     */
    private static HashMap<String, String> JSONObjectToHashMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jsonObject.optString(key, "");
            params.put(key, value);
        }
        return params;
    }

    /**
     * Time of the last showPickerView call that passed the 500 ms check. It starts at 0, so the
     * first call always passes.
     */
    private long mPickerLastTime = 0l;

    @Override
    public void readContact() {
        // Opens the system picker for phone-number contacts and passes the request code to the
        // fragment's startActivityForResult. Nothing starts when there is no fragment.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        if (h5Fragment != null) {
            h5Fragment.startActivityForResult(intent, 0xff01);
        }
    }

    @Override
    public void callbackAddressToHybrid(final Uri uri) {
        // Replies under the name saved by chooseContactFromAddressbook. A null uri is answered
        // with null.
        if (uri == null) {
            callBackToH5(chooseContactFromAddressbookCallbackName, null);
        } else {
            JSONObject contactJson = wrapContactJson(h5Activity, uri);
            callBackToH5(chooseContactFromAddressbookCallbackName, contactJson);
        }
    }

    /**
     * Builds an object with name and a phoneList array holding one entry, the number under a fixed
     * label, from what ContactsUtil reads for the uri. A JSON error is logged, and whatever was
     * filled so far is returned.
     */
    public static JSONObject wrapContactJson(Context context, Uri uri) {
        JSONObject contactJson = new JSONObject();
        Map<String, String> contact = ContactsUtil.getConstactNameAndNum(context, uri);
        try {
            contactJson.putOpt("name", contact.get("username"));
            String tel = contact.get("tel");
            JSONArray phoneList = new JSONArray();
            JSONObject phone = new JSONObject();
            phone.put("电话", tel);
            phoneList.put(phone);

            contactJson.put("phoneList", phoneList);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d("H5BusinessPlugin", "callbackAddressToHybrid()--->JSON Exception");
        }
        LogUtil.d("H5BusinessPlugin", "callbackAddressToHybrid()--->JSON :" + contactJson.toString());
        return contactJson;
    }

    /**
     * Posts dialog creation to DatePickerRunnable on mHandler. The reply comes later from
     * DateChangedListener when a date is chosen.
     */
    @JavascriptInterface
    public void selectDate(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject dateJson = command.getArgumentsDict();
        mHandler.post(new DatePickerRunnable(this, dateJson, command));
    }


    @JavascriptInterface
    public void getChannelInfo(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }


    @JavascriptInterface
    public void openAlipay(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject args = command.getArgumentsDict();
        // Without arguments nothing happens and the page gets no reply. An absent payInfo becomes
        // an empty string, which PayThread answers with a null result.
        if (args != null) {
            final String payInfo = args.optString("payInfo");
            // The payment call runs on its own PayThread, which posts the outcome back through
            // mHandler.
            Thread payThread = new PayThread(this, payInfo, command);
            payThread.start();
        }


    }

    @JavascriptInterface
    public void checkPackageFeature(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject args = command.getArgumentsDict();
    }

    @JavascriptInterface
    public void showAccountBindAlertIfNeed(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject args = command.getArgumentsDict();
    }

    /**
     * Sends no reply in any case. A missing crnUrl only prints the exception, a URL that is not a
     * CRN URL is ignored, and isShared defaults to false.
     */
    @JavascriptInterface
    public void preloadCRNInstanceForBusiness(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject args = command.getArgumentsDict();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final String crnURL = args.getString("crnUrl");
                    final boolean isShared = args.optBoolean("isShared", false);

                    if(!CRNURL.isCRNURL(crnURL)) return;
                    CRNURL crnurl = new CRNURL(crnURL);
                    CRNInstanceManager.preloadReactInstanceBusiness(crnurl, isShared);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void chooseContactFromAddressbook(String paramStr) {
        writeLog(paramStr);
        // Parses with the H5URLCommand class from the h5 package, not the h5v2 one imported above.
        final ctrip.android.view.h5.plugin.H5URLCommand command = new ctrip.android.view.h5.plugin.H5URLCommand(paramStr);
        // The name is saved before the activity check, so a later callbackAddressToHybrid replies
        // to this request. With no activity, no dialog is shown and nothing is sent now.
        this.chooseContactFromAddressbookCallbackName = command.getCallbackTagName();
        if(h5Activity == null ) return;
        // Granting permission leads to readContact; refusing replies with the No Permissions
        // error.
        ContactPermissionUtil.showPermissionDialog(h5Activity, new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                readContact();
            }
        }, new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                callBackToH5(command.getCallbackTagName(), "No Permissions", null);
            }
        });
    }

}
