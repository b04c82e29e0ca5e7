/*
 * Exposes business features to web pages. Each @JavascriptInterface method takes the URL string of
 * a bridge call, parses it into an H5URLCommand, reads its arguments dictionary and answers
 * through callBackToH5 under the command's callback tag. Many handlers move their work onto
 * mHandler, and pickers, business jobs and payment are handed to the package's runnable, listener
 * and thread classes, which call back into this plugin. The invoice-title and address-book flows
 * span several calls: each stores its callback name in a field that a later callback reads.
 * Business job results return through callbackBusinessResult, which adds the sequenceId and
 * chooses the error text.
 */
package ctrip.common.hybrid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import app.common.UbtLogger;
import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.plugin.H5BusinessJob.eBusinessResultCode;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 bridge for business-related calls (invoice titles, contacts, UBT logging,
 * pickers, payment and business jobs).
 */
public class H5BusinessPlugin extends H5Plugin implements H5BusinessEventListener {
    /**
     * Log tag used by wrapContactJson.
     */
    public static final String TAG = "Business_a";
    /**
     * Callback tag of the pending invoice-title request. It is written when chooseInvoiceTitle
     * runs, read by mChooseInvoiceTitleCallback and emptyInvoiceTitleCallback, and cleared after
     * either answers. A second request made before the answer replaces the first tag.
     */
    private String selectInvoiceTitleCallbackName = null; // Invoice title, call back js

