/*
 * Exposes a React Native bridge plugin named "Business" whose single entry point, doBusinessJob,
 * reads a businessCode and a nested jsonParam map and dispatches to native actions: opening home
 * tabs, web pages, the QR scanner or system settings, switching locale, checking for upgrades,
 * sizing or clearing caches, logging out, starting VoIP or PSTN calls and reporting audio,
 * notification or tab state. Results go back to JavaScript through CRNPluginManager.gotoCallback
 * with a success map, or a failed map with code -1. The activity from the latest call is stored in
 * mActivity, and the camera permission listener uses it later to start the scanner and route its
 * result.
 */
package com.example.vbookingk.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import voip.VoipManager;

import com.ctrip.ibu.localization.site.model.IBULocale;
import com.example.vbookingk.activity.NewHomeActivity;
import com.example.vbookingk.activity.NewHomeFragmentHostActivity;
import com.example.vbookingk.activity.SplashActivity;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.eventbus.RefreshEventTabBadgeEvent;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.upgrade.UpgradeUtil;
import com.example.vbookingk.util.CookieM;
import com.example.vbookingk.util.DataCleanManager;
import com.example.vbookingk.util.HomeContainerABTestConfig;
import com.example.vbookingk.util.MediaPlayUtil;
import com.example.vbookingk.util.WebxUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.permission.NotificationPermissionUtils;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.qrcode.QRScanActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.common.BaseApplication;
import ctrip.common.CommonLibInit;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import app.voip.CallResultHolder;

import app.common.UbtLogger;
import app.common.SharedPrefsStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import localesettings.LanguageSwitcher;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import org.json.JSONObject;

public class CRNBusinessPlugin implements CRNPlugin {

    /**
     * Log tag used only by the permission listener's denied and error handlers.
     */
    private static final String TAG = "CRNBusinessPlugin";
    /**
     * Request code passed to PermissionsDispatcher for the "qrcode_page" flow; the listener acts
     * only on grants that come back with this same code.
     */
    private final static int REQUEST_CODE_CAMERA = 16;

    /**
     * Overwritten on every doBusinessJob call, so the permission listener, which runs after the
     * call returns, always works with the activity of the most recent bridge call.
     */
    private Activity mActivity;

    /**
     * The bridge exposes this plugin to JavaScript under this name, so renaming it breaks every JS
     * caller.
     */
    @Override
    public String getPluginName() {
        return "Business";
    }

