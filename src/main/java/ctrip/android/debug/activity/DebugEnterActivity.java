/*
 * Builds a developer menu screen. onCreate fills a RecyclerView with a fixed list of entries, and
 * each entry holds either the name of an activity class to launch or a click listener to run in
 * place. DebugAdapter binds each entry's title. On tap it either resolves the class by name and
 * starts it, or forwards the click to the stored listener. The listener entries show app info with
 * a copyable push token, open QR scanners whose results go to the router or a toast, run an
 * upgrade check with an APK download, show the Android ID through SettingsSecureHook, and start a
 * liveness call plus a location lookup. The H5 scan callback is remembered so that onDestroy can
 * clear the static slot on QRScanActivity.
 */
package ctrip.android.debug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.baseqrcodelib.BaseQRScanActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.debug.R;
import ctrip.android.devtools.url.CTDevUrlTools;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.android.qrcode.QRScanActivity;
import ctrip.android.service.appupgrade.AppDownloadCallBack;
import ctrip.android.service.appupgrade.AppUpgradeCallBackV2;
import ctrip.android.service.appupgrade.AppUpgradeManagerV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DebugEnterActivity extends CtripBaseActivity {
    /**
     * Static patch slot passed to every PatchProxy.proxy call in this class body; each nested and
     * anonymous class declares its own slot for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned to this in onCreate. The WebDAV entry and the dialogs built from it read it later,
     * so they only work once onCreate has run.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Holds the exact callback this screen put into QRScanActivity.sCallBack, so onDestroy can
     * compare by identity and leave alone a callback installed by some other screen.
     */
    private Callback mH5ScanCallBack;

    /**
     * Reads the ringer mode and three stream volumes and reports them all in one toast. Any
     * Throwable, including a failed cast of the system service, is reported as a toast of its
     * message.
     */
    private void androidRingerMode() {
        // Every method here opens with this check: when the patch proxy reports the call as
        // handled, the method body is skipped, and where there is a return value, proxy.result is
        // returned instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12892, new Class[0]).isSupported) {
            return;
        }
        try {
            // Uses the app-wide context from FoundationContextHolder, not this activity, so it
            // does not depend on this screen's state.
            AudioManager audioManager = (AudioManager) FoundationContextHolder.getContext().getSystemService("audio");
            if (audioManager != null) {
                int ringerMode = audioManager.getRingerMode();
                String mode = "";
                // Maps the platform ringer constants: vibrate (1) gives "3", normal (2) gives "1",
                // and silent (0) gives "0". Any other value leaves mode empty. For example, a
                // phone in normal mode prints ringMode:1.
                if (ringerMode == 1) {
                    mode = "3";
                } else if (ringerMode == 2) {
                    mode = "1";
                } else if (ringerMode == 0) {
                    mode = "0";
                }
                Object[] args = new Object[4];
                args[0] = mode;
                // Stream 5 is the notification stream, 3 is music and 2 is ring. They fill args[1]
                // to args[3] in that order to match the three %d slots in the format string.
                int streamVolume = audioManager.getStreamVolume(5);
                int musicVolume = audioManager.getStreamVolume(3);
                int ringVolume = audioManager.getStreamVolume(2);
                args[1] = Integer.valueOf(streamVolume);
                args[2] = Integer.valueOf(musicVolume);
                args[3] = Integer.valueOf(ringVolume);
                CommonUtil.showToast(String.format("ringMode:%s,volume:%d,musicVolumeAndroid:%d,ringVolumeAndroid:%d", args));
            } else {
                CommonUtil.showToast("mAudioManager is null");
            }
        } catch (Throwable th) {
            CommonUtil.showToast(th.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12890, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        // The content view must be set before findViewById, or recyclerView would be null and
        // setAdapter would throw.
        super.onCreate(bundle);
        setContentView(R.layout.debug_activity_enter);
        this.mContext = this;
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is attached before its models exist. getItemCount returns 0 until setModels
        // runs, and setModels then calls notifyDataSetChanged so the rows appear.
        DebugAdapter debugAdapter = new DebugAdapter();
        this.recyclerView.setAdapter(debugAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Read once per screen creation. Both the info dialog and its copy button use this
        // captured value, so a token that changes later is not seen until the screen is recreated.
        String pushToken = StorageUtil.getPushToken(this);
        // The array order is the on-screen order. Activity entries hold only a class name string,
        // resolved at tap time. A name that does not resolve is caught in the adapter, and nothing
        // opens.
        debugAdapter.setModels(Arrays.asList(new DebugEnterModel[]{new DebugEnterActivityModel("环境切换", "ctrip.android.debug.activity.DebugEnvActivity"), new DebugEnterActivityModel("CRN测试", "ctrip.android.debug.activity.DebugCRNActivity"), new DebugEnterClickListenerModel("App基本信息", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12895, new Class[]{View.class}).isSupported) {
                    // Because of setCancelable(false), back presses and outside taps do not close
                    // the dialog. Only its two buttons close it, and only the positive one also
                    // copies the token.
                    new AlertDialog.Builder(DebugEnterActivity.this).setMessage("AppID: " + AppInfoConfig.getAppId() + "\nClientId: " + AppInfoConfig.getClientId() + "\nVersionName: " + AppInfoConfig.getAppVersionName() + "\nInnerVersion: " + AppInfoConfig.getAppInnerVersionCode() + "\nUserId: " + AppInfoConfig.getUserId() + "\nSystemCode: " + AppInfoConfig.getSystemCode() + "\nToken: " + pushToken + "\n").setPositiveButton("复制token", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Copies the same pushToken captured in onCreate to the clipboard
                            // under the label Token.
                            if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12896, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                                ((ClipboardManager) DebugEnterActivity.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Token", pushToken));
                            }
                        }
                    }).setCancelable(false).setNeutralButton("知道了", null).show();
                }
            }
        }), new DebugEnterActivityModel("ABTest", "ctrip.android.debug.activity.DebugABTestingSettingActivity"), new DebugEnterActivityModel("MobileConfig", "ctrip.android.debug.activity.DebugMobileConfigActivity"), new DebugEnterActivityModel("WSLogConfig", "ctrip.android.debug.activity.DebugWSLogActivity"), new DebugEnterActivityModel("OpenWebView", "com.example.vbookingk.activity.DebugWebViewActivity"), new DebugEnterActivityModel("多语言检测", "com.ctrip.ibu.framework.languagedetect.tools.DebugMultiLanguageDetectActivity"), new DebugEnterClickListenerModel("WebDAV", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12899, new Class[]{View.class}).isSupported) {
                    // Opens the WebDAV config page through the bus by its route name. No result
                    // listener is passed, so nothing comes back to this screen.
                    Bus.asyncCallData(DebugEnterActivity.this.mContext, "webdav/enterWebdavConfigPage", null, new Object[0]);
                }
            }
        }), new DebugEnterClickListenerModel("QRCode", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12900, new Class[]{View.class}).isSupported) {
                    try {
                        if (false) {
                            throw (ClassNotFoundException) null;
                        }
                        // The result handler is stored as a static on BaseQRScanActivity before
                        // the scanner starts, so it is in place when the scan finishes. A later
                        // registration by any caller replaces it.
                        BaseQRScanActivity.setBaseQRScanResultInterface(new BaseQRScanActivity.IBaseQRScanResultInterface() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // ctrip.android.baseqrcodelib.BaseQRScanActivity.IBaseQRScanResultInterface
                            public void qrscanFinishedWithResult(String result) {
                                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12901, new Class[]{String.class}).isSupported) {
                                    new StringBuilder().append("qrcode scan result is:").append(result);
                                    // A true return means CTDevUrlTools consumed the text as a dev
                                    // tools URL, so the router and the toast are skipped. Any
                                    // other text is opened as a URI and echoed.
                                    if (!CTDevUrlTools.handlerDevToolsUrl(result)) {
                                        CTRouter.openUri(DebugEnterActivity.this, result);
                                        CommonUtil.showToast("RouterOpenUri:" + result);
                                    }
                                }
                            }
                        });
                        // The intent is built from the tapped view's context, but the activity is
                        // started from this screen.
                        DebugEnterActivity.this.startActivity(new Intent(view.getContext(), BaseQRScanActivity.class));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }), new DebugEnterClickListenerModel("H5QRCode", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12902, new Class[]{View.class}).isSupported) {
                    // Passes this activity as the target that starts the scanner. The permission
                    // prompt itself is raised on whatever activity FoundationContextHolder reports
                    // as current.
                    DebugEnterActivity.this.h5QRCode(DebugEnterActivity.this);
                }
            }
        }), new DebugEnterClickListenerModel("AppUpgrade", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12903, new Class[]{View.class}).isSupported) {
                    // Builds a request from hard-coded values: the three constructor arguments
                    // plus the appId, apiLevel and lang set below. Every tap therefore sends the
                    // same check, whatever build is running.
                    AppUpgradeManagerV2.AppUpgradeRequest appUpgradeRequest = new AppUpgradeManagerV2.AppUpgradeRequest("FAT", "1001", 0L);
                    appUpgradeRequest.appId = "3200";
                    appUpgradeRequest.apiLevel = "0";
                    appUpgradeRequest.lang = "en-US";
                    // The flow is chained: check for an upgrade; if it succeeds with a
                    // channelPackage, download that package; when the download finishes, offer
                    // Install or Ignore in a dialog.
                    AppUpgradeManagerV2.checkUpgrade(appUpgradeRequest, new AppUpgradeCallBackV2() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // ctrip.android.service.appupgrade.AppUpgradeCallBackV2
                        public void doAppUpgradeCallBack(Boolean success, AppUpgradeManagerV2.AppUpgradeResponse appUpgradeResponse) {
                            if (!PatchProxy.proxy(new Object[]{success, appUpgradeResponse}, this, changeQuickRedirect, false, 12904, new Class[]{Boolean.class, AppUpgradeManagerV2.AppUpgradeResponse.class}).isSupported) {
                                // A failed check ends here with a toast. A successful check with
                                // no response, or with no channelPackage, ends in the
                                // "AppUpgradeResponse is null" toast, so only a complete response
                                // starts a download.
                                if (!success.booleanValue()) {
                                    CommonUtil.showToast("AppUpgrade request fail..");
                                    return;
                                }
                                if (!(appUpgradeResponse == null || appUpgradeResponse.channelPackage == null)) {
                                    String packageUrl = appUpgradeResponse.channelPackage.packageUrl;
                                    LogUtil.e("AppUpgradeManager", "appUpgradeResponse url is:" + packageUrl);
                                    // The download is keyed by the response's versionCode. The
                                    // Ignore button later passes the same versionCode to
                                    // ignoreAPPVersion.
                                    AppUpgradeManagerV2.downloadAPK(packageUrl, appUpgradeResponse.channelPackage.versionCode, new AppDownloadCallBack() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override // ctrip.android.service.appupgrade.AppDownloadCallBack
                                        public void onDownloadFinish(final String fileName) {
                                            if (!PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 12906, new Class[]{String.class}).isSupported) {
                                                LogUtil.e("AppUpgradeManager", "download succeed,  path is:" + fileName);
                                                if (DebugEnterActivity.this.isFinishing() || DebugEnterActivity.this.isDestroyed()) {
                                                    return;
                                                }
                                                // The dialog is built on mContext, which is this
                                                // activity. No dialog is shown once the screen is
                                                // finishing or gone.
                                                new AlertDialog.Builder(DebugEnterActivity.this.mContext).setTitle("Appdownload").setMessage("url:" + fileName).setPositiveButton("Install", new DialogInterface.OnClickListener() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int which) {
                                                        if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12909, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                                                            // Installs the path handed to onDownloadFinish,
                                                            // which is captured as a final parameter for this
                                                            // listener.
                                                            LogUtil.e("AppUpgradeManager", "install apk,  path is:" + fileName);
                                                            AppUpgradeManagerV2.installApk(fileName);
                                                        }
                                                    }
                                                }).setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int which) {
                                                        if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12908, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                                                            // Reads versionCode from the response captured by
                                                            // the enclosing callback. channelPackage is non-null
                                                            // here because the download only starts when it
                                                            // exists.
                                                            LogUtil.e("AppUpgradeManager", "ignore install,  versioncode is:" + appUpgradeResponse.channelPackage.versionCode);
                                                            AppUpgradeManagerV2.ignoreAPPVersion(appUpgradeResponse.channelPackage.versionCode);
                                                        }
                                                    }
                                                }).create().show();
                                            }
                                        }

                                        @Override // ctrip.android.service.appupgrade.AppDownloadCallBack
                                        public void onDownloadFail() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12907, new Class[0]).isSupported) {
                                                CommonUtil.showToast("AppDownload fail..");
                                            }
                                        }

                                        @Override // ctrip.android.service.appupgrade.AppDownloadCallBack
                                        public void onDownloadingSize(int size, int totalSize) {
                                            if (!PatchProxy.proxy(new Object[]{new Integer(size), new Integer(totalSize)}, this, changeQuickRedirect, false, 12905, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
                                                // Progress is only logged. size and totalSize are
                                                // never shown on screen.
                                                LogUtil.e("AppUpgradeManager", "size is:" + size + "totalSize is:" + totalSize);
                                            }
                                        }

                                        @Override // ctrip.android.service.appupgrade.AppDownloadCallBack
                                        public void onLogUbt(String key, Map<String, String> map) {
                                        }
                                    });
                                } else if (appUpgradeResponse == null || appUpgradeResponse.channelPackage == null) {
                                    CommonUtil.showToast("AppUpgradeResponse is null");
                                }
                            }
                        }
                    });
                }
            }
        }), new DebugEnterClickListenerModel("获取AndroidId", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12910, new Class[]{View.class}).isSupported) {
                    // The value goes through SettingsSecureHook.getString, so the toast shows what
                    // the firewall verdict allows: the real value, a cached value, or an empty
                    // string.
                    CommonUtil.showToast("AndroidID:" + SettingsSecureHook.getString(FoundationContextHolder.getContext().getContentResolver(), "android_id"));
                }
            }
        }), new DebugEnterClickListenerModel("tempTest", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12911, new Class[]{View.class}).isSupported) {
                    DebugEnterActivity.this.tempTest();
                }
            }
        })}));
    }

    /**
     * Asks for camera permission. Only when no result is refused does it ask the bus for the
     * scanner class, start it, and install the static result callback.
     */
    private void h5QRCode(final Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12894, new Class[]{Activity.class}).isSupported) {
            CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), new String[]{"android.permission.CAMERA"}, true, new CTPermissionHelper.CTPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                    if (!PatchProxy.proxy(new Object[]{permissions, permissionResults}, this, changeQuickRedirect, false, 12897, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                        // Any non-zero grantResult returns at once, so one refusal stops the whole
                        // flow. An empty results array passes the loop and counts as granted.
                        for (CTPermissionHelper.PermissionResult permissionResult : permissionResults) {
                            if (permissionResult.grantResult != 0) {
                                return;
                            }
                        }
                        // The bus returns the scanner class or null. On null, no scanner starts
                        // and no callback is set.
                        Class cls = (Class) Bus.callData(activity, "qrcode/getQRScanActivity", new Object[0]);
                        if (cls != null) {
                            activity.startActivity(new Intent(activity, cls));
                            // The callback is a static field on QRScanActivity. A later scan
                            // overwrites it, and this screen clears it on destroy if still its own.
                            QRScanActivity.sCallBack = new Callback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // com.facebook.react.bridge.Callback
                                public void invoke(Object... args) {
                                    // Only the first argument is used, turned into text with
                                    // String.valueOf, so a null first element shows "null". Null
                                    // or empty args do nothing.
                                    if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 12898, new Class[]{Object[].class}).isSupported && args != null && args.length > 0) {
                                        String result = String.valueOf(args[0]);
                                        CommonUtil.showToast(result);
                                        new StringBuilder().append("qrcode scan result is:").append(result);
                                    }
                                }
                            };
                            // Keeps the same instance, not a copy, because onDestroy compares it
                            // with sCallBack by reference.
                            DebugEnterActivity.this.mH5ScanCallBack = QRScanActivity.sCallBack;
                        }
                    }
                }

                // Permission errors are ignored: the scanner does not open and nothing is shown.
                @Override // ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback
                public void onPermissionsError(String error, String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static only while it still points at this screen's callback. If another
        // screen has installed its own callback since, that callback is kept. The field is cleared
        // in both cases before super.onDestroy.
        if (this.mH5ScanCallBack != null && QRScanActivity.sCallBack == this.mH5ScanCallBack) {
            QRScanActivity.sCallBack = null;
        }
        this.mH5ScanCallBack = null;
        super.onDestroy();
    }

    /**
     * Starts two independent asynchronous jobs: a liveness call over the bus with a JSON parameter
     * string, and a manual location request. Both only write their results to Logcat under the tag
     * tempTest.
     */
    private void tempTest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12891, new Class[0]).isSupported) {
            BusObject.AsyncCallResultListener resultListener = new BusObject.AsyncCallResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.bus.BusObject.AsyncCallResultListener
                public void asyncCallResult(String resultCode, Object... results) {
                    // Logs just the first result. resultCode is ignored, and null or empty results
                    // log nothing.
                    if (!PatchProxy.proxy(new Object[]{resultCode, results}, this, changeQuickRedirect, false, 12912, new Class[]{String.class, Object[].class}).isSupported && results != null && results.length > 0) {
                        Log.e("tempTest", "result is:" + results[0]);
                    }
                }
            };
            // Any exception while filling params is swallowed, and params is then sent with
            // whichever keys were set before the failure.
            JSONObject params = new JSONObject();
            try {
                params.put("source", "CTRIP_GUIDE_VERIFY");
                params.put("productNo", "VICATION_TOUR");
                params.put("step", "1_2_3");
            } catch (Exception e) {
            }
            // The parameters travel as the JSON text from params.toString(), not as the JSONObject
            // itself.
            Bus.asyncCallData(this, "livenessUnderlying/start", resultListener, params.toString());
            // Each listener override first calls super and then logs its value serialized as JSON
            // with fastjson. Callbacks may arrive after this method has returned.
            CTLocationManager.getInstance().startLocating("vbk", false, new CTLocationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.location.CTLocationListener
                public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                    if (!PatchProxy.proxy(new Object[]{coordinate}, this, changeQuickRedirect, false, 12913, new Class[]{CTCoordinate2D.class}).isSupported) {
                        super.onCoordinateSuccess(coordinate);
                        Log.e("tempTest", "onCoordinateSuccess is:" + JSON.toJSONString(coordinate));
                    }
                }

                @Override // ctrip.android.location.CTLocationListener
                public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
                    if (!PatchProxy.proxy(new Object[]{geoAddress}, this, changeQuickRedirect, false, 12914, new Class[]{CTGeoAddress.class}).isSupported) {
                        super.onGeoAddressSuccess(geoAddress);
                        Log.e("tempTest", "onGeoAddressSuccess is:" + JSON.toJSONString(geoAddress));
                    }
                }

                @Override // ctrip.android.location.CTLocationListener
                public void onLocationCtripCity(CTCtripCity ctripCity) {
                    if (!PatchProxy.proxy(new Object[]{ctripCity}, this, changeQuickRedirect, false, 12915, new Class[]{CTCtripCity.class}).isSupported) {
                        super.onLocationCtripCity(ctripCity);
                        Log.e("tempTest", "onLocationCtripCity is:" + JSON.toJSONString(ctripCity));
                    }
                }

                @Override // ctrip.android.location.CTLocationListener
                public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
                    if (!PatchProxy.proxy(new Object[]{geoAddress, ctripCity}, this, changeQuickRedirect, false, 12916, new Class[]{CTGeoAddress.class, CTCtripCity.class}).isSupported) {
                        super.onLocationGeoAddressAndCtripCity(geoAddress, ctripCity);
                        // Only ctripCity is logged here. geoAddress is passed on to super but is
                        // not written to the log.
                        Log.e("tempTest", "onLocationGeoAddressAndCtripCity is:" + JSON.toJSONString(ctripCity));
                    }
                }

                @Override // ctrip.android.location.CTLocationListener
                public void onLocationFail(CTLocation.CTLocationFailType failType) {
                    if (!PatchProxy.proxy(new Object[]{failType}, this, changeQuickRedirect, false, 12917, new Class[]{CTLocation.CTLocationFailType.class}).isSupported) {
                        super.onLocationFail(failType);
                        Log.e("tempTest", "onLocationFail is:" + failType.toString());
                    }
                }
            }, true, CTLocationType.Manual);
        }
    }

    /**
     * Holds the title TextView of one inflated debug_enter_item row. All click handling for the
     * row is set on this TextView, not on the item view.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public TextView title;

        public VH(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
        }
    }

    /**
     * An inner, non-static class so its click handler can start activities on the enclosing
     * DebugEnterActivity.
     */
    public class DebugAdapter extends RecyclerView.Adapter<VH> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until setModels runs. getItemCount treats null as zero rows, so onBindViewHolder is
         * not reached before the list exists.
         */
        List<DebugEnterModel> models;

        DebugAdapter() {
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12921, new Class[0]);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<DebugEnterModel> list = this.models;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 12919, new Class[]{ViewGroup.class, Integer.TYPE});
            // Inflates with a null parent, so the row root's XML layout params are not applied,
            // and the layout manager supplies default params instead.
            return proxy.isSupported ? (VH) proxy.result : new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debug_enter_item, (ViewGroup) null));
        }

        public void setModels(List<DebugEnterModel> list) {
            if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 12918, new Class[]{List.class}).isSupported) {
                // Keeps the given list itself, not a copy, then rebinds every row. The list from
                // onCreate is fixed-size because Arrays.asList backs it with the array.
                this.models = list;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(VH vh, int position) {
            if (!PatchProxy.proxy(new Object[]{vh, new Integer(position)}, this, changeQuickRedirect, false, 12920, new Class[]{VH.class, Integer.TYPE}).isSupported) {
                // The model is captured as a final per bind, so a recycled row gets a fresh
                // listener that points at its new position's model.
                final DebugEnterModel debugEnterModel = this.models.get(position);
                vh.title.setText(debugEnterModel.title);
                vh.title.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12924, new Class[]{View.class}).isSupported) {
                            DebugEnterModel clickedModel = debugEnterModel;
                            // Activity entries are checked first. A model that is neither subtype
                            // does nothing when tapped.
                            if (!(clickedModel instanceof DebugEnterActivityModel)) {
                                if (clickedModel instanceof DebugEnterClickListenerModel) {
                                    ((DebugEnterClickListenerModel) clickedModel).onClickListener.onClick(view);
                                }
                            } else {
                                try {
                                    // The class is looked up by its fully qualified name on every
                                    // tap. An unknown name only prints a stack trace.
                                    DebugEnterActivity.this.startActivity(new Intent(view.getContext(), Class.forName(((DebugEnterActivityModel) clickedModel).className)));
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Base row model carrying only the title shown in the list. The adapter decides what a tap
     * does from the subclass type.
     */
    public static class DebugEnterModel {
        public String title;

        public DebugEnterModel(String title) {
            this.title = title;
        }
    }

    /**
     * Row whose tap calls onClickListener, passing the tapped title TextView as the view.
     */
    public static class DebugEnterClickListenerModel extends DebugEnterModel {
        public View.OnClickListener onClickListener;

        public DebugEnterClickListenerModel(String title, View.OnClickListener onClickListener) {
            super(title);
            this.onClickListener = onClickListener;
        }
    }

    /**
     * Row whose tap starts the activity whose fully qualified class name is held in className.
     */
    public static class DebugEnterActivityModel extends DebugEnterModel {
        public String className;

        public DebugEnterActivityModel(String title, String className) {
            super(title);
            this.className = className;
        }
    }

    /**
     * Shows a titled message with an OK button whose listener is empty, so OK only dismisses the
     * dialog. The builder uses mContext, which must already be set by onCreate.
     */
    private void showDisplayDialog(String title, String message) {
        if (!PatchProxy.proxy(new Object[]{title, message}, this, changeQuickRedirect, false, 12893, new Class[]{String.class, String.class}).isSupported) {
            new AlertDialog.Builder(this.mContext).setTitle(title).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            }).create().show();
        }
    }
}