    /**
     * Callback tag of the latest address-book request. It is set in chooseContactFromAddressbook,
     * used by callbackAddressToHybrid, and not cleared after use.
     */
    private String chooseContactFromAddressbookCallbackName = null; // The address book,
                                                                    // js
    private BusObject.AsyncCallResultListener mChooseInvoiceTitleCallback = new BusObject.AsyncCallResultListener() {

        @Override
        public void asyncCallResult(String actionTag, Object... result) {
            // Converts the fastjson result from the invoice module into an org.json object,
            // renaming title to selectedInvoiceTitle. A null result sends an empty object, and a
            // JSONException keeps the keys set so far.
            JSONObject jsonObject = new JSONObject();
            try {
                com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) result[0];
                if (object != null) {
                    jsonObject.put("selectedInvoiceTitle", object.getString("title"));
                    jsonObject.put("taxpayerNumber", object.getString("taxpayerNumber"));
                    jsonObject.put("inforID", object.getString("inforID"));
                    jsonObject.put("titleType", object.getString("titleType"));
                    jsonObject.put("socialCreditCode", object.getString("socialCreditCode"));
                    jsonObject.put("companyAddress", object.getString("companyAddress"));
                    jsonObject.put("companyTelephone", object.getString("companyTelephone"));
                    jsonObject.put("bankName", object.getString("bankName"));
                    jsonObject.put("bankAccount", object.getString("bankAccount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackToH5(getSelectInvoiceTitleCallbackName(H5BusinessPlugin.this),
                    jsonObject);
            // After answering, the fragment's invoice-title tag and the stored callback name are
            // reset, so the next chooseInvoiceTitle starts from an empty state.
            h5Fragment.setInvoiceTitleFragmentTAG("");
            selectInvoiceTitleCallbackName = null;
        }
    };
    /**
     * Time in milliseconds of the last accepted showPickerView call, used to drop quick repeats.
     */
    private long mPickerLastTime = 0;

    public H5BusinessPlugin() {
        super();
    }

    public H5BusinessPlugin(H5Fragment fragment) {
        super(fragment);
    }

    public H5BusinessPlugin(H5WebView webView) {
        super(webView);
    }

    @Override
    public void init(H5Fragment fragment) {
        // Registering this plugin lets the fragment or web view reach its H5BusinessEventListener
        // methods, such as readContact and callbackAddressToHybrid.
        fragment.setBusinessEventListener(this);
    }

    @Override
    public void init(H5WebView webView) {
        webView.setBusinessEventListener(this);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @JavascriptInterface
    public void getDeviceInfo(final String url) {
            // This handler answers on the calling thread, without posting to mHandler, and records
            // the command in urlCommand.
            writeLog(url);
            final H5URLCommand command = new H5URLCommand(url);
            urlCommand = command;
            getDeviceInfoByFragment(command);
    }

    @JavascriptInterface
    public void getABTestingInfo(final String url) {
        writeLog(url);

        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject argumentsDict = command.getArgumentsDict();
                JSONObject object = null;
                if (argumentsDict != null) {
                    // expCode defaults to an empty string. statisticsMeta is passed as null when
                    // the argument is absent; otherwise its keys are trimmed before being copied.
                    String expCode = argumentsDict.optString("expCode", "");
                    JSONObject jsonObject = argumentsDict.optJSONObject("statisticsMeta");
                    HashMap<String, Object> statisticsMeta = null;
                    if (jsonObject != null) {
                        statisticsMeta = new HashMap<String, Object>();
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next().trim();
                            try {
                                statisticsMeta.put(key, jsonObject.get(key));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    CtripABTestingManager.CtripABTestResultModel model =
                            CtripABTestingManager.getInstance().getABTestResultModelByExpCode(expCode, statisticsMeta);
                    // With no model, or no arguments at all, object stays null and H5 receives a
                    // null result.
                    if (model != null) {
                        object = new JSONObject();
                        try {
                            object.put("ExpCode", model.expCode);
                            object.put("BeginTime", model.beginTime);
                            object.put("EndTime", model.endTime);
                            object.put("ExpVersion", model.expVersion);
                            object.put("ExpDefaultVersion", model.expDefaultVersion);
                            object.put("State", model.state);
                            object.put("Attrs", model.attrs);
                            object.put("ExpResult", model.expResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callBackToH5(command.getCallbackTagName(), object);
            }
        });
    }

    @Override
    public void getDeviceInfoByFragment(H5URLCommand command) {
        JSONObject jsonObject = DeviceInfoUtil.getDeviceInfoJson();
        callBackToH5(command.getCallbackTagName(),
                jsonObject);
    }

    /**
     * get MobileConfig
     *
     */
    @JavascriptInterface
    public void getMobileConfig(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject argumentsDict = command.getArgumentsDict();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String category = null;
                try {
                    category = argumentsDict != null ? argumentsDict.getString("category") : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A missing arguments dictionary, a missing key or an empty value all end here
                // with error -404.
                if (StringUtil.emptyOrNull(category)) {
                    callBackToH5(command.getCallbackTagName(), "(-404)category参数为空", null);
                    return;
                }

                CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(category);

                HashMap<String, String> result = new HashMap<String, String>();
                // An unknown category still gets an answer, with content set to null.
                if (model != null) {
                    result.put("content", model.configContent);
                    callBackToH5(command.getCallbackTagName(), result);
                } else {
                    result.put("content", null);
                    callBackToH5(command.getCallbackTagName(), result);
                }
            }
        });
    }

    /**
     * For crn business, use for preload CRN instance 
     *
     */
    @JavascriptInterface
    public void preloadCRNInstanceForBusiness(String url) {
        final H5URLCommand command = new H5URLCommand(url);

        final JSONObject argumentsDict = command.getArgumentsDict();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String crnBundleName = argumentsDict.getString("crnUrl");
                    // Only a URL that CRNURL accepts is preloaded. Nothing is sent back to H5 in
                    // either case.
                    if (CRNURL.isCRNURL(crnBundleName)) {
                        CRNURL url = new CRNURL(crnBundleName);
                        CRNInstanceManager.preloadReactInstanceBusiness(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * selectDate selected time
     * 
     * @param url
     */
    @JavascriptInterface
    public void selectDate(String url) {
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject argumentsDict = command.getArgumentsDict();
        // The arguments may be null; DatePickerRunnable reads each field inside its own try block.
        mHandler.post(new DatePickerRunnable(this, argumentsDict, command));
    }

    @JavascriptInterface
    public void showPickerView(String url) {
        // Ignore repeated calls within 500 ms
        if (System.currentTimeMillis() - mPickerLastTime < 500L) {
            return;
        }
        // The stamp updates only for accepted calls. With calls at 1000 and 1300 ms, the second is
        // dropped; a call at 1600 ms passes because 600 ms have passed since the last accepted
        // one.
        mPickerLastTime = System.currentTimeMillis();
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        JSONObject argumentsDict = command.getArgumentsDict();
        // Without arguments no picker is posted and H5 gets no reply. A missing rawDataDic is
        // answered with null inside WheelPickerRunnable.
        if (argumentsDict != null) {
            JSONObject rawDataDic = argumentsDict.optJSONObject("rawDataDic");
            JSONObject sortDataDic = argumentsDict.optJSONObject("sortDataDic");
            mHandler.post(new WheelPickerRunnable(this, rawDataDic, command, sortDataDic));
        }
    }

    @JavascriptInterface
    public void openAlipay(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        JSONObject argumentsDict = command.getArgumentsDict();
        if (argumentsDict != null) {
            String payInfo = argumentsDict.optString("payInfo");
            // Payment runs on a new PayThread rather than on mHandler, and that thread posts its
            // result back through mHandler.
            new PayThread(this, payInfo, command).start();
        }
    }

    @JavascriptInterface
    public void chooseInvoiceTitle(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                // The callback name is stored before the host checks, so it stays set even when no
                // picker is opened. The reply arrives later through mChooseInvoiceTitleCallback.
                selectInvoiceTitleCallbackName = command.getCallbackTagName();
                String title = command.getArgumentsDict() != null ? command.getArgumentsDict().optString("selectedInvoiceTitle", "") : "";
                if (h5Fragment != null) {
                    if (h5Activity != null) {
                        Bus.asyncCallData(h5Activity, "myctrip/choose_invoice_title",
                                mChooseInvoiceTitleCallback, title);
                    }
                }
            }
        });
    }

    @Override
    public void emptyInvoiceTitleCallback() {
        // Answers the pending invoice request with a null result and clears the stored tag.
        callBackToH5(selectInvoiceTitleCallbackName, null);
        selectInvoiceTitleCallbackName = null;
    }

    @JavascriptInterface
    public void chooseContactFromAddressbook(String url) {
        writeLog(url);
        // Only the callback name is stored here, and the READ_CONTACTS permission is requested
        // with code 5. The contact itself is delivered later in callbackAddressToHybrid.
        chooseContactFromAddressbookCallbackName = new H5URLCommand(url).getCallbackTagName();
        if (h5Fragment != null) {
            h5Fragment.checkPermissions(5, new String[]{Manifest.permission.READ_CONTACTS});
        }
    }

    @Override
    public void readContact() {
        // Opens the system picker over phone-number rows. The picked Uri returns to the fragment
        // under request code 65281.
        final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        if (h5Fragment != null) {
            h5Fragment.startActivityForResult(intent, 65281);
        }
    }

    @Override
    public void readSMS(H5URLCommand command) {
    }

    @JavascriptInterface
    public void readVerificationCodeFromSMS(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        urlCommand = command;
        JSONObject jsonObject = new JSONObject();
        try {
            // The reply carries an empty verificationCode string, sent at once on the calling
            // thread.
            jsonObject.put("verificationCode", "");
        } catch (Exception e) {
        }
        callBackToH5(command.getCallbackTagName(), jsonObject);
    }

    /**
     * Builds the JSON with the name and phone number of the picked contact.
     * 
     * @param context
     * @param contactUri
     * @return
     */
    public static JSONObject wrapContactJson(Context context, Uri contactUri) {
        JSONObject object = new JSONObject();
        // The contact id is the first element of the array looked up for the Uri. The name uses
        // putOpt, so a null name leaves the key out. The single phone number goes into a one-item
        // phoneList array.
        long[] contacter = ContactsUtil.getCurrentContacterIdV2(context, contactUri);
        try {
            object.putOpt("name",
                    ContactsUtil.getContactsNameV2(context,
                            String.valueOf(contacter[0])));
            String tel =  ContactsUtil.getContactPhoneNumberV2(context,
                    String.valueOf(contacter[0]));
            JSONArray array = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("电话", tel);
            array.put(item);
            object.put("phoneList", array);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "callbackAddressToHybrid()--->JSON Exception");
        }
        LogUtil.d(TAG, "callbackAddressToHybrid()--->JSON :" + object.toString());
        return object;
    }

    /**
     * Address Book callback JS
     * 
     * @param result
     */
    @Override
    public void callbackAddressToHybrid(Uri result) {
        if (result == null) {
            // Nothing was picked from the address book, report no result to JS
            callBackToH5(chooseContactFromAddressbookCallbackName, null);
            return;
        }

        // h5Activity serves as the Context for the contact lookups.
        JSONObject jsonObject = wrapContactJson(h5Activity, result);
        this.callBackToH5(chooseContactFromAddressbookCallbackName,
                jsonObject);
    }

    /**
     * checkAppPackageInfo
     *
     * @param url
     */
    @JavascriptInterface
    public void checkAppPackageInfo(String url) {
        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        // Answers with null without reading any arguments.
        callBackToH5(command.getCallbackTagName(), null);
    }

    /**
     * sendUBTEvent
     *
     * @param url
     */
    @JavascriptInterface
    public void sendUBTEvent(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                JSONObject argumentsDict = command.getArgumentsDict();
                if (argumentsDict != null) {
                    String code = argumentsDict.optString("code", "");
                    // userInfo may be absent; getMapFromJsonFor then yields an empty map rather
                    // than null.
                    JSONObject userInfoJSON = argumentsDict.optJSONObject("userInfo");
                    UbtLogger.trackClickWithParams(code, getMapFromJsonFor(
                            H5BusinessPlugin.this, userInfoJSON));
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     * sendUBTMetrics
     * 
     * @param url
     */
    @JavascriptInterface
    public void sendUBTMetrics(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                JSONObject argumentsDict = command.getArgumentsDict();
                if (argumentsDict != null) {
                    JSONObject tagsJSON = argumentsDict.optJSONObject("tags");
                    String name = argumentsDict.optString("metricsName", "");
                    // numValue defaults to 0, and a missing tags object becomes a null map.
                    double value = argumentsDict.optDouble("numValue", 0);
                    HashMap tags = getHashMapFromJsonObjectFor(H5BusinessPlugin.this,
                            tagsJSON);
                    UbtLogger.sendMetric(name, value, tags);
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     * sendUbtLog
     * 
     * @param url
     */
    @JavascriptInterface
    public void sendUBTLog(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject argumentsDict = command.getArgumentsDict();
                if (argumentsDict != null) {
                    JSONObject tagsJSON = argumentsDict.optJSONObject("tags");
                    // A missing tags object is passed on as a null map.
                    UbtLogger.sendTrafficMetrics(getHashMapFromJsonObjectFor(H5BusinessPlugin.this,
                            tagsJSON));
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     * sendUBTTrace
     * 
     * @param url
     */
    @JavascriptInterface
    public void sendUBTTrace(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                JSONObject argumentsDict = command.getArgumentsDict();
                if (argumentsDict != null) {
                    JSONObject tagsJSON = argumentsDict.optJSONObject("tags");
                    // traceName defaults to an empty string, and missing tags become a null map.
                    String name = argumentsDict.optString("traceName", "");
                    UbtLogger.trace(name, getHashMapFromJsonObjectFor(H5BusinessPlugin.this,
                            tagsJSON));
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     * logGoogleRemarking
     *
     * @param url
     */
    @JavascriptInterface
    public void logGoogleRemarking(String url) {
        writeLog(url);

        final H5URLCommand command = new H5URLCommand(url);
        JSONObject argumentsDict = command.getArgumentsDict();

        if (argumentsDict != null) {
            JSONObject userInfoJSON = argumentsDict.optJSONObject("userInfo");
            // screenName is reduced to a relative file path to form the page code. An empty result
            // logs nothing.
            String pageCode = PackageFilePath.getRelativeFilePath(argumentsDict.optString("screenName", ""));

            // With userInfo, the page is logged by id with its parameters; otherwise it is logged
            // by URL with no parameters. No callback is sent in either case, and the work runs on
            // the calling thread.
            if (userInfoJSON != null) {
                if (!StringUtil.emptyOrNull(pageCode)) {
                    UbtLogger.tracePageId(pageCode, getMapFromJsonFor(H5BusinessPlugin.this, userInfoJSON));
                }
            } else {
                if (!StringUtil.emptyOrNull(pageCode)) {
                    UbtLogger.traceUrl(pageCode, null);
                }
            }
        }
    }

    @JavascriptInterface
    public void showVoiceSearch(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // businessType falls back to 0, and the callback is sent even when no activity is
                // available.
                int businessType = command.getArgumentsDict() != null ? command.getArgumentsDict().optInt("businessType", 0) : 0;
                if (h5Activity != null) {
                    Bus.callData(h5Activity, "voice/showVoiceFromInquire", businessType);
                }
                callBackToH5(command.getCallbackTagName(), null);
            }
        });
    }

    @JavascriptInterface
    public void trackUBTJSLog(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        JSONObject argumentsDict = command.getArgumentsDict();
        if (argumentsDict != null) {
            String code = argumentsDict.optString("code", "");
            Map<String, String> result = UbtLogger.trackJsLog(code,
                    JSONObjectToHashMap(argumentsDict.optJSONObject("tags")));
            // Only the domain_lookup code returns the logger's result to H5; other codes get no
            // reply.
            if ("domain_lookup".equals(code)) {
                callBackToH5(command.getCallbackTagName(), result);
            }
        }
    }

    /**
     * Flattens a JSON object into string values using optString. Unlike getMapFromJson, it returns
     * null for null input.
     */
    private static HashMap<String, String> JSONObjectToHashMap(JSONObject object) {
        if (object == null) {
            return null;
        }

        HashMap<String, String> result = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = object.optString(key, "");
            result.put(key, value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
	private static HashMap getMapFromJsonFor(H5BusinessPlugin plugin,
                                             JSONObject jsonObject) {
        // Static pass-through so the anonymous runnables can call the private instance helper.
        return plugin.getMapFromJson(jsonObject);
    }

    @SuppressWarnings("unchecked")
	private static HashMap getHashMapFromJsonObjectFor(H5BusinessPlugin plugin,
                                                       JSONObject jsonObject) {
        return plugin.hashMapFromJSONObject(jsonObject);
    }

    /**
     * doBusinessJob
     * 
     * @param url
     */
    @JavascriptInterface
    public void doBusinessJob(String url) {
        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        // BusinessJobRunnable chooses and runs the job on mHandler; its result returns through
        // callbackBusinessResult.
        mHandler.post(new BusinessJobRunnable(H5BusinessPlugin.this, command));
    }

    /**
     * callback to H5 Business Result
     * 
     * @param callbackTagName
     * @param callbackCode
     * @param callbackJSONData
     */
    private void callbackBusinessResultToH5(String sequenceId, String callbackTagName,
        eBusinessResultCode callbackCode,
        JSONObject callbackJSONData, final String callbackMessage) {
        // Without a callback tag the result is dropped.
        if (StringUtil.emptyOrNull(callbackTagName)) {
            return;
        }

        // sequenceId is added to the data, creating an object when none was given, so H5 can match
        // the reply to its request.
        if (null == callbackJSONData) {
            callbackJSONData = new JSONObject();
        }
        try {
            callbackJSONData.put("sequenceId", sequenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An explicit message takes precedence over the result code: a failure with message
        // timeout sends (-204)timeout. Without a message, a non-success code is mapped by
        // getBusinessResultCodeDesc, and success sends no message.
        if (!StringUtil.emptyOrNull(callbackMessage)) {
            callbackToH5InMainThread(callbackTagName, "(-204)" + callbackMessage,
                    callbackJSONData);
        } else {
            if (callbackCode != eBusinessResultCode.BusinessResultCode_Sucess) {
                callbackToH5InMainThread(callbackTagName, getBusinessResultCodeDesc(callbackCode),
                        callbackJSONData);
            }
            else {
                callbackToH5InMainThread(callbackTagName, null, callbackJSONData);
            }
        }
    }

    private void callbackToH5InMainThread(final String callbackTagName, final String message,
                                          final JSONObject jsonData) {
        // The reply is re-posted through mHandler, whatever thread the business job reports from.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBackToH5(callbackTagName, message, jsonData);
            }
        });
    }

    /**
     * Business Result Desc
     * 
     * @param callbackCode
     * @return
     */
    private String getBusinessResultCodeDesc(eBusinessResultCode callbackCode) {
        // Maps null to an empty string and the two listed failure codes to -202 and -203. Any
        // other code also maps to an empty string.
        String result = "";
        if (null == callbackCode) {
            return result;
        }
        if (callbackCode == eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist) {
            result = "(-202) businessCode不支持";
        }
        else if (callbackCode == eBusinessResultCode.BusinessResultCode_Faild) {
            result = "(-203) 业务处理失败";
        }
        return result;
    }

    @NonNull
    private HashMap<String, Object> getMapFromJson(JSONObject json) {
        // Returns a map in every case, empty for null input. A JSONException stops the loop and
        // keeps the entries read so far.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        if (json != null) {
            Iterator<String> iterator = json.keys();
            if (iterator != null) {
                try {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = json.get(key);
                        paramsMap.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return paramsMap;
    }

    /**
     * Returns null for null input. Each value is stored in its toString form, so nested objects
     * become JSON text and a JSON null becomes the string null.
     */
    private HashMap<String, String> hashMapFromJSONObject(JSONObject json) {
        if (json == null) {
            return null;
        }

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        Iterator<String> iterator = json.keys();
        if (iterator != null) {
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = json.get(key);
                    paramsMap.put(key, value.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return paramsMap;
    }

    static void callbackBusinessResult(H5BusinessPlugin thisInstance,
                                       String sequenceId, String callbackTagName,
                                       eBusinessResultCode callbackCode,
                                       JSONObject callbackJSONData, String callbackMessage) {
        // Package-level entry that the two result listeners use to reach the private result
        // handler.
        thisInstance.callbackBusinessResultToH5(sequenceId, callbackTagName,
                callbackCode, callbackJSONData, callbackMessage);
    }

    private static String getSelectInvoiceTitleCallbackName(H5BusinessPlugin thisInstance) {
        // Lets the anonymous invoice callback read the pending callback name.
        return thisInstance.selectInvoiceTitleCallbackName;
    }
}
