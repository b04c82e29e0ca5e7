/*
 * Bridges JavaScript in a WebView to native actions: the page calls the @JavascriptInterface
 * methods, which open settings, camera, photo picker, browser, audio player, file chooser or
 * share, or gather device data, and which answer by loading a javascript: URL that calls the
 * page's __vbridge_callback. Answers go through the Handler made with the object, so the WebView
 * is touched on that Handler's thread and not on the bridge thread. cameraCallback and
 * pickPhotosCallback are public entry points that forward image info to the page. Every method
 * first asks PatchProxy whether a patch takes over the call.
 */
package com.example.vbookingk.jsobject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.example.vbookingk.activity.PicAlbumActivity;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.LogUtil;
import com.example.vbookingk.util.PhotoUtil;
import com.example.vbookingk.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkCallbackData;
import ctrip.common.myadd.VbkShareHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsObject {


    /**
     * Static patch hook read by every PatchProxy.proxy check in this class; when a check reports
     * isSupported, the method returns at once, with the patch's result where the method returns a
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebView webView;
    private Activity context;
    private Handler handler = new Handler();

    public JsObject(WebView webView, Activity activity) {
        this.webView = webView;
        this.context = activity;
    }

    @JavascriptInterface
    public void exitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6918, new Class[0]).isSupported) {
            return;
        }

        LogUtil.e("exitApp");
    }
    
    @JavascriptInterface
    public void openSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6921, new Class[0]).isSupported) {
            return;
        }

        LogUtil.e("openSetting");
        context.startActivity(AndroidUtil.getAppDetailSettingIntent(context));
    }

    /**
     * Answers under the name "notification" with "1" when AndroidUtil.checkOp reports true and "0"
     * otherwise.
     */
    @JavascriptInterface
    public void getNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6920, new Class[0]).isSupported) {
            return;
        }

        LogUtil.e("getNotification");
        boolean notificationEnabled = AndroidUtil.checkOp(context);
        callbackH5("notification", notificationEnabled ? "1" : "0");
    }

    /**
     * Builds the same __vbridge_callback call as callbackH5, but deviceToken() runs inside the
     * posted Runnable, so the token is read on the Handler's thread.
     */
    @JavascriptInterface
    public void getDeviceToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6919, new Class[0]).isSupported) {
            return;
        }

        LogUtil.e("getDeviceToken");
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6936, new Class[0]).isSupported) {
                    return;
                }
                try {
                    // Any exception from loadUrl is dropped, and the page then gets no answer.
                    webView.loadUrl("javascript:__vbridge_callback('getDeviceToken','" + deviceToken() + "')");
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Expects a payload that VbkCallbackData turns into JSON holding a "dataList" array; its first
     * element gives businessCode (default "") and an optional meta object whose
     * isDisableShareResultToast defaults to false. The share runs on the WebView's thread through
     * webView.post, and the callback tag name from cmd is passed on to VbkShareHelper.
     */
    @JavascriptInterface
    public void callCustomShare(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6917, new Class[]{String.class}).isSupported) {
            return;
        }

        try {
            final VbkCallbackData cmd = new VbkCallbackData(data);
            final JSONObject jsonObject = cmd.getJson();
            // A payload that yields no JSON stops here with only a log line.
            if (jsonObject == null) {
                LogUtil.e("callCustomShare error : share data cannot be parsed");
                return;
            }
            webView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6935, new Class[0]).isSupported) {
                        return;
                    }
                    // The whole dataList goes to VbkShareHelper; only index 0 is read for
                    // businessCode and meta.
                    JSONArray dataList = jsonObject.optJSONArray("dataList");
                    JSONObject params = dataList.optJSONObject(0);
                    String businessCode = params.optString("businessCode", "");
                    JSONObject metaJSON = params.optJSONObject("meta");
                    boolean isDisableShareResultToast = false;
                    if (metaJSON != null) {
                        isDisableShareResultToast = metaJSON.optBoolean("isDisableShareResultToast");
                    }
                    VbkShareHelper.share(context, null, dataList, businessCode, isDisableShareResultToast, cmd.getCallbackTagname());
                }
            });
        } catch (Exception e) {
            // Covers the VbkCallbackData parsing and the post call.
            LogUtil.e("callCustomShare error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6924, new Class[0]).isSupported) {
            return;
        }

        LogUtil.e("openCamera");
        PhotoUtil.getPhotoFromCarema(context);
    }

    /**
     * Opens PicAlbumActivity with the limit in the "maxSelectableCount" extra and request code
     * 104, so the result comes back to the host activity's onActivityResult under 104.
     */
    @JavascriptInterface
    public void pickPhotos(int maxPhotosCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxPhotosCount)}, this, changeQuickRedirect, false, 6923,
                new Class[]{int.class}).isSupported) {
            return;
        }

        LogUtil.e("pickPhotos maxPhotosCount = " + maxPhotosCount);
        Intent intent = new Intent(context, PicAlbumActivity.class);
        intent.putExtra("maxSelectableCount", maxPhotosCount);
        context.startActivityForResult(intent, 104);
    }

    @JavascriptInterface
    public void openInBrowser(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6925, new Class[]{String.class}).isSupported) {
            return;
        }

        LogUtil.e("openBrowser : " + url);
        AndroidUtil.openBrowser(context, url);
    }

    @JavascriptInterface
    public void openInPlayer(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6926, new Class[]{String.class}).isSupported) {
            return;
        }

        LogUtil.e("openInPlayer : " + url);
        AndroidUtil.playAudio(context, url);
    }

    @JavascriptInterface
    public void chooseFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6927, new Class[0]).isSupported) {
            return;
        }

        LogUtil.e("chooseFile");
        AndroidUtil.showFileChooser(context);
    }

    @JavascriptInterface
    public void getDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6922, new Class[0]).isSupported) {
            return;
        }

        LogUtil.e("getDeviceInfo");
        String code = deviceInfo();
        callbackH5("getDeviceInfo", code);
    }

    /**
     * Builds a JSON object with "device", "system" and "version" from the phone model, the Android
     * version and the app version name, and returns StringUtil.encodeString of it; if a put throws
     * JSONException, the keys already added are still returned.
     */
    private String deviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6934, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("device", AndroidUtil.getPhoneModel());
            json.put("system", AndroidUtil.getAndroidVersion());
            json.put("version", AndroidUtil.getVersionName(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("deviceInfo" + json.toString());
        return StringUtil.encodeString(json.toString());
    }

    /**
     * Places both values inside single quotes in a javascript: URL, e.g. name "notification" and
     * code "1" give javascript:__vbridge_callback('notification','1'); the load is posted to the
     * Handler, and loadUrl exceptions are swallowed.
     */
    private void callbackH5(final String name, final String code) {
        if (PatchProxy.proxy(new Object[]{name, code}, this, changeQuickRedirect, false, 6930,
                new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6937, new Class[0]).isSupported) {
                    return;
                }

                LogUtil.e("javascript:__vbridge_callback('" + name + "','" + code + "')");
                try {
                    webView.loadUrl("javascript:__vbridge_callback('" + name + "','" + code + "')");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reads the stored client id from shared preferences and wraps it as a "token" field, e.g. id
     * abc gives {"token":"abc"}, then returns that text through StringUtil.encodeString.
     */
    public String deviceToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6931, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }

        String deviceToken = AndroidUtil.getClientIdFromSharedPreference(BaseApplication.getInstance());
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("token", deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StringUtil.encodeString(json != null ? json.toString() : null);
    }

    /**
     * Returns the same stored client id raw, with no JSON or encoding, and "" when it is null or
     * empty.
     */
    public static String deviceTokenString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6933, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }

        String deviceToken = AndroidUtil.getClientIdFromSharedPreference(BaseApplication.getInstance());
        return TextUtils.isEmpty(deviceToken) ? "" : deviceToken;
    }

    /**
     * Returns getClientId2 from an AndroidUtil built on the given context; it is static, so it
     * needs no WebView or instance.
     */
    public static String getD(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6932,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }

        return new AndroidUtil(context).getClientId2();
    }

    /**
     * Forwards imgInfo unchanged to the page under the "openCamera" name.
     */
    public void cameraCallback(String imgInfo) {
        if (PatchProxy.proxy(new Object[]{imgInfo}, this, changeQuickRedirect, false, 6928, new Class[]{String.class}).isSupported) {
            return;
        }

        String code = imgInfo;
        callbackH5("openCamera", code);

    }

    /**
     * Forwards imgInfo unchanged to the page under the "pickPhotos" name.
     */
    public void pickPhotosCallback(String imgInfo) {
        if (PatchProxy.proxy(new Object[]{imgInfo}, this, changeQuickRedirect, false, 6929, new Class[]{String.class}).isSupported) {
            return;
        }

        String code = imgInfo;
        callbackH5("pickPhotos", code);

    }
}
