/*
 * Checks whether the app may locate the user and, when it may not, shows a
 * LocationPermissionDialog that leads to the permission request or to system settings. A lazily
 * created singleton serves the public check methods and showAlert, and holds the one dialog
 * currently up. A SharedPreferences timestamp, written when certain prompts appear or close,
 * suppresses scene-1 prompts for 48 hours. install() registers PreLocationGuard with
 * CTLocationManager, so manual location requests without fine permission wait behind a single
 * prompt, while the static permissionDialogShowing flag queues further requests until that
 * prompt's callback releases them all.
 */
package ctrip.common.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.PermissionChecker;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.location.CTLocationUtil;
import ctrip.common.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationPermissionHandlerImpl implements LocationPermissionHandler {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile LocationPermissionHandlerImpl instance = null;
    /**
     * Shared by PreLocationGuard and ChainDialogCallback: set when the guard starts a prompt,
     * cleared when a button on it is pressed or when starting it throws.
     */
    static boolean permissionDialogShowing = false;
    /**
     * Opened in the static initializer, so FoundationContextHolder must already hold a context
     * when this class is first loaded.
     */
    private static SharedPreferences prefs;
    /**
     * The dialog last built by showAlert, read and replaced only inside its UI-thread runnable.
     */
    private LocationPermissionDialog dialog;

    private LocationPermissionHandlerImpl() {

    }

    static {
        prefs = FoundationContextHolder.getContext().getSharedPreferences("CTPermissionHelper_Guard", Context.MODE_PRIVATE);
    }

    /**
     * True when the stored lastProhibitTime is positive and at most 172,800,000 ms (48 h) old; the
     * -1 default means never recorded. Example: stamped at t, a query at t + 47 h gives true, one
     * at t + 49 h gives false.
     */
    public static boolean isWithinProhibitPeriod() {
        boolean withInProhibitPeriod = false;
        long nowTimeStamp = System.currentTimeMillis();
        long lastProhibitTime = prefs.getLong("lastProhibitTime", -1);
        if (lastProhibitTime > 0 && (nowTimeStamp - lastProhibitTime) <= (48 * 60 * 60 * 1000)) {
            withInProhibitPeriod = true;
        }
        return withInProhibitPeriod;
    }

    /**
     * 判断用户是否允许定位权限且定位服务可用
     */
    private boolean hasLocationPermission(Activity context) {
        // Both the coarse permission and an available location service are required; if either is
        // missing the result is false, and the check methods go down the prompt path.
        boolean hasPermission = true;
        if ((PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || !CTLocationUtil.isLocationServiceAvailable()) {
            hasPermission = false;
        }
        return hasPermission;
    }

    /**
     * 判断当前网络是否是WI-FI
     */
    private boolean isWifiNetwork() {
        // Any network type other than the literal WIFI counts as not Wi‑Fi.
        return StringUtil.equals(NetworkStateUtil.getNetworkTypeInfo(), "WIFI");
    }

    /**
     * 获取系统权限
     */
    private void requestLocationPermission(final Activity context, final Runnable runnable) {
        // runnable is the caller's continuation. If fine permission was already requested and is
        // now denied, or the location service is off, settings are opened and runnable runs at
        // once; otherwise it runs from whichever permission callback fires.
        if (CTPermissionHelper.permissionHasBeenRequested(Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionChecker.checkSelfPermission(FoundationContextHolder.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            openAppSettings(FoundationContextHolder.getCurrentActivity());
            runnable.run();//直接处理
            return;
        }
        if (!CTLocationUtil.isLocationServiceAvailable()) {
            openAppSettings(FoundationContextHolder.getCurrentActivity());
            runnable.run();//直接处理
            return;
        }
        CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(),
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                false,
                new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResult) {
                        try{
                            // Only the first entry of the result array is logged, and a failure
                            // while logging is swallowed so that runnable still runs.
                            if (permissionResult != null && permissionResult.length > 0) {
                                Map<String,String> tags = new HashMap<>();
                                tags.put("result",permissionResult[0].grantResult+"");
                                UBTLogUtil.logDevTrace("o_permission_guide_dialog_permission", tags);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        runnable.run();//直接处理
                    }

                    @Override
                    public void onPermissionsError(String runningPackage, String[] failedPermissions, CTPermissionHelper.PermissionResult[] permissionResult) {
                        runnable.run();//直接处理
                    }
                });
    }

    /**
     * The unlocked null check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static LocationPermissionHandler getInstance() {
        if (instance == null) {
            synchronized (LocationPermissionHandlerImpl.class) {
                if (instance == null) {
                    instance = new LocationPermissionHandlerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 跳转系统定位设置或应用设置界面
     */
    private static void openAppSettings(Activity context) {
        // Logs the location service state, the request history and the fine permission result. It
        // then opens the system location source settings if the service is off, otherwise this
        // app's details page addressed by a package: URI. Any exception, such as no activity
        // handling the intent, is logged and swallowed, so callers always continue.
        try {
            Map<String, String> tags = new HashMap<>();
            boolean locationServiceAvailable = CTLocationUtil.isLocationServiceAvailable() ;
            boolean hasRequestPermission = CTPermissionHelper.permissionHasBeenRequested(Manifest.permission.ACCESS_FINE_LOCATION);
            int locationPermissionResult = PermissionChecker.checkSelfPermission(FoundationContextHolder.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

            tags.put("locationServiceAvailable", "" + locationServiceAvailable);
            tags.put("hasRequestPermission", "" + hasRequestPermission);
            tags.put("locationPermissionResult", "" + locationPermissionResult);
            UBTLogUtil.logDevTrace("o_permission_guide_dialog_setting", tags);

            if (!locationServiceAvailable ) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            } else {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e("error when go to app setting", e);
        }
    }

    /**
     * 跳转WIFI设置界面
     */
    private void openWifiSettings(Activity context) {
        // Unlike openAppSettings this does not catch, so an exception from startActivity reaches
        // the caller.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }

    public static void install() {
        // Each call registers a fresh PreLocationGuard with an empty queue as the location
        // manager's pre-location handler.
        PreLocationGuard handler = new PreLocationGuard();
        CTLocationManager.getInstance().setPreLocationHandler(handler);
    }

    /**
     * Holds back manual location requests while fine permission is missing: the first one shows a
     * TYPE_NO_LOCATION_PERMISSION prompt, later ones wait in pendingChains, and all of them resume
     * together when that prompt is closed.
     */
    static class PreLocationGuard implements CTLocationManager.PreLocationHandler {
        /**
         * Chains that arrived while a prompt was up; emptied only by proceedWithQueued.
         */
        List<CTLocationManager.PreLocationHandlerChain> pendingChains = new ArrayList<>();

        @Override
        public void beforeLocation(CTLocationManager.PreLocationHandlerChain chain, String tag, CTLocationType locationType, boolean canReGeo) {
            try {
                LocationPermissionHandlerImpl handler = (LocationPermissionHandlerImpl) LocationPermissionHandlerImpl.getInstance();
                boolean locationGranted = PermissionChecker.checkSelfPermission(FoundationContextHolder.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Every non-manual request passes straight through, as does any request once fine
                // permission is granted; only manual requests without it are held.
                if (locationGranted
                        || locationType != CTLocationType.Manual) {
                    chain.proceed();
                } else {
                    if (permissionDialogShowing) {
                        // This chain is not proceeded now; it runs when the open prompt's callback
                        // calls proceedWithQueued.
                        pendingChains.add(chain);
                    } else {
                        // The flag is set here and cleared by ChainDialogCallback, or at once if
                        // the dialog cannot be shown.
                        permissionDialogShowing = true;
                        try {
                            // showAlert only posts the dialog work to the UI thread, so this catch
                            // covers failures before posting. For example, a null current activity
                            // makes getResources throw here, which resets the flag and lets the
                            // outer catch proceed.
                            handler.showAlert(FoundationContextHolder.getCurrentActivity(), AlertType.TYPE_NO_LOCATION_PERMISSION,
                                    new ChainDialogCallback(this, chain));
                        } catch (Exception e) {
                            permissionDialogShowing = false;
                            throw e;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including the rethrown showAlert exception, proceeds this chain and
                // every queued one, so none is left waiting on a prompt that did not appear.
                proceedWithQueued(chain);
            }
        }

        private void proceedWithQueued(CTLocationManager.PreLocationHandlerChain chain) {
            // Proceeds the given chain first, then the queued ones in arrival order, and then
            // empties the queue. Example: A opens the prompt and B and C queue; closing it
            // proceeds A, B and C and leaves pendingChains empty.
            chain.proceed();
            for (CTLocationManager.PreLocationHandlerChain c : pendingChains) {
                c.proceed();
            }
            pendingChains.clear();
        }

        /**
         * Ties one prompt to the chain that opened it, so closing the prompt releases that chain
         * along with the guard's queue.
         */
        static class ChainDialogCallback implements LocationPermissionDialog.DismissCallback {
            final CTLocationManager.PreLocationHandlerChain chain;
            final PreLocationGuard guard;

            ChainDialogCallback(PreLocationGuard g, CTLocationManager.PreLocationHandlerChain c) {
                guard = g;
                chain = c;
            }

            @Override
            public void onCanceled() {
                // Clearing the flag first means a request arriving after this point starts its own
                // prompt instead of joining the queue being drained; the close time becomes the
                // new prohibit timestamp.
                permissionDialogShowing = false;
                recordProhibitTime();
                guard.proceedWithQueued(chain);
            }

            @Override
            public void onHandled() {
                // The queue is released only when requestLocationPermission runs its runnable, so
                // held requests proceed after the permission outcome or the settings jump;
                // recordProhibitTime runs right after the request is started, not when it ends.
                permissionDialogShowing = false;
                LocationPermissionHandlerImpl handler = (LocationPermissionHandlerImpl) LocationPermissionHandlerImpl.getInstance();
                handler.requestLocationPermission(FoundationContextHolder.getCurrentActivity(), new ChainProceedRunnable(this));
                recordProhibitTime();
            }

            /**
             * Continuation handed to requestLocationPermission; running it drains the owning
             * guard's chain and queue.
             */
            static class ChainProceedRunnable implements Runnable {
                final ChainDialogCallback owner;

                ChainProceedRunnable(ChainDialogCallback o) {
                    owner = o;
                }

                @Override
                public void run() {
                    owner.guard.proceedWithQueued(owner.chain);
                }
            }
        }
    }

    /**
     * 弹出提示框
     */
    private void showNoLocationAlert(final Activity activity, final LocationCallback callback) {
        // Picks the Wi‑Fi or non-Wi‑Fi wording from the current network. The settings button
        // starts the permission request with a runnable that does nothing and reports onHandled at
        // once, without waiting for the permission result.
        LocationPermissionDialog.DismissCallback dismissCallback = new LocationPermissionDialog.DismissCallback() {

            @Override
            public void onCanceled() {
                if (callback != null) {
                    callback.onCanceled();
                }
            }

            @Override
            public void onHandled() {
                requestLocationPermission(activity, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                if (callback != null) {
                    callback.onHandled();
                }
            }
        };
        if (isWifiNetwork()) {
            showAlert(activity, AlertType.TYPE_NO_LOCATION_WITH_WIFI, dismissCallback);
        } else {
            showAlert(activity, AlertType.TYPE_NO_LOCATION_NO_WIFI, dismissCallback);
        }
    }

    public static void recordProhibitTime() {
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // isWithinProhibitPeriod sees the new stamp immediately.
        prefs.edit().putLong("lastProhibitTime", System.currentTimeMillis()).apply();
    }

    /**
     * 是否允许定位
     * @param locationScene 定位场景
     */
    @Override
    public void checkLocationPermission(Activity activity, boolean isShowDialog, int locationScene, PermissionCallback permissionCallback) {
        // A null activity returns with no callback. When permission is granted,
        // onPermissionGranted is called. When it is missing and isShowDialog is false, no callback
        // runs at all.
        if (activity == null) {
            return;
        }
        if (hasLocationPermission(activity)) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        } else {
            if (isShowDialog) {
                // Only scene 1 honours the 48-hour window; every other scene shows the prompt
                // whenever permission is missing.
                if (locationScene == 1) {
                    if (isWithinProhibitPeriod()) {
                        if (permissionCallback != null) {
                            permissionCallback.onWithinTimeRestrict();
                        }
                        return;
                    }
                }
                showNoLocationAlert(activity, permissionCallback);
            }
        }
    }

    /**
     * Uses the same test as checkLocationPermission but with no scene or 48-hour check, and
     * reports onCanceled when isShowDialog is false instead of staying silent.
     */
    @Override
    public void checkLocationPermissionWithCallback(Activity activity, boolean isShowDialog, LocationCallback locationCallback) {
        if (activity == null) {
            return;
        }
        if (hasLocationPermission(activity)) {
            if (locationCallback != null) {
                locationCallback.onPermissionGranted();
            }
        } else {
            if (isShowDialog) {
                showNoLocationAlert(activity, locationCallback);
            } else {
                if (locationCallback != null) {
                    locationCallback.onCanceled();
                }
            }
        }
    }

    @Override
    public void checkWifiPrecision(final Activity activity, final WifiCallback callback) {
        if (activity == null) {
            return;
        }
        // Prompts only off Wi‑Fi; on Wi‑Fi it reports noNeedOpenWifi. The settings button opens
        // Wi‑Fi settings before onHandled runs.
        if (!isWifiNetwork()) {
            showAlert(activity, AlertType.TYPE_NO_WIFI_LOW_PRECISION, new LocationPermissionDialog.DismissCallback() {

                @Override
                public void onCanceled() {
                    if (callback != null) {
                        callback.onCanceled();
                    }
                }

                @Override
                public void onHandled() {
                    openWifiSettings(activity);
                    if (callback != null) {
                        callback.onHandled();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.noNeedOpenWifi();
            }
        }
    }

    /**
     * Resolves the icon and strings on the calling thread from activity, then builds and shows the
     * dialog on the UI thread on FoundationContextHolder's current activity, replacing any dialog
     * still up. If there is no current activity, or it is destroyed, callback.onCanceled runs
     * instead of a dialog.
     */
    public void showAlert(final Activity activity, final AlertType type, LocationPermissionDialog.DismissCallback callback) {
        int iconResId;
        final String title;
        final String message;
        switch (type) {
            case TYPE_NO_LOCATION_WITH_WIFI:
                iconResId = R.drawable.location_services;
                title = activity.getResources().getString(R.string.no_location_alert_title);
                message = activity.getResources().getString(R.string.no_location_with_wifi_alert_message);
                break;
            case TYPE_NO_LOCATION_PERMISSION:
                iconResId = R.drawable.location_services;
                title = activity.getResources().getString(R.string.no_location_alert_title_no_permission);
                message = activity.getResources().getString(R.string.no_location_with_wifi_alert_message_no_permission);
                break;
            case TYPE_NO_LOCATION_NO_WIFI:
                iconResId = R.drawable.location_services;
                title = activity.getResources().getString(R.string.no_location_alert_title);
                message = activity.getResources().getString(R.string.no_location_no_wifi_alert_message);
                break;
            case TYPE_NO_WIFI_LOW_PRECISION:
                iconResId = R.drawable.location_wifi;
                title = activity.getResources().getString(R.string.no_wifi_with_low_location_precision_alert_title);
                message = activity.getResources().getString(R.string.no_wifi_with_low_location_precision_alert_message);
                break;
            // The four constants all have cases above, so this branch shows nothing and invokes no
            // callback.
            default:
                return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //已有Dialog在显示则关闭该Dialog
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        // A dialog built with a theme has a theme wrapper as its context, so the
                        // base context is unwrapped to reach the activity; dismissal is skipped
                        // when that activity is finishing or destroyed.
                        Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                        if (context instanceof Activity) {
                            Activity dialogActivity = (Activity) context;
                            if (!dialogActivity.isFinishing() && !dialogActivity.isDestroyed()) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                    // The reference is dropped even when dismissal was skipped. Dismissing here
                    // triggers neither callback method, since those run only from the dialog's
                    // buttons.
                    dialog = null;
                }
                Activity currentActivity = FoundationContextHolder.getCurrentActivity();
                if (currentActivity == null || currentActivity.isDestroyed()) {
                    if(callback != null) {
                        callback.onCanceled();
                    }
                    return;
                }
                dialog = new LocationPermissionDialog.Builder(currentActivity)
                        .setIconResId(iconResId)
                        .setTitle(title)
                        .setMessage(message)
                        .setCallback(callback)
                        .build();
                dialog.show();
                Map<String,String> data = new HashMap<>();
                data.put("type",type.name());
                UBTLogUtil.logDevTrace("o_permission_guide_dialog_show",data);//添加打点
                // Only the two no-location prompts start the 48-hour window when shown;
                // TYPE_NO_LOCATION_PERMISSION records it when closed through ChainDialogCallback,
                // and the Wi‑Fi prompt never records it.
                if (type==AlertType.TYPE_NO_LOCATION_NO_WIFI|| type == AlertType.TYPE_NO_LOCATION_WITH_WIFI) {
                    recordProhibitTime();
                }
            }
        });
    }

    /**
     * Selects the icon and text in showAlert, and is logged by name each time a dialog is shown.
     */
    public enum AlertType {
        TYPE_NO_LOCATION_NO_WIFI, TYPE_NO_LOCATION_WITH_WIFI, TYPE_NO_WIFI_LOW_PRECISION, TYPE_NO_LOCATION_PERMISSION
    }
}
