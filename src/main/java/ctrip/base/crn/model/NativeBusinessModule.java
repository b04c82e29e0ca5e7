/*
 * React Native native module that JavaScript reaches as "Business". Its working methods start a
 * CRN application synchronously, run a payment on a background thread, send business jobs to
 * hybrid job handlers over the event bus, open a region picker, pre-download packages and forward
 * feedback. Results go back through React Native Callbacks, usually with a success or failure map
 * from CRNPluginManager as the first argument. The working methods, and the anonymous classes they
 * create, first ask PatchProxy whether to skip their body. Many spec methods have empty bodies or
 * return null.
 */
package ctrip.base.crn.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.example.vbookingk.plugin.CRNBusinessPlugin;
import com.facebook.fbreact.specs.NativeBusinessSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.ActivityIdentifyInterface;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.pkg.PackageManager;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.preloadv2.CRNInstanceManagerV2;
import ctrip.android.reactnative.views.ReactFragmentHolderActivity;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.common.hybrid.HybridBusinessJob;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Registered under NAME, so JavaScript reaches this module as "Business"; getName returns the same
 * constant.
 */
@ReactModule(name = NativeBusinessModule.NAME)
public class NativeBusinessModule extends NativeBusinessSpec {
    /**
     * Static redirect passed to each PatchProxy.proxy call in this class; each anonymous class
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String NAME = "Business";

    private String mNewVersionDownUrl = "";
    private String mSavefilepath = "";
    private static final int MSG_UPGRADE_APP = 65542;

    public NativeBusinessModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void checkPackageFeature(ReadableMap params, Callback callback) {
    }

    @Override
    public String preloadRunCRNApplication(String targetCRNUrl, ReadableMap paramJSONMap) {

        // The integer and class array identify this method to PatchProxy; if it reports the call
        // as supported, its result is cast to String and returned instead of running the body
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetCRNUrl, paramJSONMap}, this, changeQuickRedirect, false, 28049, new Class[]{String.class, ReadableMap.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each missing precondition (no context, no current activity, or an activity that does not
        // implement ActivityIdentifyInterface) yields an empty string instead of a run id.
        if (getReactApplicationContext() == null) {
            return "";
        }
        if (getReactApplicationContext().getCurrentActivity() == null) {
            return "";
        }
        if (!(getReactApplicationContext().getCurrentActivity() instanceof ActivityIdentifyInterface)) {
            return "";
        }
        final ActivityIdentifyInterface identifyInterface = (ActivityIdentifyInterface) getReactApplicationContext().getCurrentActivity();
        // The latch with count one lets this bridge call return synchronously: the calling thread
        // waits in await until the UI-thread runnable has written into result and counted down.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A final holder the anonymous runnable can write to; it stays empty unless a run id
        // arrives.
        final StringBuilder result = new StringBuilder();
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                String runId = null;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28055, new Class[0]).isSupported) {
                    return;
                }
                com.alibaba.fastjson.JSONObject params = null;
                try {
                    // A conversion failure leaves params null, and the run is still attempted with
                    // null parameters.
                    params = ReactNativeJson.convertMapToFastJson(paramJSONMap);
                } catch (Exception e) {
                }
                try {
                    // The id returned for the started application becomes this method's return
                    // value.
                    runId = CRNInstanceManagerV2.getInstance().runCRNApplication(identifyInterface, new CRNURL(targetCRNUrl), params);
                } catch (Exception e2) {
                }
                // A thrown or null run appends nothing, so the caller receives "".
                if (runId != null) {
                    result.append(runId);
                }
                countDownLatch.countDown();
            }
        });
        // An interrupted wait is swallowed, so the method returns whatever result holds at that
        // moment.
        try {
            countDownLatch.await();
        } catch (Exception e) {
        }
        return result.toString();
    }

    @Override
    public void getWakeUpData(Callback callback) {
    }

    @Override
    public void doFeedback(ReadableMap paramsJSONMap) {
        // Forwards the feedback channel with the current activity over the bus path
        // "home/screenshot_feedback"; there is no callback, and any exception is only printed.
        if (PatchProxy.proxy(new Object[]{paramsJSONMap}, this, changeQuickRedirect, false, 28046, new Class[]{ReadableMap.class}).isSupported) {
            return;
        }
        try {
            String channel = paramsJSONMap.getString("channel");
            Bus.callData(getCurrentActivity(), "home/screenshot_feedback", channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ProguardKeep
    public static class GoogleRemarkingData {
        public String screenName;
        public HashMap<String, Object> userInfo;
    }

    @Override
    public void logGoogleRemarking(ReadableMap param) {
    }

    @Override
    public WritableMap getWakeUpDataSync() {
        return null;
    }

    @Override
    public void getCurrentServerTime(Callback callback) {
    }

    private void getServerTimeOlder(Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28045, new Class[]{Callback.class}).isSupported) {
            return;
        }
        // Starts from device time and replaces it with CtripTime's calendar when one is available.
        long timeMills = System.currentTimeMillis();
        Calendar currentCalendar = CtripTime.getCurrentCalendar();
        if (currentCalendar != null) {
            timeMills = currentCalendar.getTimeInMillis();
        }
        // Bridge numbers are doubles, so the long is widened: 1700000000000 ms becomes 1.7E12.
        callback.invoke(CRNPluginManager.buildSuccessMap(), timeMills * 1.0d);
    }

    @Override
    public void openAlipay(ReadableMap params, Callback callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 28042, new Class[]{ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        // Validation failures reply with a single plain string, the same argument slot that later
        // carries the payment result.
        if (params == null) {
            callback.invoke("param is null");
            return;
        }
        // toHashMap gives plain Java values, so payInfo is read as an Object and cast; a
        // non-String value throws ClassCastException.
        final HashMap<String, Object> paramJson = params.toHashMap();
        if (paramJson == null) {
            callback.invoke("payInfo JSON is null");
            return;
        }
        final String payInfo = (String) paramJson.get("payInfo");
        if (TextUtils.isEmpty(payInfo)) {
            callback.invoke("payInfo is null");
        } else {
            // pay blocks until the payment flow ends, so it runs on a new thread, and the result
            // is posted back to the UI thread before the callback is invoked.
            new Thread() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28050, new Class[0]).isSupported) {
                        return;
                    }
                    final String result = new PayTask(FoundationContextHolder.getCurrentActivity()).pay(payInfo, true);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28051, new Class[0]).isSupported) {
                                return;
                            }
                            callback.invoke(result);
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public void doBusinessJob(ReadableMap param, Callback callback) {
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 28043, new Class[]{ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        // A new plugin is created for each call; when businessCode is present, the whole param map
        // goes to it and the businessType path below is skipped.
        CRNBusinessPlugin businessPlugin = new CRNBusinessPlugin();
        if (param.hasKey("businessCode")) {
            String businessCode = param.getString("businessCode");
            businessPlugin.doBusinessJob(getCurrentActivity(), businessCode, param, callback);
            return;
        }
        // On this path, businessType picks the job implementation and jsonParam supplies its
        // arguments.
        int businessType = param.getInt("businessType");
        String businessCode = param.getString("businessCode");
        ReadableMap jsonParam = param.getMap("jsonParam");
        JSONObject jsonObject = null;
        if (jsonParam != null) {
            jsonObject = ReactNativeJson.convertMapToJson(jsonParam);
        }
        H5BusinessJob hybridBusinessJob = null;
        // Without a convertible jsonParam the switch is skipped and hybridBusinessJob stays null.
        // Type 1 uses the built-in HybridBusinessJob. Types 2 to 10 fetch a module's job from the
        // bus by the path "<module>/hybridBusinessJob", so type 3 asks for
        // "flight/hybridBusinessJob".
        if (jsonObject != null) {
            switch (businessType) {
                case 1:
                    hybridBusinessJob = new HybridBusinessJob();
                    break;
                case 2:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "hotel/hybridBusinessJob");
                    break;
                case 3:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "flight/hybridBusinessJob");
                    break;
                case 4:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "payment/hybridBusinessJob");
                    break;
                case 5:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "train/hybridBusinessJob");
                    break;
                case 6:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "destination/hybridBusinessJob");
                    break;
                case 7:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "schedule/hybridBusinessJob");
                    break;
                case 8:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "chat/hybridBusinessJob");
                    break;
                case 9:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "tour/hybridBusinessJob");
                    break;
                case 10:
                    hybridBusinessJob = (H5BusinessJob) Bus.callData(null, "call/hybridBusinessJob");
                    break;
                case 12345:
                    // Test hook: crashes when logging is enabled, otherwise falls through to the unsupported reply
                    if (LogUtil.xlgEnabled()) {
                        try {
                            throw new IllegalAccessException("Test throw native error");
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                default:
                    // Answers with a plain error string, not a failed map, so JavaScript receives
                    // a different reply shape for an unsupported type.
                    callback.invoke("(-201) businessType不支持");
                    break;
            }
        }
        // A null job, from an unsupported type, a skipped switch or a bus lookup that returns
        // null, ends the call here.
        if (hybridBusinessJob != null) {
            hybridBusinessJob.doBusinessJob(getCurrentActivity(), businessCode, jsonObject, new H5BusinessJob.BusinessResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void businessResult(H5BusinessJob.eBusinessResultCode reslultCode, JSONObject args, String businessCode) {
                    if (PatchProxy.proxy(new Object[]{reslultCode, args, businessCode}, this, changeQuickRedirect, false, 28053, new Class[]{H5BusinessJob.eBusinessResultCode.class, JSONObject.class, String.class}).isSupported) {
                        return;
                    }
                    // The result code is not inspected: every result is reported as success, with
                    // args converted to a WritableNativeMap as the second argument.
                    WritableNativeMap writableMap = ReactNativeJson.convertJsonToMap(args);
                    callback.invoke(CRNPluginManager.buildSuccessMap(), writableMap);
                }
            });
        }
    }

    @Override
    public void checkUpdate(Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28048, new Class[]{Callback.class}).isSupported) {
            return;
        }
        try {
            // Success is reported only after checkVersion returns; any exception becomes a failed
            // map with code -1 and the exception message.
            checkVersion(getCurrentActivity());
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap());
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(CRNPluginManager.buildFailedMap(-1, "native exception:" + e.getMessage()));
        }
    }

    private void checkVersion(Activity activity) {
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28052, new Class[]{Message.class}).isSupported) {
                return;
            }
            int what = msg.what;
            super.handleMessage(msg);
        }
    };

    @Override
    public void setCityMapping(ReadableMap cityMappings) {
    }

    @Override
    public void preDownloadPackage(ReadableMap param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 28047, new Class[]{ReadableMap.class}).isSupported) {
            return;
        }
        // The package download is requested by productName with no reply to JavaScript, and any
        // exception is swallowed.
        try {
            String productName = param.getString("productName");
            PackageManager.preDownloadPackageForProduct(productName);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void getCurrentCityMapping(ReadableMap param, Callback callback) {
    }

    @Override
    public WritableMap getCurrentCityMappingSync(ReadableMap param) {
        return null;
    }

    @Override
    public void chooseRegion(ReadableMap param, Callback callback) {
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 28044, new Class[]{ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        // Opens the region picker activity; the listener fires later with the chosen region and
        // answers the callback.
        ReactFragmentHolderActivity.start(getCurrentActivity(), new BusObject.AsyncCallResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void asyncCallResult(String Action, Object... Args) {
                if (PatchProxy.proxy(new Object[]{Action, Args}, this, changeQuickRedirect, false, 28054, new Class[]{String.class, Object[].class}).isSupported) {
                    return;
                }
                // A null or empty Args means the picker returned nothing, which is answered with a
                // failed map with code -1.
                if (Args == null || Args.length == 0) {
                    callback.invoke(CRNPluginManager.buildFailedMap(-1, "native region return null"));
                    return;
                }
                try {
                    WritableNativeMap writableMap = new WritableNativeMap();
                    // Args is read by position as id/name pairs for province, city and canton, all
                    // as Strings; fewer than six elements or a non-String entry throws, and the
                    // catch below turns that into a failed map.
                    writableMap.putString("provinceID", (String) Args[0]);
                    writableMap.putString("provinceName", (String) Args[1]);
                    writableMap.putString("cityID", (String) Args[2]);
                    writableMap.putString("cityName", (String) Args[3]);
                    writableMap.putString("cantonID", (String) Args[4]);
                    writableMap.putString("cantonName", (String) Args[5]);
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.invoke(CRNPluginManager.buildFailedMap(-1, "native region exception:" + e.getMessage()));
                }
            }
        });
    }

    @Override
    public void pullMessageBoxUnreadMessage(ReadableMap param) {
    }

    @Override
    public void showRateView(ReadableMap param) {
    }

    @Override
    public void showAccountBindAlertIfNeed(ReadableMap param, Callback callback) {
    }
}
