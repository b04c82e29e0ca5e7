/*
 * Runs the launch screen. It reports a tapped push notice and captures a deep-link target, then
 * shows the boot agreement; once the agreement is accepted, it preloads the React Native common
 * bundle and starts the update check, handing it a callback that runs initSplash. initSplash pins
 * release builds to the production network, restores the saved session and routes to the login
 * page or to the page that matches the login status, then logs start metrics and forwards any push
 * payload to the push receiver. MyHandler carries update choices back to the activity (4
 * downloads, 5 continues), and MyDownTask downloads an APK for the installer.
 */
package com.example.vbookingk.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.example.vbookingk.Env;
import com.example.vbookingk.R;
import com.example.vbookingk.boot.AppBootUtils;
import com.example.vbookingk.builder.VbkDialogBuilder;
import com.example.vbookingk.component.ConfirmDialog;
import com.example.vbookingk.component.DownDialog;
import com.example.vbookingk.component.VbkConfirmDialog;
import com.example.vbookingk.model.VersionModel;
import com.example.vbookingk.receiver.CtripPushReceiver;
import com.example.vbookingk.sender.im.HttpCallBack;
import com.example.vbookingk.sender.im.RequestConfig;
import com.example.vbookingk.upgrade.UpdateNextStepCallback;
import com.example.vbookingk.upgrade.UpgradeUtil;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.DownLoadUtil;
import com.example.vbookingk.util.LogUtil;
import com.example.vbookingk.util.OpenManage;
import com.example.vbookingk.util.StringUtil;
import com.example.vbookingk.util.VBKTick;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pushsdkv2.CtripPushMessage;
import ctrip.android.pushsdkv2.utils.PushUtil;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.util.H5Util;
import ctrip.business.AppUsageTracker;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkLogStub;
import ctrip.common.myadd.VbkSession;
import ctrip.common.myadd.VbkSharedPrefs;
import ctrip.common.myadd.VbkStorageUtil;
import ctrip.common.myadd.VbkUserModel;
import ctrip.common.myadd.VbkUserModelUser;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SplashActivity extends CtripBaseActivity implements View.OnClickListener {
    // 启动时间上报
    public static boolean appStartTimeLogged;

    /**
     * Set to this activity in onCreate and used as the context for the FileProvider URI and the
     * unread-message dialog, so neither may run before onCreate.
     */
    protected Context mContext;
    /**
     * Created only in initSplash; the update dialog buttons and downloadResult post messages 4 and
     * 5 to it, so those paths rely on initSplash having run first.
     */
    private MyHandler mMyHandler;
    /**
     * Latest version data set by showNewVersionAppDialog; downloadResult reads its force flag and
     * androidurl when a download fails.
     */
    private VersionModel mVerData;
    public static final String VERSION_2 = "VERSION_VBK";
    //唤醒app的url
    private String mWakeupAppUrlStr;
    /**
     * Extra key=value pairs that follow the first '&' of a wake URL, filled by saveUrlKeyValue; a
     * repeated key keeps the last value.
     */
    private final HashMap<String, String> hashMap = new HashMap<>();
    private static final String TAG = "SplashActivity";
    /**
     * Static, so it outlives one splash instance within a process: set true once the home page
     * raises HomePageReadyEvent, after which getUrlByIntent sends a target URL at once instead of
     * leaving it pending.
     */
    public static boolean isRegistered = false;
    /**
     * Handed to the update check; doNext is the point where the splash flow continues into
     * initSplash.
     */
    private final UpdateNextStepCallback mAppUpdateNextStepCallback = new UpdateNextStepCallback() {
        @Override
        public void doNext() {
            initSplash();
        }
    };

    /**
     * Order matters: the network environment is fixed before any request, the wake URL is parsed
     * into mWakeupAppUrlStr before goToMain reads it, and the handler exists before any dialog
     * posts to it. Metrics, launch logging and push forwarding come after routing.
     */
    private void initSplash() {
        releaseChangeEnv();

        mMyHandler = new MyHandler(this);
        // 检查登录状态
        VBKTick.start("splash_initSplash - parseWakeupAppUrl");
        parseWakeupAppUrl();
        VBKTick.end();
        VBKTick.start("splash_initSplash - gotoMainActivity");
        gotoMainActivity();
        VBKTick.end();
        VBKTick.start("splash_initSplash - parseWakeupAppUrl");
        // Failures are caught inside initCrashSDK, so they cannot stop the remaining steps.
        initCrashSDK();
        VBKTick.end();

        VBKTick.start("splash_initSplash - parseWakeupAppUrl");
        // Reports start time at most once per process because of the static appStartTimeLogged
        // flag.
        metricsStartTime();
        VBKTick.end();
        VBKTick.start("splash_initSplash - parseWakeupAppUrl");
        sendLaunchLog();
        VBKTick.end();
        VBKTick.start("splash_initSplash - parseWakeupAppUrl");
        // Push payloads are forwarded after routing, so requestDorleVio sees the session user that
        // goToMain restored from storage.
        parseNotification();
        VBKTick.end();
        VBKTick.end();
    }

    /**
     * Each resume retries the preload; the checks inside make it do nothing until the agreement is
     * accepted and nothing again once it has been scheduled.
     */
    @Override
    public void onResume() {
        super.onResume();
        installVBKAndLoadRNCommon();
    }

    /**
     * Per-instance guard so the React Native preload is scheduled at most once for each splash
     * activity.
     */
    private boolean isDidRNWorks = false;

    /**
     * Skips work until the boot agreement is accepted, then marks itself done before scheduling,
     * so later calls from onResume or the agreement callback do not queue a second preload.
     */
    private void installVBKAndLoadRNCommon() {

        // 在隐私弹框未点击同意之前，不预加载react bridge
        if (!AppBootUtils.instance().checkAppBootAgreement()) {
            return;
        }

        if (isDidRNWorks) {
            return;
        }

        isDidRNWorks = true;

        // Runs 200 ms later through ThreadUtils rather than inline, keeping the preload out of the
        // current call.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                CRNInstanceManager.preLoadCRNCommon();

                // Any Throwable from pre-installing the rn_vbk package is swallowed, so a package
                // failure cannot stop the splash flow.
                try {

                    PackageManager.preInstallPackageForProductList(Collections.singletonList("rn_vbk"));

                } catch (Throwable e) {
                }

            }
        }, 200);
    }

    /**
     * Pending target URL taken from a push payload or from the url query parameter of a deep link;
     * it is reset to an empty string once sent as HomePageActivityURLEvent, so each URL is
     * delivered once.
     */
    public static String intentUrl = "";

    /**
     * Called from MyDownTask.onPostExecute. Success opens the package installer for the downloaded
     * file; failure on a forced update opens androidurl in a browser; any other failure shows a
     * toast and posts message 5, so launch continues through goToMain.
     */
    private void downloadResult(boolean downloadResult, File newFileUri) {
        dDialog.dismiss();
        if (downloadResult) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FileProvider needs an authority that matches a provider declared for this app;
            // getUriForFile throws IllegalArgumentException if the authority or the file's
            // directory is not configured.
            Uri downloadFileUri = FileProvider.getUriForFile(mContext, "ctrip.quavanix.link.fileprovider", newFileUri);

            // Without the read grant the installer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else if (mVerData.force) {
            AndroidUtil.openBrowser(this, mVerData.androidurl);
        } else {
            Toast.makeText(this, getString(R.string.download_new_version_apk_failed), Toast.LENGTH_LONG).show();
            Message msg = new Message();
            msg.what = 5;
            mMyHandler.sendMessage(msg);
        }
    }

    /**
     * Holds the activity weakly, so an unfinished download does not keep a destroyed splash alive.
     * The outcome travels through the fields isDownLoadVbkApkFile and file; the Integer result is
     * always null.
     */
    public static class MyDownTask extends AsyncTask<String, Integer, Integer> {
        private final WeakReference<SplashActivity> mActivity;
        private boolean isDownLoadVbkApkFile;
        private File file;

        MyDownTask(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public Integer doInBackground(String... strings) {
            HttpURLConnection connection = null;
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                URL url = new URL(strings[0]);
                // The file name is the text after the last slash of the URL, e.g. a/b/new.apk
                // gives new.apk; AndroidUtil.newFile creates it under vbk.
                String filename = strings[0].substring(strings[0].lastIndexOf("/") + 1);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                file = AndroidUtil.newFile("vbk", filename);
                fos = new FileOutputStream(file);
                connection.connect();
                byte[] bytes = new byte[1024];
                // Only HTTP 200 counts as success; any other status leaves isDownLoadVbkApkFile
                // false and the created file empty.
                if (connection.getResponseCode() == 200) {
                    int count = 0;
                    int numread;
                    int dssize = connection.getContentLength();
                    is = connection.getInputStream();
                    while ((numread = is.read(bytes)) != -1) {
                        fos.write(bytes, 0, numread);
                        count += numread;
                        // Percent is bytes read divided by Content-Length, times 100, e.g. 512 of
                        // 2048 bytes gives 25; each value reaches updateDownloadProgress through
                        // onProgressUpdate.
                        publishProgress((int) ((float) count / dssize * 100));
                    }
                    is.close();
                    fos.close();
                    connection.disconnect();
                    isDownLoadVbkApkFile = true;
                } else {
                    isDownLoadVbkApkFile = false;
                }
            } catch (Exception e) {
                // Any URL or I/O error is printed and reported as a failed download.
                e.printStackTrace();
                isDownLoadVbkApkFile = false;
            } finally {
                // Closes whatever was opened, ignoring close errors, so the stream and connection
                // are released on every path.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Integer result) {
            // The activity may already be collected; then the result is dropped and no dialog is
            // touched.
            if (mActivity.get() != null) {
                mActivity.get().downloadResult(isDownLoadVbkApkFile, file);
            }
            super.onPostExecute(result);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            if (mActivity.get() != null) {
                mActivity.get().updateDownloadProgress(values[0]);
            }
            super.onProgressUpdate(values);
        }
    }


    private void metricsStartTime() {
        // The static flag is set before the elapsed time is checked, so even a skipped
        // non-positive reading uses up the one report per process.
        if (appStartTimeLogged) {
            return;
        }

        appStartTimeLogged = true;
        // Elapsed milliseconds since APP_BIRTH_TIME on the application instance.
        final long finalStartTime = System.currentTimeMillis() - BaseApplication.getInstance().APP_BIRTH_TIME;

        if (finalStartTime <= 0) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Converts to seconds, e.g. 2500 ms becomes 2.5.
                double startSeconds = finalStartTime / 1000D;
                HashMap<String, String> params = new HashMap<>();
                // 设备型号
                params.put("device", Build.BRAND + "-" + Build.MODEL);
                // android系统版本
                params.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                // 使用的内存
                params.put("usedMemory", DeviceUtil.formatMemorySize(DeviceUtil.getProcessUsedMemory()));

                // First install takes precedence and is logged at any duration; otherwise only
                // readings strictly between 0 and 10 seconds are logged as cold start, so 2.5 s is
                // sent and 12 s is dropped.
                if (BaseApplication.getInstance().firstInstall) {
                    // 首次安装打开时间
                    UBTLogUtil.logMetric("o_first_install_time", startSeconds, params);
                } else if (startSeconds > 0 && startSeconds < 10) {
                    params.put("displayVersion", H5Util.getAppVersion(BaseApplication.getInstance()));
                    params.put("buildId", ctrip.android.basebusiness.env.Package.getPackageBuildID());
                    params.put("hasProcess", "0");
                    // App冷启动
                    UBTLogUtil.logMetric("o_cold_start_time", startSeconds, params);
                }

            }
        });


    }

    private void sendLaunchLog() {
        // Any exception from the usage tracker is ignored, so launch logging cannot break the
        // splash.
        try {
            AppUsageTracker.getInstance().logAppLaunch("default", "", AppUsageTracker.getInstance().parseReferrer(this));
        } catch (Exception e) {
        }
    }

    private void sendCheckAppUpdate() {
        // Passes the activity weakly, together with the next-step callback that continues into
        // initSplash.
        UpgradeUtil.getInstance().checkUpdateApp(new WeakReference<FragmentActivity>(this), false, mAppUpdateNextStepCallback);
    }

    private void showPrivacyDialog() {
        //检测应用启动同意协议
        if (AppBootUtils.instance().checkAppBootAgreement()) {
            installVBKAndLoadRNCommon();
            sendCheckAppUpdate();
        } else {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    AppBootUtils.instance().showAppBootAgreement(SplashActivity.this, new AppBootUtils.AppBootAgreementCallback() {
                        @Override
                        public void onAgree() {
                            //同意启动协议后.才真正初始化应用
                            BaseApplication.getInstance().doInit();
                            // Runs after the deferred application init in doInit, so the preload
                            // and update check only start once that init has run.
                            installVBKAndLoadRNCommon();
                            sendCheckAppUpdate();
                        }
                    });
                }
            });
        }
    }

    private void initCrashSDK() {
        try {
            // Sends the logged-in user's id as an event through VbkLogStub; any exception, such as
            // one from a missing user model, is printed and ignored.
            VbkLogStub.logEvent(this, "userId", CtripLoginManager.getUserModel().userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress dialog created by download and used by updateDownloadProgress and downloadResult.
     */
    private DownDialog dDialog;

    private void download(String url) {
        // The dialog is shown before the task starts, so every progress update and the final
        // dismiss have a dialog to act on.
        dDialog = new DownDialog(this, null, null);
        dDialog.show();
        new MyDownTask(this).execute(url);
    }

    private void updateDownloadProgress(int progress) {
        dDialog.setBar(progress);
    }

    private void gotoMainActivity() {
        goToMain();
    }

    public void releaseChangeEnv() {
        // Only non-debuggable builds are forced to the production network environment; debuggable
        // builds keep whatever environment was saved.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            ctrip.android.basebusiness.env.Env.saveNetworkEnv(ctrip.android.basebusiness.env.Env.eNetworkEnvType.PRD);
        }
    }

    private void realGoMain() {
        try {
            // Maps the session login status to a destination: 0 signs out, 4 opens phone binding,
            // 5 and 7 phone authentication, 6 and 8 an advisor page, 1 to 3 the home page, and any
            // other value opens nothing. Any exception signs the user out.
            switch (VbkSession.getInstance().getLoginStatus()) {
                case 0: {
                    AndroidUtil.signOut(SplashActivity.this);
                    break;
                }
                case 4: {
                    Bus.callData(SplashActivity.this, "login/mobilePhoneBindActivity", "from_logo_page");
                    break;
                }
                case 5:
                case 7: {
                    Bus.callData(SplashActivity.this, "login/mobilePhoneAuthenticationActivity", "from_logo_page");
                    break;
                }
                case 6:
                case 8: {
                    // A non-empty user type other than A opens the H5 main page, with advisorId
                    // and the advisor id appended directly to the op URL; an empty type or A opens
                    // the native advisor home.
                    if (!TextUtils.isEmpty(VbkSession.getInstance().getUserType()) &&
                                    !VbkSession.getInstance().getUserType().equals("A")) {
                        Bus.callData(SplashActivity.this, "vbk/h5", Env.getOpUrl("main") + "advisorId=" + VbkSession.getInstance().getCurrentUser().AdvisorId, "need_new_model");
                    } else {
                        Bus.callData(SplashActivity.this, "vbk/advisorhome", VbkSession.getInstance().getCurrentUser().AdvisorId);
                    }
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    Bus.callData(SplashActivity.this, "vbk/home");
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            AndroidUtil.signOut(SplashActivity.this);
            e.printStackTrace();
        }
        // Runs after every branch, including the default and the exception path, so the splash
        // closes here in every case.
        finish();
    }

    //去各种身份对应的首页
    private void goToMain() {
        // Restores the serialized user, and any non-zero saved loginstyle, into the session before
        // routing. A wake URL is honoured only for statuses 1, 2, 3, 6 and 8. If its user id query
        // parameter names a different user, a dialog is shown and routing waits for either button.
        // Otherwise OpenManage.openUrl may take the URL and close the splash; if it declines,
        // normal routing follows.
        Log.e(TAG, "goToMain: run");

        VbkUserModel model = (VbkUserModel) VbkStorageUtil.readSerializedPref(this, "userinfo");
        if (model != null) {
            VbkSession.getInstance().setUserModel(model);
        }
        int loginstyle = VbkSharedPrefs.getInt2(SplashActivity.this, "loginstyle");
        // A stored loginstyle of 0 leaves the session status as it was.
        if (loginstyle != 0) {
            VbkSession.getInstance().setLoginStatus(loginstyle);
        }
        int status = VbkSession.getInstance().getLoginStatus();
        //处理唤醒微信推过来的消息
        if (!TextUtils.isEmpty(mWakeupAppUrlStr) && (status == 1 || status == 2 || status == 3 || status == 6 || status == 8)) {
            Uri uri = Uri.parse(mWakeupAppUrlStr);
            String ctripUid = uri.getQueryParameter("ctripuid");

            if (!TextUtils.isEmpty(ctripUid) && !ctripUid.equals(VbkSession.getInstance().getCurrentUser().CtripUid)) {
                new VbkDialogBuilder(mContext)
                        .setContent("请使用微信绑定的携程账号登录后，再查看未读消息")
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setClickListenerInterface(new VbkConfirmDialog.ClickListenerInterface() {
                            @Override
                            public void doCancel() {
                                realGoMain();
                            }

                            @Override
                            public void doConfirm() {
                                realGoMain();
                            }
                        })
                        .create().show();
                // Returns so that routing happens only from the dialog buttons, both of which call
                // realGoMain.
                return;
            } else {
                if (OpenManage.openUrl(this, mWakeupAppUrlStr, status)) {
                    finish();
                    return;
                }
            }
        }
        try {
            // Status 0 goes to the login page; any other value is routed by realGoMain.
            if (VbkSession.getInstance().getLoginStatus() != 0) {
                realGoMain();
            } else {
                jumptoLoginPage();
            }
        } catch (Exception e) {
            AndroidUtil.signOut(SplashActivity.this);
            e.printStackTrace();
        }
    }

    /**
     * 解析唤醒App的url
     */
    private void parseWakeupAppUrl() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String appUrlStr = "";
            if (uri.toString().contains("&")) {
                String[] shares = uri.toString().split("&");
                saveUrlKeyValue(shares);
                String urlStr = shares[0];
                String clickUrl = urlStr.replace("quavanix://link?url=", "");
                appUrlStr = clickUrl.trim();
            } else {
                String clickUrl = uri.toString().replace("quavanix://link?url=", "");
                appUrlStr = clickUrl.trim();
            }
            mWakeupAppUrlStr = StringUtil.decodeString(appUrlStr);
            //拿到了唤醒app 的 url
        }
    }

    private void saveUrlKeyValue(String[] urlKeyValue) {
        // Index 0 is the URL part and is skipped. Each later piece is split on '=': k=v stores k
        // to v, a=b=c stores a to b, and k= or a bare k is skipped because split drops trailing
        // empty strings.
        for (int i = 1; i < urlKeyValue.length; i++) {
            String[] keyValues = urlKeyValue[i].split("=");
            if (keyValues.length > 1) {
                hashMap.put(keyValues[0], keyValues[1]);
            }
        }
    }

    /**
     * Messages for a collected activity are dropped; what 4 starts a download of the URL in obj,
     * what 5 continues to goToMain, and other codes are ignored.
     */
    public static class MyHandler extends Handler {
        private WeakReference<SplashActivity> mActivity;

        MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case 4: {
                        mActivity.get().download((String) msg.obj);
                        break;
                    }
                    case 5: {
                        mActivity.get().goToMain();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Casts the response to VersionModel, stores advisorhome as the user type and timestamp under
     * time, then offers an upgrade only when both version and androidurl are present and the
     * installed version is unknown or compares lower. Cancel posts 5 to continue; confirm posts 4
     * with the download URL.
     */
    private void showNewVersionAppDialog(Object response) {
        mVerData = (VersionModel) response;
        if (mVerData != null) {
            if (!TextUtils.isEmpty(mVerData.advisorhome)) {
                VbkSession.getInstance().setUserType(mVerData.advisorhome);
            }
            if (!TextUtils.isEmpty(mVerData.timestamp)) {
                AndroidUtil.putString(SplashActivity.this, "time", mVerData.timestamp);
            }
            String curversion = AndroidUtil.getVersionName(SplashActivity.this);
            if (!TextUtils.isEmpty(mVerData.version) && !TextUtils.isEmpty(mVerData.androidurl)) {
                // A compareVersion result below zero means the installed version is older than the
                // offered one.
                if (curversion == null || DownLoadUtil.compareVersion(curversion, mVerData.version) < 0) {
                    final VersionModel latestversion = mVerData;
                    ConfirmDialog dialog = new ConfirmDialog(this,
                            mVerData.description,
                            new ConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doCancel() {
                                    Message msg = new Message();
                                    msg.what = 5;
                                    mMyHandler.sendMessage(msg);
                                }

                                @Override
                                public void doConfirm() {
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = latestversion.androidurl;
                                    mMyHandler.sendMessage(msg);
                                }
                            });
                    // Off Wi-Fi the dialog is never forced; on Wi-Fi it follows the server force
                    // flag.
                    if (!AndroidUtil.isWifi(this)) {
                        dialog.setForceOf(false);
                    } else {
                        dialog.setForceOf(mVerData.force);
                    }
                    dialog.show();
                }
            }
        }
    }

    private void jumptoLoginPage() {
        // Marks the login as coming from B and allows the new login page, then starts B login with
        // builder value 14, no ticket and loading shown, and closes the splash.
        SharedPreferenceUtil.putString("loginFrom", "B");
        SharedPreferenceUtil.putBoolean("disableNewLoginPage", false);
        CtripBLoginRequsetModel model = new CtripBLoginRequsetModel.LoginModelBuilder("14").setNeedCtripTicket(false)
                .setShowLoading(true).creat();
        CtripBLoginManager.getInstance().goBLogin(model, this);
        finish();

    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CtripLoginManager.CtripLoginEvent event) {
        // On a successful member login, records loginFrom as C and asks the bus whether a B login
        // is needed; a null answer counts as false, and a true answer starts B login with the
        // user's authentication value.
        if (event.success) {

            final LoginUserInfoViewModel userInfoViewModel = CtripLoginManager.getUserModel();

            if (CtripLoginManager.isMemberLogin() && userInfoViewModel != null) {
                SharedPreferenceUtil.putString("loginFrom", "C");
                Object obj = Bus.callData(this, "tour/isNeedBLogin", new Object[0]);
                boolean needBLogin = obj != null ? ((Boolean) obj).booleanValue() : false;
                if (needBLogin) {
                    Bus.callData(this, "tour/doBLoginByCTicket", userInfoViewModel.authentication);
                }
            }
        }
    }

    //监听登录成功信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BLoginEvents.SMLoginEvent event) {
        // Closes the splash only when B login succeeds with returnCode 0; other codes leave it
        // open.
        if (event.success) {
            ResultModel result = event.result;
            if (result != null && result.returnCode == 0) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus, balancing the registration made in onCreate.
        super.onDestroy();
        CtripEventBus.unregister(this);
    }

    private String getVivoCustomerData(Intent intent) {
        // Turns every non-empty extra key into a JSON field via getString. Bundle.getString yields
        // null for non-string values, and org.json removes a key put with null, so only string
        // extras survive: title=hi plus an int id gives {"title":"hi"}. A null intent gives an
        // empty string, and an intent without extras gives {}.
        if (intent == null) {
            return "";
        }
        String message = "";
        JSONObject jsonObject = new JSONObject();
        Bundle bundle = intent.getExtras();
        try {
            if (bundle != null) {
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        jsonObject.put(key, bundle.getString(key));
                    }
                }
            }
            message = jsonObject.toString();
        } catch (Exception e) {
            ctrip.foundation.util.LogUtil.e(TAG, "getVivoCustomerData exception", e);
        }

        return message;

    }

    private void handlePushMessage(final Intent intent) {
        // Reports that a push notice was opened, but only once the LoginPageConfig category is
        // ready and its pushLogEnable flag is true. The post carries the request head, the
        // message's mid as appNoticeId, status 2 and device local time as yyyy-MM-dd HH:mm:ss, and
        // goes to the appNoticeCallBack URL with a 3000 ms timeout; the response and any failure
        // are ignored.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("LoginPageConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(@Nullable CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                if (configModel != null) {
                    JSONObject configJson = configModel.configJSON();
                    if (configJson != null) {
                        boolean pushLogEnable = configJson.optBoolean("pushLogEnable", false);
                        if (pushLogEnable && intent != null) {

                            CtripPushMessage message = PushUtil.getPushMessage(intent);
                            if (message != null && message.getData() != null) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date(System.currentTimeMillis());
                                String time = format.format(date);
                                String mid = (String) message.getData().get("mid");
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("head", CtripHTTPClientV2.buildRequestHead(null));
                                    json.put("appNoticeId", mid);
                                    json.put("status", "2");
                                    json.put("time", time);

                                    String url = RequestConfig.GetInstance().GetEnvURL("appNoticeCallBack");
                                    CtripHTTPClientV2.getInstance().
                                            asyncPostWithTimeout(url, json.toString(), new HttpCallBack() {
                                                @Override
                                                public void onResponse(String response) {
                                                    Log.e("", "");
                                                }

                                                @Override
                                                public void onFailure(CtripHttpFailure fail) {
                                                    Log.e("", "");
                                                }
                                            }, 3000);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }
        });


    }

    @Override
    public void onNewIntent(Intent intent) {
        // For an intent delivered to an existing splash, only the push report runs; wake URL
        // parsing and routing are not repeated.
        super.onNewIntent(intent);
        handlePushMessage(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Records the boot time each time the window gains focus.
        if (hasFocus) {
            //界面haveFocus ,  记录ready时间
            AppBootUtils.recordBootTimeV2();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Push reporting and intent URL capture run before super.onCreate, using the launch
        // intent. The event bus is registered before showPrivacyDialog, so login events raised by
        // the screens that flow opens reach onEvent.
        VBKTick.start("splash_onCreate");
        VBKTick.start("splash_onCreate - handlePushMessage");
        //上报推送消息到客户端
        handlePushMessage(getIntent());
        VBKTick.end();
        VBKTick.start("splash_onCreate - getUrlByIntent");
        getUrlByIntent(getIntent());
        VBKTick.end();
        super.onCreate(savedInstanceState);
        PageCode = "first_login";
        mContext = this;
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        VBKTick.start("splash_onCreate - setContentView");
        setContentView(R.layout.activity_splash);
        VBKTick.end();
        VBKTick.start("splash_onCreate - registerCtripEventBus");
        CtripEventBus.register(this);
        VBKTick.end();
        VBKTick.start("splash_onCreate - showPrivacyDialog");
        showPrivacyDialog();
        VBKTick.end();
        VBKTick.end();
    }

    public void getUrlByIntent(Intent from_other_app_intent) {
        // Logs every extra with its type, then takes url from a JSON push_payload_key extra; a url
        // query parameter on the argument's data overrides it. When a non-zero loginstyle is saved
        // and the home page has already signalled ready, the URL is sent at once and cleared;
        // otherwise it waits for HomePageReadyEvent.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                //进入程序的时候，把所有intent中的参数都打印到日志中，包括推送
                if (bundle != null) {
                    for (String keyi : bundle.keySet()) {
                        Object value = bundle.get(keyi);
                        LogUtil.e(TAG, String.format("%s %s (%s)", keyi, value, value == null ? "null" : value.getClass().getName()));
                    }
                    String payload = bundle.getString("push_payload_key", "");
                    if (!TextUtils.isEmpty(payload)) {
                        JSONObject payloadJson = new JSONObject(payload);
                        intentUrl = payloadJson.optString("url", "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Extras come from getIntent() but data from the argument, which must not be null because
        // this call sits outside any try.
        Uri data = from_other_app_intent.getData();
        if (data != null) {
            try {

                String scheme = data.getScheme();
                String schemehost = data.getHost();
                intentUrl = StringUtil.decodeString(data.getQueryParameter("url"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            int loginstyle = VbkSharedPrefs.getInt2(SplashActivity.this, "loginstyle");
            if (loginstyle != 0 && !TextUtils.isEmpty(intentUrl) && isRegistered) {
                JSONObject notifyWebPageParams = new JSONObject();
                notifyWebPageParams.put("url", intentUrl);
                CtripEventCenter.getInstance().sendMessage("HomePageActivityURLEvent", notifyWebPageParams);
                intentUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //检测是否注册出homepageReady事件
            registHomePageReadyEvent();
        }
    }

    private void registHomePageReadyEvent() {
        // Registers a HomePageReadyEvent listener on each getUrlByIntent call. When the home page
        // signals ready, isRegistered becomes true and any pending intentUrl is sent once and
        // cleared, so a URL captured before the home page existed still reaches it.
        CtripEventCenter.getInstance()
                .register("HomePageReadyEvent", "HomePageReadyEvent", new CtripEventCenter.OnInvokeResponseCallback() {
                    @Override
                    public void invokeResponseCallback(String pageID, JSONObject params) {
                        try {
                            isRegistered = true;
                            if (!TextUtils.isEmpty(intentUrl)) {
                                JSONObject notifyWebPageParams = new JSONObject();
                                notifyWebPageParams.put("url", intentUrl);
                                CtripEventCenter.getInstance().sendMessage("HomePageActivityURLEvent", notifyWebPageParams);
                                intentUrl = "";
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void requestDorleVio(final String ext) {
        LogUtil.e(TAG, "requestDorleVio in & ext = " + ext);
        // Prefers the user's B uid and falls back to the plain uid; the payload is broadcast only
        // when the restored session user has one of them, so nothing is forwarded without a user.
        String uid = "";
        VbkUserModelUser user = VbkSession.getInstance().getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getCtripBUid())) {
            uid = user.getCtripBUid();
        } else if (user != null && !TextUtils.isEmpty(user.getCtripUid())) {
            uid = user.getCtripUid();
        }
        String providerId = "";
        if (user != null) {
            providerId = String.valueOf(user.getProviderId());
        }

        if (!TextUtils.isEmpty(uid)) {
            broadcastCtripPushReceiver(ext, true);
        }
    }

    private void logAppPushData(String token, String url, String params) {
        // Writes a dev trace of token, url and params; null values are allowed in the map, and any
        // exception is logged.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("url", url);
            map.put("params", params);
            UBTLogUtil.logDevTrace("o_app_push_dev", map);
        } catch (Exception e) {
            ctrip.foundation.util.LogUtil.e(TAG, "logAppPushData exception", e);
        }
    }


    private void parseNotification() {
        if (getIntent() == null) {
            return;
        }
        String pushToken = "";
        if (CTMarketManager.INSTANCE.isGoogleChannel()) {
            pushToken = StorageUtil.getGooglePushToken(BaseApplication.getInstance());
        } else {
            pushToken = StorageUtil.getPushToken(BaseApplication.getInstance());
        }
        if (!TextUtils.isEmpty(pushToken)) {
            if (pushToken.startsWith("OP_")) {
                String push_payload_key = getIntent().getStringExtra("push_payload_key");
                LogUtil.d("push param: " + push_payload_key);
                if (!TextUtils.isEmpty(push_payload_key)) {
                    requestDorleVio(push_payload_key);
                    logAppPushData(pushToken, "", push_payload_key);
                }
            } else {
                Uri data = getIntent().getData();
                if (data != null) {
                    String url = data.toString();
                    String scheme = data.getScheme();
                    String schemehost = data.getHost();
                    String push_payload_key = data.getQueryParameter("push_payload_key");
                    if (scheme != null && schemehost != null && scheme.equals("quavanix")
                            && schemehost.equals("link")) {
                        if (TextUtils.isEmpty(push_payload_key)) {
                            push_payload_key = getVivoCustomerData(getIntent());
                        }
                        if (!TextUtils.isEmpty(push_payload_key)) {
                            requestDorleVio(push_payload_key);
                        }
                    }
                    // Logged for every data URI, whatever its scheme, even when no payload was
                    // found.
                    logAppPushData(pushToken, url, push_payload_key);
                } else {
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        String push_payload_key =
                                extras.getString("push_payload_key", "");
                        if (!TextUtils.isEmpty(push_payload_key)) {
                            requestDorleVio(push_payload_key);
                        }
                    }
                }
            }
        }
    }

    private void broadcastCtripPushReceiver(final String ext, final boolean isFromDorleVio) {
        // Sends an explicit broadcast to this app's push receiver with action
        // action.open.notification, the payload as ext and the dorleVio flag; naming the component
        // means delivery needs no intent-filter match.
        LogUtil.e(TAG, "broadcastCtripPushReceiver in & ext = " + ext);
        Intent intent = new Intent(SplashActivity.this, CtripPushReceiver.class);
        intent.setComponent(new ComponentName(getPackageName(),
                "com.example.vbookingk.receiver.CtripPushReceiver"));
        intent.setAction("action.open.notification");
        intent.putExtra("ext", ext);
        intent.putExtra("dorleVio", isFromDorleVio);
        sendBroadcast(intent);
    }
}
