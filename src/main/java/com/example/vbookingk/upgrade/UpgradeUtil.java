/*
 * Checks the channel-package service for a newer app build and walks the user through updating it.
 * Both checkUpdateApp overloads build a request from the APK's channel extras, the app inner
 * version and the current locale. They then call checkUpgradeNew, which posts the request over
 * HTTP and drops packages whose version matches the stored ignored version. When a package comes
 * back, an AppUpgradeDialog offers skip or update; update either opens Google Play or downloads
 * the APK and then shows an install-or-ignore dialog. The caller's UpdateNextStepCallback goes
 * through checkNonEmptyAndDoNext wherever the flow lets the caller move on.
 */
package com.example.vbookingk.upgrade;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ctrip.android.apkchannelreader.CtripChannelReader;
import ctrip.android.apkpackage.payload_reader.ChannelInfo;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.appupgrade.AppDownloadCallBack;
import ctrip.android.service.appupgrade.AppUpgradeCallBackV2;
import ctrip.android.service.appupgrade.AppUpgradeManagerV2;
import ctrip.android.service.appupgrade.ChannelPackage;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import com.ctrip.ibu.localization.site.IBULocaleManager;

/**
 * 应用内升级工具
 *
 */
public class UpgradeUtil {
    /**
     * Returns the one instance kept in UpgradeUtilHolder; the holder's static field is set when
     * the JVM initializes that nested class on first access, so creation needs no locking here.
     */
    public static UpgradeUtil getInstance() {
        return UpgradeUtilHolder.instance;
    }

    public static class UpgradeUtilHolder {
        public static UpgradeUtil instance = new UpgradeUtil();

        private UpgradeUtilHolder() {
        }
    }

    /**
     * Private, so outside code obtains the instance only through getInstance.
     */
    private UpgradeUtil() {
    }

    /**
     * Relative endpoint path handed to CTHTTPRequest.buildHTTPRequest for the channel-package
     * query.
     */
    private static final String prdUrl = "15766/json/getChannelPackage";

    /**
     * 请求渠道升级包信息，结果通过回调返回
     *
     * @param appUpgradeRequest
     * @param appUpgradeCallBackV2
     */
    public static void checkUpgradeNew(final AppUpgradeManagerV2.AppUpgradeRequest appUpgradeRequest,
                                       final AppUpgradeCallBackV2 appUpgradeCallBackV2) {
        // The given AppUpgradeRequest becomes the request body, and the reply is parsed into
        // AppUpgradeResponse.
        CTHTTPRequest<AppUpgradeManagerV2.AppUpgradeResponse> ctRequest = CTHTTPRequest.buildHTTPRequest(prdUrl,
                appUpgradeRequest, AppUpgradeManagerV2.AppUpgradeResponse.class);
        ctRequest.disableSOTPProxy(true);
        CTHTTPClient.getInstance().sendRequest(ctRequest, new CTHTTPCallback<AppUpgradeManagerV2.AppUpgradeResponse>() {

            @Override
            public void onError(CTHTTPError ctHttpError) {
                // Errors report failure with a null response; the callers in this class check the
                // null response before the success flag, so an error is handled as "no update" and
                // the caller continues.
                appUpgradeCallBackV2.doAppUpgradeCallBack(false, null);
            }

            @Override
            public void onResponse(CTHTTPResponse<AppUpgradeManagerV2.AppUpgradeResponse> ctHttpResponse) {
                if (ctHttpResponse == null) {
                    return;
                }

                if (ctHttpResponse.responseBean != null) {
                    if (ctHttpResponse.responseBean.channelPackage != null) {
                        // A package is hidden only if the request did not demand an update, the
                        // server did not mark it forced, and its versionCode matches the stored
                        // ignored version. Example: stored "812", versionCode "812", both flags
                        // false gives (true, null). Stored "812" with force true still delivers
                        // the package.
                        if (!appUpgradeRequest.forceUpdate && !ctHttpResponse.responseBean.channelPackage.force && isIngoredVersion(ctHttpResponse.responseBean.channelPackage.versionCode)) {
                            appUpgradeCallBackV2.doAppUpgradeCallBack(true, null);
                            return;
                        }
                    }
                }

                // In all other cases the bean is passed on as is, and it may still lack a
                // channelPackage; the callers check for that.
                appUpgradeCallBackV2.doAppUpgradeCallBack(true, ctHttpResponse.responseBean);
            }
        });
    }

