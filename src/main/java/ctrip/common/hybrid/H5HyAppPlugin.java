/*
 * Answers HyApp queries from H5 pages: app identity, device details and network type. Each method
 * parses an H5URLCommand and builds an envelope of ret, data, errmsg and errcode. The envelope is
 * returned through callBackToH5 under the command's callback tag. getAppInfo and getNetworkType do
 * their work on the main thread through mHandler. getDeviceInfo answers on whatever thread calls
 * it. init registers the plugin as the WebView's HyApp event listener, so the WebView side can
 * also reach getDeviceInfoByFragment.
 */
package ctrip.common.hybrid;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5.interfaces.H5HyAppEventListener;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.business.LoginServiceHolder;
import ctrip.common.AppInfoConstants;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5HyAppPlugin extends H5Plugin implements H5HyAppEventListener {
    public static final String TAG = "HyApp_a";
    /**
     * Both constructors bind this handler to the main looper. Every posted task therefore runs on
     * the UI thread.
     */
    protected Handler mHandler;

    public H5HyAppPlugin() {
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public H5HyAppPlugin(H5WebView webViewService) {
        super(webViewService);
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void getAppInfo(String argus) {

        final H5URLCommand command = new H5URLCommand(argus);

        // Posting to the main thread matters because mWebView.getUrl() must be called on the UI
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                String tagNameString = command.getCallbackTagName();

                JSONObject dataJson = new JSONObject();

                JSONObject resultJson = new JSONObject();

                // Only the app's own pages get the member's id and phone number.
                boolean ownPage = mWebView != null && StringUtil.isCtripURL(mWebView.getUrl());
                try {
                    dataJson.put("clientID", ClientID.getClientID());
                    dataJson.put("appID", AppInfoConstants.appId);
                    dataJson.put("version", AppInfoConstants.appVersion);
                    dataJson.put("sourceID", AppInfoConstants.sourceId);
                    dataJson.put("systemCode", AppInfoConstants.systemCode);
                    // Pages that fail the check, or any call while mWebView is null, get "" for
                    // userID and telephoneNumber.
                    dataJson.put("userID", ownPage ? LoginServiceHolder.getLoginService().getUserID() : "");
                    // deviceToken and auth are always returned empty.
                    dataJson.put("deviceToken", "");
                    dataJson.put("telephoneNumber", ownPage ? LoginServiceHolder.getLoginService().getUserModelTelephone() : "");
                    dataJson.put("auth", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    resultJson.put("ret", true);
                    resultJson.put("data", dataJson);
                    resultJson.put("errmsg", "");
                    resultJson.put("errcode", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callBackToH5(tagNameString,resultJson);
            }
        });
    }

    @JavascriptInterface
    public void getDeviceInfo(String argus) {
        writeLog(argus);
        H5URLCommand command = new H5URLCommand(argus);
        getDeviceInfoByFragment(command);
    }

    @Override
    public void getDeviceInfoByFragment(H5URLCommand command) {
        // The fields model, osVersion and idfa are always "". The fields mac, imei and platform
        // come from the device JSON keys "mac", "IMEI" and "OS", each defaulting to "".
        JSONObject deviceJson = DeviceInfoUtil.getDeviceInfoJson();
        JSONObject dataJson = new JSONObject();
        JSONObject resultJson = new JSONObject();
        try {
            dataJson.put("model", "");
            dataJson.put("osVersion", "");
            dataJson.put("mac", deviceJson.optString("mac", ""));
            dataJson.put("idfa", "");
            dataJson.put("imei", deviceJson.optString("IMEI", ""));
            dataJson.put("platform", deviceJson.optString("OS", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            resultJson.put("ret", true);
            resultJson.put("data", dataJson);
            resultJson.put("errmsg", "");
            resultJson.put("errcode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callBackToH5(command.getCallbackTagName(),resultJson);
    }

    @JavascriptInterface
    public void getNetworkType(String argus) {
        final H5URLCommand command = new H5URLCommand(argus);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The type string from NetworkStateUtil is passed through unchanged as data.type.
                String type = NetworkStateUtil.getNetworkTypeInfo();

                JSONObject dataJson = new JSONObject();

                JSONObject resultJson = new JSONObject();

                try {
                    dataJson.put("type", type);
                    resultJson.put("ret", true);
                    resultJson.put("data", dataJson);
                    resultJson.put("errmsg", "");
                    resultJson.put("errcode", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callBackToH5(command.getCallbackTagName(),resultJson);
            }
        });
    }

    //注册为WebView的HyApp事件监听
    @Override
    public void init(H5WebView service) {
        // After this call, HyApp events from the WebView are delivered to this plugin.
        service.setHyAppEventListener(this);
    }

}
