/*
 * Shares a remote file through Android's system share flow. The flow covers a check of the file's
 * type from its name or URL path, a download with a progress dialog, and a hand-off to another
 * app. `share` is the entry point. It resolves a `CTShareMimeType`, then either opens the URL in a
 * browser or downloads it and builds a SEND or VIEW intent, as two `shareConfig` switches from
 * mobile config decide. The instance keeps the last params for metric logging and the current
 * progress dialog, which several methods show and dismiss on the UI thread. Each attempt, success
 * or failure, logs one `c_share_init_system` metric before the callback is told the outcome.
 */
package ctrip.business.systemshare;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CTSystemShare {

    /**
     * Robust hot-patch hook: each method first calls `PatchProxy.proxy` with this field, and if
     * `isSupported` is set, it returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set at the start of `share` so that `logShareInit` can add the file URL and name to every
     * metric of that attempt; it stays null until the first `share` call.
     */
    private CTSystemShareParams shareParams;

    public enum ShareResult {
        Success, Fail, ;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface ShareCallback {
        void onResult(ShareResult result, String errorMsg);
    }

    private final FragmentActivity activity;
    /**
     * The single progress dialog this instance owns; `showProgressDialog` replaces it and
     * `dismissDialogOnUiThread` closes it.
     */
    private CtripBaseDialogFragmentV2 dialog;

    public CTSystemShare(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the VIEW intent used when the send switch is off, so the receiving app opens the file
     * directly rather than through a chooser.
     */
    private Intent createViewIntent(CTShareMimeType fileType, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileType, uri}, this, changeQuickRedirect, false, 41419, new Class[]{CTShareMimeType.class, Uri.class});
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, fileType.getDataType());
        // The read and write grants let the receiving app open the URI this class hands it without
        // holding its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Builds a SEND intent with the file as `EXTRA_STREAM` and wraps it in a system chooser whose
     * title is the type's suffix.
     */
    private Intent createSendIntent(CTShareMimeType fileType, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileType, uri}, this, changeQuickRedirect, false, 41418, new Class[]{CTShareMimeType.class, Uri.class});
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(fileType.getDataType());
        intent = Intent.createChooser(intent, fileType.getSuffix());
        return intent;
    }

    /**
     * Posts the dismissal to the UI thread so it can be called from the download callback; a null
     * dialog (never shown, or its show failed) is a no-op.
     */
    private void dismissDialogOnUiThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41422, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41430, new Class[0]).isSupported) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismissSelf();
                }
            }
        });
    }

    /**
     * Returns null when params or `fileUrl` are missing, or when no known suffix matches. The name
     * checked is `fileName` if present, else the path of `fileUrl`, so query strings are ignored.
     * For example, a URL path of `/docs/report.pdf` with query `?v=2` gives `/docs/report.pdf`,
     * which matches a type whose suffix is `pdf`. The match uses case-sensitive `endsWith` against
     * "." plus the suffix, so `REPORT.PDF` does not match `pdf`. The first type in
     * `getAllFileType` order that matches wins.
     */
    private static CTShareMimeType resolveMimeType(CTSystemShareParams shareParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareParams}, null, changeQuickRedirect, true, 41414, new Class[]{CTSystemShareParams.class});
        if (proxyResult.isSupported) {
            return (CTShareMimeType) proxyResult.result;
        }
        if (shareParams == null || TextUtils.isEmpty(shareParams.getFileUrl())) {
            return null;
        }

        String url = shareParams.getFileName();
        if (TextUtils.isEmpty(url)) {
            url = Uri.parse(shareParams.getFileUrl()).getPath();
        }
        CTShareMimeType[] shareMimeTypes = CTShareMimeType.getAllFileType();
        for (CTShareMimeType type : shareMimeTypes) {
            if (url != null && url.endsWith("." + type.getSuffix())) {
                return type;
            }
        }
        return null;
    }

    /**
     * The `userSystemShareSendFile` switch picks SEND (the default) or VIEW for the downloaded
     * file.
     */
    private Intent createShareIntent(CTShareMimeType mimeType, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mimeType, uri}, this, changeQuickRedirect, false, 41417, new Class[]{CTShareMimeType.class, Uri.class});
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        if (isSendFileEnabled()) {
            return createSendIntent(mimeType, uri);
        }
        return createViewIntent(mimeType, uri);
    }

    /**
     * Lets callers pre-check support using exactly the same rule `share` applies, so a true result
     * here means `share` will not fail for an unsupported type.
     */
    public static boolean canShare(CTSystemShareParams shareParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareParams}, null, changeQuickRedirect, true, 41413, new Class[]{CTSystemShareParams.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return resolveMimeType(shareParams) != null;
    }

    /**
     * 系统分享开关: 服务端配置 shareConfig 下发
     * systemShareOpenBrowser true 在浏览器中打开, 默认 false
     */
    private static boolean isOpenBrowserEnabled() {
        // Reads `systemShareOpenBrowser` from the `shareConfig` JSON. A missing model or key gives
        // false, and any Throwable while reading or parsing is swallowed and also yields false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41425, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("shareConfig");
            if (model != null) {
                JSONObject jsonObject = JSON.parseObject(model.configContent);
                if (jsonObject.containsKey("systemShareOpenBrowser")) {
                    return jsonObject.getBooleanValue("systemShareOpenBrowser");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 系统分享开关: 服务端配置 shareConfig 下发
     * userSystemShareSendFile false  使用VIEW_INTENT，true使用SEND_INTENT, 默认 true
     */
    static boolean isSendFileEnabled() {
        // Same lookup as `isOpenBrowserEnabled`, but for `userSystemShareSendFile`. When the
        // model, the key or the parse is missing, it falls back to true, which selects the SEND
        // intent.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41426, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("shareConfig");
            if (model != null) {
                JSONObject jsonObject = JSON.parseObject(model.configContent);
                if (jsonObject.containsKey("userSystemShareSendFile")) {
                    return jsonObject.getBooleanValue("userSystemShareSendFile");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds one metric with a value of 0 and attaches the context as tags. A null uri is logged
     * as an empty string, and a null mimeType as a null `dataType`. The current send switch is
     * recorded too, and the file URL and name are added only once `share` has stored params.
     */
    private void logShareInit(Uri uri, CTShareMimeType mimeType, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{uri, mimeType, errorMsg}, this, changeQuickRedirect, false, 41424, new Class[]{Uri.class, CTShareMimeType.class, String.class}).isSupported) {
            return;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("url", uri != null ? uri.toString() : "");
        ext.put("dataType", mimeType != null ? mimeType.getDataType() : null);
        ext.put("errorMsg", errorMsg);
        ext.put("userSystemShareSendFile", String.valueOf(isSendFileEnabled()));
        if (shareParams != null) {
            ext.put("fileUrl", shareParams.getFileUrl());
            ext.put("fileName", shareParams.getFileName());
        }
        UBTLogUtil.logMetric("c_share_init_system", 0f, ext);
    }

    /**
     * Returns true once the hand-off to `openThirdApp` is made, not when another app actually
     * receives the file. A null type, a finishing or destroyed activity, or any exception gives
     * false. Every path falls through to exactly one `logShareInit` call.
     */
    private boolean tryShareFileInternal(String filePath, CTShareMimeType shareMimeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, shareMimeType}, this, changeQuickRedirect, false, 41416, new Class[]{String.class, CTShareMimeType.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        String errorMsg = null;
        Uri uri = null;
        if (shareMimeType != null) {
            try {
                // The URI is fetched before the activity check so that a failure here is still
                // caught and logged together with any URI already obtained.
                uri = ShareUriProvider.getShareUri(filePath);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    errorMsg = "Activity isDestroyed";
                } else {
                    Intent shareIntent = createShareIntent(shareMimeType, uri);
                    Map<String, String> ext = new HashMap<>();
                    ext.put("appName", "pdf浏览");
                    ext.put("source", "share");

                    // `openThirdApp` is given the intent and the extras, but the intent is started
                    // only from `onPositiveClick`; a negative click drops it without notifying
                    // anyone.
                    FoundationLibConfig.getBaseInfoProvider().openThirdApp(activity, shareIntent, ext, new FoundationLibConfig.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41428, new Class[0]).isSupported) {
                                return;
                            }
                            activity.startActivity(shareIntent);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.toString();
            }
        }

        logShareInit(uri, shareMimeType, errorMsg);
        return result;
    }


    /**
     * Opens the remote URL itself in a VIEW activity instead of downloading it. Failure reports
     * the exception message, and the metric is logged with a null uri because no local share URI
     * exists on this path.
     */
    private boolean openInBrowser(String url, CTShareMimeType shareMimeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, shareMimeType}, this, changeQuickRedirect, false, 41420, new Class[]{String.class, CTShareMimeType.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String errorMsg = null;
        boolean result;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is ORed into any existing flags.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            result = true;
        } catch (Exception e) {
            result = false;
            errorMsg = e.getMessage();
        }
        logShareInit(null, shareMimeType, errorMsg);
        return result;
    }


    /**
     * Runs on the UI thread. It closes any earlier dialog before showing a new one, so at most one
     * progress dialog is tracked. Exceptions from showing it are swallowed, which leaves the
     * previous reference in `dialog`.
     */
    private void showProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41421, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41429, new Class[0]).isSupported) {
                    return;
                }
                try {
                    FragmentActivity activity = CTSystemShare.this.activity;
                    if (activity == null || activity.getSupportFragmentManager() == null) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismissSelf();
                    }

                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                            CtripDialogType.PROGRESS, "H5FileShare");
                    // The dialog can be cancelled with the back key, but not by tapping outside
                    // it.
                    builder.setBackable(true).setBussinessCancleable(true).setSpaceable(false);
                    dialog = (CtripBaseDialogFragmentV2) CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), null, activity);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Shows the progress dialog before requesting the file, so the dialog is visible during the
     * download. The callback then dismisses it and decides the outcome.
     */
    private void downloadAndShare(CTSystemShareParams shareParams, final CTShareMimeType mimeType, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{shareParams, mimeType, callback}, this, changeQuickRedirect, false, 41415, new Class[]{CTSystemShareParams.class, CTShareMimeType.class, ShareCallback.class}).isSupported) {
            return;
        }
        showProgressDialog();
        ShareFileDownloader.requestFile(shareParams, mimeType, new ShareFileDownloader.DownloadCallback2() {

            @Override
            public void onResult(String filePath, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{filePath, errorMsg}, this, changeQuickRedirect, false, 41427, new Class[]{String.class, String.class}).isSupported) {
                    return;
                }
                dismissDialogOnUiThread();
                // An empty path or a file that is not on disk counts as a download failure. The
                // downloader's own error message goes to the metric only, while the callback gets
                // the fixed text "Download file fail".
                if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                    logShareInit(null, mimeType, errorMsg);
                    if (callback != null) {
                        callback.onResult(ShareResult.Fail, "Download file fail");
                    }
                } else {
                    final boolean result = tryShareFileInternal(filePath, mimeType);
                    if (callback != null) {
                        callback.onResult(result ? ShareResult.Success : ShareResult.Fail, result ? null : "share fail");
                    }
                }
            }
        });
    }

    /**
     * Must be called with a resolvable file. An unsupported type is logged and reported as Fail
     * immediately, with no dialog and no download. Past that check, `shareParams` is known to be
     * non-null, because `resolveMimeType` returns null for null params.
     */
    public void share(CTSystemShareParams shareParams, ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{shareParams, callback}, this, changeQuickRedirect, false, 41412, new Class[]{CTSystemShareParams.class, ShareCallback.class}).isSupported) {
            return;
        }
        this.shareParams = shareParams;
        CTShareMimeType mimeType = resolveMimeType(shareParams);
        if (mimeType == null) {
            logShareInit(null, null, "Not Supported mimeType");
            if (callback != null) {
                callback.onResult(ShareResult.Fail, "Not Supported mimeType");
            }
            return;
        }

        final String url = shareParams.getFileUrl();
        // The browser is used only when its switch is on and `fileExists` reports the URL's file
        // as absent; otherwise, including when the switch is off, the file goes through download
        // and share.
        if (!isOpenBrowserEnabled() || ShareFileDownloader.fileExists(url)) {
            downloadAndShare(shareParams, mimeType, callback);
        } else {
            boolean result = openInBrowser(url, mimeType);
            if (callback != null) {
                callback.onResult(result ? ShareResult.Success : ShareResult.Fail, result ? null : "open Browser fail");
            }
        }
    }

    /**
     * Public way for the owner to close the progress dialog, for example when leaving before the
     * download callback arrives.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41423, new Class[0]).isSupported) {
            return;
        }

        dismissDialogOnUiThread();
    }
}