    /**
     * Storage namespace and key under which isIngoredVersion reads the ignored version string.
     */
    private static final String AppUpgradeSPName = "AppUpgradeSP";
    private static final String IgnoreVersionKey = "ignoreVersion";

    /**
     * 校验版本号是否被忽略
     *
     * @param versionCode
     * @return
     */
    private static boolean isIngoredVersion(String versionCode) {
        // A null or empty versionCode is never ignored; otherwise the stored string must equal it
        // exactly, so for example "812" and "0812" do not match.
        return !StringUtil.emptyOrNull(versionCode) && CTKVStorage.getInstance().getString(AppUpgradeSPName,
                IgnoreVersionKey,
                "").equals(versionCode);
    }

    /**
     * 回调不为空时调用doNext
     *
     * @param callback
     */
    public void checkNonEmptyAndDoNext(UpdateNextStepCallback callback) {
        // A null callback is accepted, so callers need not supply one; the upgrade flow calls this
        // at each point where the caller may continue.
        if (callback == null) {
            return;
        }
        callback.doNext();
    }

    /**
     * 带有contex入参
     *
     * @param contextWeakReference
     * @param forceUpdate
     * @param callback
     */
    public void checkUpdateApp(WeakReference<FragmentActivity> contextWeakReference, boolean forceUpdate,
                               UpdateNextStepCallback callback) {
        final String environment = Env.getNetworkEnvType().getName();
        AppUpgradeManagerV2.AppUpgradeRequest appUpgradeRequest = null;
        // Any exception while reading channel info or building the request aborts the check and
        // lets the caller continue at once, with no network call.
        try {
            long versionCode = 0L;
            // Defaults sent when the APK has no channel info or no extra-info map.
            String channelId = "01";
            ChannelInfo channelInfo = CtripChannelReader.getChannelInfo(FoundationContextHolder.getApplication());
            if (channelInfo != null) {
                channelInfo.getChannel();
                Map<String, String> mapChannelInfo = channelInfo.getExtraInfo();
                if (mapChannelInfo != null) {
                    try {
                        // channelId is read before the version is parsed, so a bad version keeps
                        // the read channelId. For example, version "abc" or a missing key makes
                        // parseLong throw, and versionCode falls back to 0. A missing "channelId"
                        // key sets channelId to null, not "01".
                        channelId = mapChannelInfo.get("channelId");
                        String versionStr = mapChannelInfo.get("version");
                        versionCode = Long.parseLong(versionStr);
                    } catch (Exception e) {
                        // 版本号解析失败时按0处理
                        versionCode = 0L;
                    }
                }
            }

            appUpgradeRequest = new AppUpgradeManagerV2.AppUpgradeRequest(environment, channelId, versionCode,
                    forceUpdate);
        } catch (Exception e) {
            e.printStackTrace();
            checkNonEmptyAndDoNext(callback);
            return;
        }
        // Sets the request's version field after the constructor has run, taking it from the app
        // inner version code rather than from the channel extras.
        appUpgradeRequest.version = AppInfoConfig.getAppInnerVersionCode();
        String lang = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        if (!TextUtils.isEmpty(lang)) {
            // Locale tags such as "zh_CN" are sent as "zh-CN"; a null or empty locale is assigned
            // unchanged.
            if (lang.contains("_")) {
                lang = lang.replace("_", "-");
            }
        }
        appUpgradeRequest.lang = lang;
        checkUpgradeNew(appUpgradeRequest, new AppUpgradeCallBackV2() {

            /**
             * 回调接口
             *
             * @param isSuccess   更新请求是否成功
             * @param appResponse 更新请求结果的响应
             */
            @Override
            public void doAppUpgradeCallBack(final Boolean isSuccess, AppUpgradeManagerV2.AppUpgradeResponse appResponse) {
                // The null check comes before the success flag because both the error path and the
                // ignored-version path deliver a null response, and this ends both by letting the
                // caller continue.
                if (appResponse == null) {
                    checkNonEmptyAndDoNext(callback);
                    return;
                }
                if (!isSuccess) {
                    checkNonEmptyAndDoNext(callback);
                    return;
                }
                final AppUpgradeManagerV2.AppUpgradeResponse mResponse = appResponse;
                final ChannelPackage channelPackage = mResponse.channelPackage;
                // A reply without a package means no update is offered.
                if (channelPackage == null) {
                    checkNonEmptyAndDoNext(callback);
                    return;
                }
                final String url = channelPackage.packageUrl;
                final WeakReference<FragmentActivity> activity = contextWeakReference;
                // get() returns null if the activity has already been collected; that value is
                // passed on to build and later to showDialogFragment.
                final FragmentActivity baseActivityV2 = activity.get();
                // The package's force flag sets the dialog's force mode, and below it also decides
                // whether the caller may continue before the download.
                final AppUpgradeDialog appUpgradeDialog = new AppUpgradeDialog.AppUpgradeDialogBuilder()
                        .setTitle(channelPackage.title)
                        .setVersionText(channelPackage.versionName)
                        .setMessage(channelPackage.content)
                        .setForceUpdate(channelPackage.force).build(baseActivityV2);
                // Skip closes the dialog and lets the caller continue; it does not record the
                // version as ignored.
                appUpgradeDialog.setNegativeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        appUpgradeDialog.dismiss();
                        checkNonEmptyAndDoNext(callback);
                    }
                }).setUpdateButtonClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // When the market check passes, the store opens instead of a download
                        // starts; the dialog stays up and the callback is not run.
                        if(MarketUtil.shouldOpenGooglePlay()) {
                            MarketUtil.openGooglePlay(FoundationContextHolder.getContext());
                            return ;
                        }
                        Toast.makeText(view.getContext(), "开始下载...", Toast.LENGTH_SHORT).show();
                        // For an optional update the caller continues and the dialog closes before
                        // the download starts. For a forced one the dialog stays up and the
                        // callback is never run on this path.
                        if (!channelPackage.force) {
                            checkNonEmptyAndDoNext(callback);
                            appUpgradeDialog.dismiss();
                        }
                        // Downloads from the package URL, passing the package versionCode;
                        // progress reports are only logged.
                        AppUpgradeManagerV2.downloadAPK(url, mResponse.channelPackage.versionCode, new AppDownloadCallBack() {

                            @Override
                            public void onDownloadingSize(int currentSize, int totalSize) {
                                LogUtil.e("AppUpgradeManager", "size is:" + currentSize + "totalSize is:" + totalSize);
                            }

                            @Override
                            public void onDownloadFinish(String filePath) {
                                Toast.makeText(view.getContext(), "完成下载", Toast.LENGTH_SHORT).show();
                                LogUtil.e("AppUpgradeManager", "download succeed,  path is:" + filePath);
                                // Once the download finishes, a second dialog offers install or
                                // ignore for the saved file.
                                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "AppUpgrade");
                                builder.setDialogTitle("Appdownload").setDialogContext("url:" + filePath).setPostiveText("安装").setNegativeText("忽略").creat();

                                CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel(builder);
                                CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
                                callBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {

                                    @Override
                                    public void callBack() {
                                        // Install hands the downloaded file path to
                                        // AppUpgradeManagerV2.installApk.
                                        AppUpgradeManagerV2.installApk(filePath);
                                    }
                                };
                                callBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {

                                    @Override
                                    public void callBack() {
                                        // Ignoring a forced package finishes the current
                                        // foreground activity. Forced or not, the package
                                        // versionCode is then passed to ignoreAPPVersion.
                                        if (channelPackage.force && FoundationContextHolder.getCurrentActivity() != null) {
                                            FoundationContextHolder.getCurrentActivity().finish();
                                        }
                                        AppUpgradeManagerV2.ignoreAPPVersion(mResponse.channelPackage.versionCode);
                                    }
                                };
                                // The install prompt appears only when the foreground activity is
                                // a FragmentActivity, because its support fragment manager hosts
                                // the dialog; otherwise the finished download gets no prompt.
                                if (FoundationContextHolder.getCurrentActivity() != null
                                        && FoundationContextHolder.getCurrentActivity() instanceof FragmentActivity) {
                                    CtripDialogManager.showDialogFragment(((FragmentActivity) FoundationContextHolder.getCurrentActivity()).getSupportFragmentManager(),
                                            dialogModel, callBackContainer, null, baseActivityV2);
                                }
                            }

                            @Override
                            public void onDownloadFail() {
                                // A failed download only shows a toast; for optional updates the
                                // caller has already continued.
                                CommonUtil.showToast("AppDownload fail..");
                            }

                            @Override
                            public void onLogUbt(String key, Map<String, String> map) {
                            }
                        });
                    }
                });
                // Shown only after both button listeners are attached.
                appUpgradeDialog.show();
            }
        });
    }

    /**
     * Same flow as the three-argument overload, but it also shows text as a toast when no update
     * is offered. For example, a server error or an ignored version yields a null response, so
     * text is toasted and then the caller continues. A null or empty text shows nothing.
     */
    public void checkUpdateApp(WeakReference<FragmentActivity> contextWeakReference, boolean forceUpdate,
                               UpdateNextStepCallback callback, final String text) {
        final String environment = Env.getNetworkEnvType().getName();
        AppUpgradeManagerV2.AppUpgradeRequest appUpgradeRequest = null;
        try {
            long versionCode = 0L;
            String channelId = "01";
            ChannelInfo channelInfo = CtripChannelReader.getChannelInfo(FoundationContextHolder.getApplication());
            if (channelInfo != null) {
                channelInfo.getChannel();
                Map<String, String> mapChannelInfo = channelInfo.getExtraInfo();
                if (mapChannelInfo != null) {
                    try {
                        channelId = mapChannelInfo.get("channelId");
                        String versionStr = mapChannelInfo.get("version");
                        versionCode = Long.parseLong(versionStr);
                    } catch (Exception e) {
                        // 版本号解析失败时按0处理
                        versionCode = 0L;
                    }
                }
            }

            // The request is built exactly as in the other overload: channel extras, falling back
            // to version 0 and channelId "01".
            appUpgradeRequest = new AppUpgradeManagerV2.AppUpgradeRequest(environment, channelId, versionCode,
                    forceUpdate);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request continues without the toast, because the flow
            // ends before any server answer.
            checkNonEmptyAndDoNext(callback);
            return;
        }
        appUpgradeRequest.version = AppInfoConfig.getAppInnerVersionCode();
        String lang = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        if (!TextUtils.isEmpty(lang)) {
            if (lang.contains("_")) {
                // Underscores become hyphens here too, so "en_US" is sent as "en-US".
                lang = lang.replace("_", "-");
            }
        }
        appUpgradeRequest.lang = lang;
        checkUpgradeNew(appUpgradeRequest, new AppUpgradeCallBackV2() {

            /**
             * 回调接口
             *
             * @param isSuccess   更新请求是否成功
             * @param appResponse 更新请求结果的响应
             */
            @Override
            public void doAppUpgradeCallBack(final Boolean isSuccess, AppUpgradeManagerV2.AppUpgradeResponse appResponse) {
                if (appResponse == null) {
                    // The toast covers both the error path and the ignored-version path, since
                    // both arrive here with a null response.
                    if (!TextUtils.isEmpty(text)) {
                        CommonUtil.showToast(text);
                    }
                    checkNonEmptyAndDoNext(callback);
                    return;
                }
                if (!isSuccess) {
                    checkNonEmptyAndDoNext(callback);
                    return;
                }
                final AppUpgradeManagerV2.AppUpgradeResponse mResponse = appResponse;
                final ChannelPackage channelPackage = mResponse.channelPackage;
                if (channelPackage == null) {
                    // A success without a package also counts as "nothing to update", so text is
                    // toasted here as well.
                    if (!TextUtils.isEmpty(text)) {
                        CommonUtil.showToast(text);
                    }
                    checkNonEmptyAndDoNext(callback);
                    return;
                }
                final String url = channelPackage.packageUrl;
                final WeakReference<FragmentActivity> activity = contextWeakReference;
                // May be null if the activity is gone; it is passed on unchanged, as in the other
                // overload.
                final FragmentActivity baseActivityV2 = activity.get();
                final AppUpgradeDialog appUpgradeDialog = new AppUpgradeDialog.AppUpgradeDialogBuilder()
                        .setTitle(channelPackage.title)
                        .setVersionText(channelPackage.versionName)
                        .setMessage(channelPackage.content)
                        .setForceUpdate(channelPackage.force).build(baseActivityV2);
                // Skip dismisses without a toast and lets the caller continue.
                appUpgradeDialog.setNegativeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        appUpgradeDialog.dismiss();
                        checkNonEmptyAndDoNext(callback);
                    }
                })
                        .setUpdateButtonClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // In the market case the dialog stays open and neither the toast
                                // nor the callback runs.
                                if(MarketUtil.shouldOpenGooglePlay()) {
                                    MarketUtil.openGooglePlay(FoundationContextHolder.getContext());
                                    return ;
                                }

                                Toast.makeText(view.getContext(), "开始下载...", Toast.LENGTH_SHORT).show();
                                // Optional updates release the caller before the download begins;
                                // forced ones keep the dialog up.
                                if (!channelPackage.force) {
                                    checkNonEmptyAndDoNext(callback);
                                    appUpgradeDialog.dismiss();
                                }
                                AppUpgradeManagerV2.downloadAPK(url, mResponse.channelPackage.versionCode, new AppDownloadCallBack() {

                                    @Override
                                    public void onDownloadingSize(int currentSize, int totalSize) {
                                        LogUtil.e("AppUpgradeManager", "size is:" + currentSize + "totalSize is:" + totalSize);
                                    }

                                    @Override
                                    public void onDownloadFinish(String filePath) {
                                        // Uses the context of the update button's view, captured
                                        // in this callback, for the completion toast.
                                        Toast.makeText(view.getContext(), "完成下载", Toast.LENGTH_SHORT).show();
                                        LogUtil.e("AppUpgradeManager", "download succeed,  path is:" + filePath);
                                        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                                                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                                                        "AppUpgrade");
                                        builder.setDialogTitle("Appdownload")
                                                .setDialogContext("url:" + filePath).setPostiveText("安装")
                                                .setNegativeText("忽略").creat();

                                        CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel(builder);
                                        CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
                                        callBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {

                                            @Override
                                            public void callBack() {
                                                AppUpgradeManagerV2.installApk(filePath);
                                            }
                                        };
                                        callBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {

                                            @Override
                                            public void callBack() {
                                                // Ignoring a forced package closes the foreground
                                                // activity; every ignore passes the versionCode to
                                                // ignoreAPPVersion.
                                                if (channelPackage.force && FoundationContextHolder.getCurrentActivity() != null) {
                                                    FoundationContextHolder.getCurrentActivity().finish();
                                                }
                                                AppUpgradeManagerV2.ignoreAPPVersion(mResponse.channelPackage.versionCode);
                                            }
                                        };
                                        // Without a FragmentActivity in the foreground, no install
                                        // prompt is shown for the downloaded file.
                                        if (FoundationContextHolder.getCurrentActivity() != null
                                                && FoundationContextHolder.getCurrentActivity() instanceof FragmentActivity) {
                                            CtripDialogManager.showDialogFragment(((FragmentActivity) FoundationContextHolder.getCurrentActivity()).getSupportFragmentManager(),
                                                    dialogModel, callBackContainer, null, baseActivityV2);
                                        }
                                    }

                                    @Override
                                    public void onDownloadFail() {
                                        // Download failure is reported only by a toast; nothing is
                                        // retried.
                                        CommonUtil.showToast("AppDownload fail..");
                                    }

                                    @Override
                                    public void onLogUbt(String key, Map<String, String> map) {
                                    }
                                });
                            }
                        });
                // The upgrade dialog is shown last, once both listeners are set.
                appUpgradeDialog.show();
            }
        });
    }
}