    /**
     * Branches are mutually exclusive and matched by exact businessCode; an absent businessCode
     * becomes "" and matches none, so the call does nothing and the callback is never invoked.
     * Several branches (logout, cleanCache, openWebView, sound, unreadCounts) also never call
     * back.
     */
    @CRNPluginMethod("doBusinessJob")
    public void doBusinessJob(Activity activity, String functionName, ReadableMap params, final Callback callback) {
        mActivity = activity;
        Log.e("TAG", "doBusinessJob: rn CRNBusinessPlugin run " + params);
        String businessCode = params.hasKey("businessCode") ? params.getString("businessCode") : "";
        // Defaults to an empty map so the hasKey lookups below never run on a null map when
        // jsonParam is absent or null.
        ReadableMap jsonParam = new WritableNativeMap();
        if (params.hasKey("jsonParam") && (params.getMap("jsonParam") != null)) {
            jsonParam = params.getMap("jsonParam");
        }

        String urlStr = jsonParam.hasKey("url") ? jsonParam.getString("url") : "";
        String headerStyle = jsonParam.hasKey("headerStyle") ? jsonParam.getString("headerStyle") : "";
        // The header style is appended as a query parameter only when the key is present and the
        // url is non-empty; for example, a url with query a=1 and headerStyle "dark" becomes one
        // with a=1&headerStyle=dark. An empty headerStyle value is still appended if the key
        // exists.
        if (jsonParam.hasKey("headerStyle") && !TextUtils.isEmpty(urlStr)) {
            Uri.Builder builder = Uri.parse(urlStr).buildUpon();
            builder.appendQueryParameter("headerStyle", headerStyle);
            urlStr = builder.toString();
        }

        String page = jsonParam.hasKey("page") ? jsonParam.getString("page") : "";
        if (TextUtils.equals("goToNativePage", businessCode)) { // 跳转到app的原生页面
            if (TextUtils.equals("vbkLogin", page)) {
                // Builds the B-side login request without a ticket and with a loading indicator,
                // then hands control to the login manager with the calling activity.
                CtripBLoginRequsetModel bLoginRequsetModel = new CtripBLoginRequsetModel
                        .LoginModelBuilder("14")
                        .setNeedCtripTicket(false)
                        .setShowLoading(true)
                        .creat();
                CtripBLoginManager.getInstance().goBLogin(bLoginRequsetModel, activity);
            } else if (TextUtils.equals("mysettingvbk", page)) {
                // nothing is opened for this page
            } else if (TextUtils.equals("qrcode_page_v2", page)) {
                // Camera permission is requested through CTPermissionHelper; on success the
                // scanner opens and the first scan value is returned to JS as keyWords.
                CTPermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                        true, new CTPermissionHelper.CTPermissionCallback() {
                            @Override
                            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] result) {
                                // If any returned permission is not granted, the scanner is not
                                // opened and JS gets no callback; when the permission or result
                                // arrays are null or empty the check is skipped and the scanner
                                // opens anyway.
                                if (permissions != null && permissions.length > 0 && result != null && result.length > 0) {
                                    for (CTPermissionHelper.PermissionResult permissionResult : result) {
                                        if (permissionResult.grantResult != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                    }
                                }
                                Intent intent = new Intent(activity, QRScanActivity.class);
                                activity.startActivity(intent);
                                // The scan result reaches this plugin through the static sCallBack
                                // field, so a later scanner launch from anywhere replaces this
                                // handler.
                                QRScanActivity.sCallBack = new Callback() {
                                    @Override
                                    public void invoke(Object... params1) {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("keyWords", params1[0]);
                                            // A missing first element or a failed conversion is
                                            // swallowed, which leaves JS without a callback.
                                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToMap(jsonObject));
                                        } catch (Exception e) {
                                        }
                                    }
                                };
                            }

                            @Override
                            public void onPermissionsError(String tooltip, String[] permissions, CTPermissionHelper.PermissionResult[] result) {

                            }
                        });
            } else if (TextUtils.equals("qrcode_page", page)) {
                // Legacy scanner path: the permission outcome arrives later in permissionListener,
                // which opens whatever scanner class the bus provides and routes the scanned text
                // as a URI instead of returning it to JS.
                checkPermissions(REQUEST_CODE_CAMERA, new String[]{Manifest.permission.CAMERA});
            } else {
                String tabIndex = "";
                if (TextUtils.equals("todolist", page)) { // 待办事项
                    tabIndex = "1";
                } else if (TextUtils.equals("message", page)) { // 消息
                    tabIndex = "2";
                } else if (TextUtils.equals("myvbk", page)) { // 我的
                    tabIndex = "3";
                }
                // The home intent comes from the A/B config, so the target activity can differ
                // between variants.
                Intent intent = HomeContainerABTestConfig.createHomeIntent(activity);
                intent.putExtra("selectTab", tabIndex);
                activity.startActivity(intent);
                // The caller is finished only when it is not itself the home activity, so
                // navigating from home to a tab does not close home.
                if (!HomeContainerABTestConfig.isHomeActivity(activity)) {
                    activity.finish();
                }

            }
        } else if (TextUtils.equals("unreadCounts", businessCode)) { // 角标
            refreshEventTabBadge(jsonParam);
        } else if (TextUtils.equals("openWebView", businessCode)) {
            // Pages flagged with usewebx=1, or enabled by the webx switch, go through the router
            // instead of VbkWebViewActivity; the early return keeps the legacy web view from also
            // opening.
            if (urlStr.contains("usewebx=1") || WebxUtil.isWebxContainerSwitchEnable(urlStr)) {
                CTRouter.openUri(activity, urlStr, "");
                return;
            }
            // The intent's context is the application's current activity, while the start call
            // goes through the activity passed in by the bridge.
            Intent intent = new Intent(BaseApplication.getCurrentActivity(), VbkWebViewActivity.class);
            VbkWebModel vbkWebModel = new VbkWebModel();
            vbkWebModel.setHeaderStyle(headerStyle);
            vbkWebModel.setUrl(urlStr);
            intent.putExtra("model", vbkWebModel);
            activity.startActivity(intent);
        } else if (TextUtils.equals("openWebViewExplorer", businessCode)) {
            try {
                // Opens the url in an external handler in a new task; it is skipped when no
                // current activity exists, and exceptions such as a missing handler or an
                // unparsable url are only printed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (FoundationContextHolder.getCurrentActivity() != null) {
                    FoundationContextHolder.getCurrentActivity().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("sound", businessCode)) {
            // Unlike the other branches, fileName is read from the top-level params rather than
            // from jsonParam.
            String fileName = params.getString("fileName");
            MediaPlayUtil.playMediaV2(fileName, activity);
        } else if (TextUtils.equals("changeLocaleLanguage", businessCode)) {
            if (jsonParam.hasKey("locale")) {
                String locale = jsonParam.getString("locale");
                if (locale != null) {
                    // The previous locale is captured before the switch so the trace below can
                    // record both the before and after values.
                    IBULocale preLocale = IBULocaleManager.getInstance().getCurrentLocale();
                    IBULocale iBULocale = IBULocaleManager.getInstance().getIBULocale(locale);
                    IBULocaleManager.getInstance().setCurrentLocale(iBULocale);
                    // After setting the current locale, the common library override and the
                    // logging globals are refreshed before the language switcher applies the new
                    // locale to the activity.
                    CommonLibInit.updateLocaleOverride();
                    UbtLogger.refreshGlobalVars(activity);
                    LanguageSwitcher.getInstance().switchLanguage(activity, locale);

                    SharedPrefsStore.putString("app_language_setting", locale); //crn中修改了语言，注意要存到本地
                    // JS is told both through the locale_changed event and through the success
                    // callback with an empty map.
                    sendLanguageChangedEventToRn();
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToMap(new JSONObject()));
                    // Trace logging is best effort; any failure here, such as a null locale, is
                    // ignored after the callback has already been sent.
                    try {
                        IBULocale afterLocale = IBULocaleManager.getInstance().getCurrentLocale();
                        Map<String, String> map = new HashMap<>();
                        map.put("changeLocale", locale);
                        map.put("preLocale", preLocale.getLocale());
                        map.put("afterLocale", afterLocale.getLocale());
                        UBTLogUtil.logDevTrace("dev_vbk_changeLocaleLanguage", map);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (TextUtils.equals("checkNewVersion", businessCode)) {
            // The upgrade check runs only for FragmentActivity callers; the activity is held
            // through a WeakReference so the check does not keep it alive.
            if (activity instanceof FragmentActivity) {
                String key = "key.vbk.app.current.version.is.latest.version";
                // The "already latest" message is looked up through the bus by key; when that
                // lookup returns empty, the fixed fallback text below is used.
                String mtkey = (String) Bus.callData(FoundationContextHolder.getContext(), "vbk/getSharkString", key);
                if (StringUtil.isEmpty(mtkey)) {
                    mtkey = "您使用的已是最新版本";
                }
                UpgradeUtil.getInstance().checkUpdateApp(new WeakReference<FragmentActivity>((FragmentActivity) activity), true, null, mtkey);
            }
        } else if (TextUtils.equals("cache", businessCode)) {
            if (jsonParam.hasKey("action")) {
                String action = jsonParam.getString("action");
                // getCacheSize answers with the size in bytes; cleanCache clears the vbk_file
                // folders under both the files and cache directories and sends no callback.
                if (action.equals("getCacheSize")) {
                    long cacheSize = DataCleanManager.getCacheSizeByte(FoundationContextHolder.getContext());
                    JSONObject data = new JSONObject();
                    try {
                        data.put("cacheSize", cacheSize);
                    } catch (Exception ex) {
                        LogUtil.e("error when put data", ex);
                    }
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToMap(data));
                } else if (action.equals("cleanCache")) {
                    DataCleanManager.cleanCustomCache(activity.getFilesDir().getAbsolutePath() + "/vbk_file");
                    DataCleanManager.cleanCustomCache(activity.getCacheDir().getAbsolutePath() + "/vbk_file");
                }
            }
        } else if (TextUtils.equals("logout", businessCode)) {
            // The registration flag is reset before the cookie sign-out so the splash flow
            // registers again on the next start.
            SplashActivity.isRegistered = false;
            CookieM.signOut(activity);
        } else if (TextUtils.equals("getHomePageActivityURL", businessCode)) {
            try {
                JSONObject data = new JSONObject();
                // The stored url is returned once and then cleared, so a second call gets an empty
                // string.
                data.put("url", SplashActivity.intentUrl);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToMap(data));
                SplashActivity.intentUrl = "";
            } catch (Exception ex) {
                LogUtil.e("error when put data", ex);
            }
        } else if (TextUtils.equals("wechatAuth", businessCode)) {
            // The listener fills "result" with the first callback argument, and adds code,
            // errorCode and errorMessage only when at least three extra values arrive.
            Bus.asyncCallData(null, "blogin/wechatAuth", new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String pluginName, Object... params) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("result", pluginName);
                        if (params != null && params.length >= 3) {
                            data.put("code", params[0]);
                            data.put("errorCode", params[1]);
                            data.put("errorMessage", params[2]);
                        }
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToMap(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (TextUtils.equals("getNotification", businessCode)) {
            try {
                JSONObject data = new JSONObject();
                // error is always 0 here; notification is the system notification-enabled state as
                // a boolean.
                data.put("error", 0);
                data.put("notification", areNotificationsEnabled());
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToMap(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("openSetting", businessCode)) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens this app's system details screen by building a package: URI from the
                // application package name; failures are only printed.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", BaseApplication.getInstance().getPackageName(), null));
                BaseApplication.getCurrentActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("makeCall", businessCode)) {
            makeCallByVoip(jsonParam, activity, functionName, callback);
        } else if (TextUtils.equals("getSystemAudioInfo", businessCode)) {
            systemAudioInfo(functionName, callback);
        } else if (TextUtils.equals("getHomePageCurrentTabIndex", businessCode)) {
            homePageCurrentTabIndex(activity, functionName, callback);
        } else if (TextUtils.equals("isGooglePackage", businessCode)) {
            try {
                JSONObject data = new JSONObject();
                // Sent as 1 or 0 rather than a boolean.
                data.put("isGooglePackage", CTMarketManager.INSTANCE.isGoogleChannel() ? 1 : 0);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToMap(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Falls back to the foreground activity when none is given; the index stays -1 unless that
     * activity is one of the two home activity types, and -1 is still sent as a success.
     */
    private void homePageCurrentTabIndex(Activity activity, String functionName, Callback callback) {
        try {
            if (activity == null) {
                activity = FoundationContextHolder.getCurrentActivity();
            }
            int index = -1;
            if (activity != null) {
                if (activity instanceof NewHomeFragmentHostActivity) {
                    NewHomeFragmentHostActivity hostActivity = (NewHomeFragmentHostActivity) activity;
                    index = hostActivity.getCurrentTabIndex();
                } else if (activity instanceof NewHomeActivity) {
                    NewHomeActivity homeActivity = (NewHomeActivity) activity;
                    index = homeActivity.getCurrentTabIndex();
                }
            }
            WritableMap data = new WritableNativeMap();
            data.putInt("index", index);
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean areNotificationsEnabled() {
        // Checks against the application context, so the result does not depend on which activity
        // called.
        return NotificationPermissionUtils.areNotificationsEnabled(FoundationContextHolder.getContext());
    }

    private void checkPermissions(int requestCode, String[] permissions) {
        // Uses the application's current activity rather than mActivity; results return through
        // permissionListener with the same request code.
        PermissionsDispatcher.checkPermissions(BaseApplication.getCurrentActivity(), requestCode, permissionListener, permissions);
    }

    /**
     * 发送语言切换通知到rn端
     */
    public void sendLanguageChangedEventToRn() {
        Log.e("TAG", "instance: " + BaseApplication.getInstance());
        // Sent with no payload; listeners only learn that the locale changed and must read the new
        // one themselves.
        CtripEventCenter.getInstance().sendMessage("locale_changed", null);
    }

    private void refreshEventTabBadge(ReadableMap map) {
        // Without a count key nothing is posted, so the tab badge stays unchanged.
        if (map != null && map.hasKey("count")) {
            int countValue = map.getInt("count");
            CtripEventBus.post(new RefreshEventTabBadgeEvent(countValue));
        }
    }

    /**
     * Callback target for checkPermissions; every method reads mActivity, so it reflects the
     * activity stored by the latest doBusinessJob call.
     */
    private final PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permission) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // The scanner is launched once for each CAMERA entry in the granted list, and only
                // when the bus returns a scanner class.
                if (permission != null && permission.length > 0) {
                    for (int i = 0; i < permission.length; i++) {
                        if (Manifest.permission.CAMERA.equalsIgnoreCase(permission[i])) {
                            Class<Activity> qrScanActivity = (Class<Activity>) Bus.callData(mActivity, "qrcode/getQRScanActivity");
                            if (qrScanActivity != null) {
                                // Here the scanned string is opened as a URI via the router
                                // instead of being returned to JS; non-string or missing results
                                // are ignored.
                                QRScanActivity.sCallBack = new Callback() {

                                    @Override
                                    public void invoke(Object... params) {
                                        if (params != null && params.length > 0 && params[0] instanceof String) {
                                            CTRouter.openUri(mActivity, (String) params[0], "");
                                        }
                                    }
                                };
                                mActivity.startActivity(new Intent(mActivity, qrScanActivity));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permission) {
            Log.e(TAG, "onPermissionsDenied: " + permission);
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String errMsg, String... permission) {
            Log.e(TAG, "onPermissionsError: " + permission);
        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean isShowAlert, String... permission) {
            // The request is repeated only when the dispatcher asks for an alert; otherwise
            // nothing happens.
            if (isShowAlert) {
                PermissionsDispatcher.requestPermissions(mActivity, requestCode, permission);
            }
        }
    };

    /**
     * itemType "VOIP" opens the call page, "PSTN" launches a phone call, and any other value,
     * including an absent one, fails with code -1.
     */
    private void makeCallByVoip(ReadableMap jsonParam, final Activity activity, final String functionName, final Callback callback) {
        if (jsonParam == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "Parameters is illegal!"));
        }
        String itemType = "";
        if (jsonParam.hasKey("itemType")) {
            itemType = jsonParam.getString("itemType");
        }
        // All jsonParam entries become string values for the call manager; when only toUserAppId
        // is given it is copied into toAppId, and an explicit toAppId always wins.
        Map<String, String> params = ReactNativeJson.toStringHashMap(jsonParam);
        if (!jsonParam.hasKey("toAppId") && jsonParam.hasKey("toUserAppId")) {
            params.put("toAppId", jsonParam.getString("toUserAppId"));
        }

        if ("VOIP".equals(itemType)) {
            VoipManager.getInstance().openCallPage(activity, params, new CallResultHolder.CallResultListener() {
                @Override
                public void callResult(String s) {
                    // The call manager's result string is parsed into a map and always reported as
                    // success, whatever the string says.
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), parseVoipCallResult(s));
                }
            });
        } else if ("PSTN".equals(itemType)) {
            VoipManager.getInstance().launchCall(activity, params, new CallResultHolder.CallResultListener() {
                @Override
                public void callResult(String s) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), parseVoipCallResult(s));
                }
            });
        } else {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "Not support itemType:" + itemType));
        }
    }

    /**
     * An empty string or text that is not valid JSON yields an empty map instead of an error.
     */
    private WritableNativeMap parseVoipCallResult(String resultInfo) {
        WritableNativeMap writableMap = new WritableNativeMap();
        if (TextUtils.isEmpty(resultInfo)) {
            return writableMap;
        }
        try {
            JSONObject jsonObject = new JSONObject(resultInfo);
            writableMap = ReactNativeJson.convertJsonToMap(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return writableMap;
    }

    private void systemAudioInfo(String functionName, Callback callback) {
        try {
            AudioManager audioManager = (AudioManager) FoundationContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int ringerMode = audioManager.getRingerMode();
                WritableMap writableMap = new WritableNativeMap();
                String ringMode = "";
                // Ringer modes map to strings: vibrate gives "3", normal "1", silent "0", and any
                // other mode "".
                if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) { //震动
                    ringMode = "3";
                } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) { //正常
                    ringMode = "1";
                } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) { //静音
                    ringMode = "0";
                }
                writableMap.putString("ringMode", ringMode);

                // The "volume" key carries the notification stream ratio; music and ring ratios go
                // under their own Android-suffixed keys.
                int currNotificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                int maxNotificationVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                writableMap.putDouble("volume", volumeFormat(currNotificationVolume, maxNotificationVolume));

                // 获取Android音乐音量
                int musicCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                // 获取来电音量
                int ringCurrent = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                int ringMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

                writableMap.putDouble("musicVolumeAndroid", volumeFormat(musicCurrent, musicMax));
                writableMap.putDouble("ringVolumeAndroid", volumeFormat(ringCurrent, ringMax));

                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), writableMap);
            } else {
                // A missing audio service and any thrown error both report failure with code -1.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "system mAudioManager is null"));
            }
        } catch (Throwable t) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, t.getMessage()));
        }
    }

    private double volumeFormat(int currentVolume, int totalVolume) {
        //[0-1]，默认值0。
        double volumeRate = 0;
        // A zero maximum or zero current volume returns 0, which avoids dividing by zero.
        if (totalVolume != 0 && currentVolume != 0) {
            // The ratio is rounded to three decimals; for example, current 7 of max 15 gives
            // 0.4667, times 1000 is 466.67, which rounds to 467 and becomes 0.467.
            volumeRate = Math.round(((currentVolume * 0.1) / (totalVolume * 0.1)) * 1000) / 1000.0;
        }
        return volumeRate;
    }

}
