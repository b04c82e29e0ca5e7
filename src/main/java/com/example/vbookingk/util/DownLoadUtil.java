/*
 * Checks the server's version against the installed one and, for a newer version marked force,
 * shows an upgrade dialog whose confirm button downloads the APK and opens the system installer.
 * Control runs from checkUp to showUpgradeDialog on the UI thread, then to downloadApk, which
 * enqueues the file with DownloadManager and registers a completion receiver. That receiver hands
 * the finished file to installApk. downloadManager and downloadId are the state downloadApk leaves
 * for that receiver, and the receiver stays registered on the stored context until
 * unRegisterReceiver is called.
 */
package com.example.vbookingk.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.example.vbookingk.component.DownloadDialog;
import com.example.vbookingk.model.VersionModel;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.GetVersionSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;

public class DownLoadUtil {
    private static final String TAG = "DownloadUtils";
    /**
     * Hot-patch handle passed to the PatchProxy.proxy calls below; when a call reports
     * isSupported, the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private DownloadDialog downloadDialog;
    private DownloadManager downloadManager;
    /**
     * Id of the download the receiver installs; 0 means none has been enqueued yet, and each new
     * download replaces it after removing the previous one.
     */
    private long downloadId = 0;

    private boolean force = false;

    public DownLoadUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Any of the three disabled states of the system download provider gives false, as does any
     * exception, such as the one thrown when that package is absent; default and enabled states
     * give true.
     */
    private static boolean canDownloadState(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,7641,new Class[]{Context.class});
        if(result.isSupported){
            return (Boolean) result.result;
        }
        try {
            int state = context.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns a URI into a file path: a missing or file scheme yields the URI's path, a content
     * scheme yields the DATA column of the first row, and any other scheme, a null cursor or an
     * empty result yields null.
     */
    private String getRealFilePath(final Context context, final Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,uri},this,changeQuickRedirect,false,7644,new Class[]{Context.class,Uri.class});
        if(result.isSupported){
            return (String) result.result;
        }
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor;
            try {
                cursor = DownLoadUtilHook.query(context.getContentResolver(), uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            } catch (Exception e) {
                // The failure is rethrown as is, not wrapped, and installApk catches it and gives
                // up; the throw also tells the compiler this branch ends, so cursor is assigned
                // below.
                throw sneakyThrow(e);
            }
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Resolves the download's URI to a path, rewraps that file as a FileProvider content URI and
     * asks the system to open it as an APK; a null URI, an unresolved path or a missing file ends
     * the call with nothing launched.
     */
    private void installApk(final Uri apkUri, final Context context) {
        if(PatchProxy.proxy(new Object[]{apkUri,context},this,changeQuickRedirect,false,7645,new Class[]{Uri.class,Context.class}).isSupported){
            return;
        }
        if (null == apkUri) {
            LogUtil.e("Download apk failed,empty apk uri");
            return;
        }
        LogUtil.d("DownloadUtils", "Download apk finish ,apkUri:%s" + apkUri.toString());
        String apkPath;
        try {
            apkPath = getRealFilePath(context, apkUri);
        } catch (Exception e) {
            LogUtil.e(TAG, "Resolve apk path exception: %s" + e.getLocalizedMessage());
            return;
        }
        if (apkPath == null) {
            LogUtil.e("Download apk failed,empty apk path");
            return;
        }
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) return;
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        // The context can be the receiver's rather than an activity, and starting an activity from
        // a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = FileProvider.getUriForFile(context, "ctrip.quavanix.link.fileprovider", apkFile);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(install);
        } catch (Exception e) {
            LogUtil.e(TAG, "Start system install activity exception: %s" + e.getLocalizedMessage());
        }
    }

    /**
     * Posts to the UI thread whatever thread the version callback arrived on; each call re-sets
     * the click listener, version text and force flag on the same lazily built dialog before
     * showing it.
     */
    private void showUpgradeDialog(VersionModel model) {
        if(PatchProxy.proxy(new Object[]{model},this,changeQuickRedirect,false,7640,new Class[]{VersionModel.class}).isSupported){
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7650,new Class[0]).isSupported){
                    return;
                }
                if (downloadDialog == null) {
                    downloadDialog = new DownloadDialog(mContext);
                }
                downloadDialog.setOnUpgradeClickListener(new DownloadDialog.ClickListenerInterface() {
                    @Override
                    public void ok() {
                        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7651,new Class[0]).isSupported){
                            return;
                        }
                        // Only a non-empty string from Bus for this key replaces the button text;
                        // otherwise the dialog keeps its current label.
                        String str = (String) Bus.callData(mContext, "vbk/getSharkString", "key.vbk.app.force.update.loading");
                        if (!TextUtils.isEmpty(str)) {
                            downloadDialog.setBtnText(str);
                        }
                        downloadApk(model.androidurl, "vbk");
                    }
                });
                downloadDialog.setVersionText(model.version);
                downloadDialog.setForce(model.force);
                downloadDialog.show();

            }
        });
    }


    /**
     * Shows the dialog only when the request succeeded, both version strings are non-null, the
     * local one is lower and the model is marked force. For example local "8.2.0" against server
     * "8.10" compares 8 with 8, then 2 with 10, giving -1; a newer version without force shows
     * nothing.
     */
    public void checkUp() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7639,new Class[0]).isSupported){
            return;
        }
        GetVersionSender.getInstance().send(new BaseSender.CallBackObject_() {
            public void CallbackFunction(boolean isSuccess, VersionModel model) {
                if(PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0),model},this,changeQuickRedirect,false,7648,new Class[]{Boolean.TYPE,VersionModel.class}).isSupported){
                    return;
                }
                if (isSuccess) {
                    String myVersion = AndroidUtil.getVersionName(mContext);
                    if (model.version != null) {
                        if (myVersion != null && ((compareVersion(myVersion, model.version) < 0))) {
                            if (model.force) {
                                showUpgradeDialog(model);
                            }
                        }
                    }
                }
            }

            @Override
            public void CallbackFunction(boolean isSuccess, Object model) {
                if(PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), model},this,changeQuickRedirect,false,7649,new Class[]{Boolean.TYPE, Object.class}).isSupported){
                    return;
                }
                CallbackFunction(isSuccess, (VersionModel) model);
            }
        });
    }


    /**
     * Whichever download the broadcast reports, it looks up the id in downloadId, so it works on
     * the most recently enqueued file; getUriForDownloadedFile gives null for an unsuccessful
     * download, which installApk logs and drops.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(PatchProxy.proxy(new Object[]{context,intent},this,changeQuickRedirect,false,7652,new Class[]{Context.class,Intent.class}).isSupported){
                return;
            }
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                Uri contentUri = downloadManager.getUriForDownloadedFile(downloadId);
                installApk(contentUri, context);
            }
        }
    };


    public void downloadApk(String downloadURL, String description) {
        if(PatchProxy.proxy(new Object[]{downloadURL,description},this,changeQuickRedirect,false,7642,new Class[]{String.class,String.class}).isSupported){
            return;
        }
        if (canDownloadState(mContext)) {
            String apkName=downloadURL.substring(downloadURL.lastIndexOf("/")+1);
            DownloadManager.Request request = null;
            try {
                // The Request constructor throws IllegalArgumentException for URIs that are not
                // http or https; such a URL is logged and nothing is enqueued.
                request = new DownloadManager.Request(Uri.parse(downloadURL));
            } catch (Exception e) {
                LogUtil.d(TAG, "downLoad failed :%s" + e.getLocalizedMessage());
                return;
            }
            request.setDescription(description);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
            downloadManager = (DownloadManager) mContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // Only one download is tracked: the previous one is removed, which also deletes its
            // file, before the new id is stored.
            if (downloadId != 0) {
                downloadManager.remove(downloadId);
            }
            downloadId = downloadManager.enqueue(request);
            // Context.RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending
            // to this receiver; the system's completion broadcast still arrives.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_NOT_EXPORTED);
            }else{
                mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadURL));
            mContext.startActivity(intent);
        }

    }

    /**
     * Calling this before any download registered the receiver, or calling it twice, makes
     * unregisterReceiver throw IllegalArgumentException, which is caught and printed.
     */
    public void unRegisterReceiver() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7643,new Class[0]).isSupported){
            return;
        }
        if (mContext != null) {
            if (receiver != null) {
                try {
                    mContext.unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Compares dotted version strings part by part, numerically.
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Loops to the longer array's length; a missing part counts as 0, so "1.2" equals "1.2.0",
        // and the first unequal part decides through Long.compare's -1 or 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length) return 0;
        // Keeps only the digits before the first non-digit: "12-beta" gives 12, while "rc1" gives
        // an empty string and so 0. More digits than a long holds make parseLong throw
        // NumberFormatException.
        String digits = parts[i].trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the given exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and no value
        // is ever returned.
        throw (T) thrown;
    }
}
