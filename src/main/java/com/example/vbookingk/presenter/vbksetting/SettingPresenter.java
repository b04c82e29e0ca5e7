/*
 * Runs an in-app update. doVerUpdater shows a confirm dialog whose text is fetched over the Bus.
 * On confirm it reads the download URL from the mobile config, opens a progress dialog and starts
 * MyDownTask. The task downloads the APK on a background thread, reports percent progress to the
 * dialog, and records the file and a success flag in fields of the presenter. onPostExecute then
 * dismisses the dialog and either starts the system package installer for that file or shows a
 * failure toast.
 */
package com.example.vbookingk.presenter.vbksetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.example.vbookingk.component.ConfirmDialog;
import com.example.vbookingk.component.DownDialog;
import com.example.vbookingk.interfaces.vbksetting.VbkSettingHttpCallback;
import com.example.vbookingk.interfaces.vbksetting.VbkSettingInterface;
import com.example.vbookingk.model.com.AdvisorHomeTool;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.bus.Bus;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SettingPresenter implements VbkSettingHttpCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownDialog mDialog;
    private Activity mCtx;
    private VbkSettingInterface mView;
    private static final int ERROR = 1;
    private static final int SUCCESS = 2;
    private static final int NEWEST = 3;
    private static final int CONFIRM = 4;
    private static final int SHOEW_DOWNLOAD_DIALOG = 5;
    /**
     * Written by the background task and read in onPostExecute; AsyncTask makes writes done in
     * doInBackground visible to onPostExecute.
     */
    private File mDownLoadVbkFile;
    private boolean isDownLoadVbkSuccess;

    public SettingPresenter(Activity ctx, VbkSettingInterface view) {
        mCtx = ctx;
        mView = view;
    }

    public void doVerUpdater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(44866);
        // The dialog text is looked up by key through the Bus, and the cast assumes a String
        // result.
        String msg = (String) Bus.callData(mCtx, "vbk/getSharkString", "key.vbk.app.force.update.version.des");
        ConfirmDialog dialog = new ConfirmDialog(mCtx, msg, new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7013, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(41602);
                // A null URL, which includes any config read or parse failure, makes confirm do
                // nothing: no progress dialog and no download.
                String url = getConfigDownloadUrl();
                if (!(url == null)) {
                    // A new DownDialog is assigned on each confirm, and the task's progress and
                    // completion callbacks use whatever mDialog holds when they run.
                    mDialog = new DownDialog(mCtx, null, null);
                    mDialog.show();
                    new MyDownTask().execute(url);
                }
                AppMethodBeat.o(41602);
            }

            @Override
            public void doCancel() {
            }
        });
        dialog.show();
        AppMethodBeat.o(44866);
    }

    private String getConfigDownloadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7011, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        AppMethodBeat.i(44886);
        AdvisorHomeTool tool = null;
        try {
            // A missing config model or empty content is replaced by an empty string before
            // parsing.
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("AdvisorHomePage");
            String cfg = (configModel == null || TextUtils.isEmpty(configModel.configContent) ? "" : configModel.configContent);
            // Parsed in two steps: first into a generic JSONObject, then its string form into
            // AdvisorHomeTool, whose downloadUrl is returned.
            JSONObject obj = JSON.parseObject(cfg);
            tool = JSONObject.parseObject(obj.toString(), AdvisorHomeTool.class);
        } catch (Exception ignored) {
            AppMethodBeat.o(44886);
            return null;
        }
        String downloadUrl = tool != null ? tool.downloadUrl : null;
        AppMethodBeat.o(44886);
        return downloadUrl;
    }

    @Override
    public void setVerUpdater(Object data) {
    }

    @Override
    public void onError(Object data) {
    }

    /**
     * Takes the URL as its single parameter and publishes integer percentages. Its own body
     * returns null, so the outcome is carried by isDownLoadVbkSuccess instead.
     */
    public class MyDownTask extends AsyncTask<String, Integer, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyDownTask() {
        }

        @Override
        public Integer doInBackground(String... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7014, new Class[]{String[].class}, Integer.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            AppMethodBeat.i(30430);
            HttpURLConnection conn = null;
            FileOutputStream os = null;
            InputStream stream = null;
            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                // mDownLoadVbkFile is set before connecting, so it can be non-null after a failed
                // download; onPostExecute checks isDownLoadVbkSuccess before using it.
                mDownLoadVbkFile = AndroidUtil.newFile("vbk", "vbk.apk");
                os = new FileOutputStream(mDownLoadVbkFile);
                conn.connect();
                byte[] buf = new byte[1024];
                int len;
                int progress = 0;
                if (conn.getResponseCode() == 200) {
                    // Percent is bytes read divided by Content-Length, times 100: for example
                    // 512000 of 2048000 bytes gives 0.25 × 100 = 25.
                    int fileSize = conn.getContentLength();
                    stream = conn.getInputStream();
                    while ((len = stream.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        progress += len;
                        this.publishProgress((int) (((float) progress / fileSize) * 100));
                    }
                    // Closed here on success; the finally block closes them again and also covers
                    // failures part way through.
                    stream.close();
                    os.close();
                    conn.disconnect();
                    isDownLoadVbkSuccess = true;
                } else {
                    // A status other than 200 counts as failure, and the body is not read.
                    isDownLoadVbkSuccess = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isDownLoadVbkSuccess = false;
            } finally {
                FileUtil.closeQuietly(stream);
                FileUtil.closeQuietly(os);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            AppMethodBeat.o(30430);
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 7015, new Class[]{Integer[].class}, Void.TYPE).isSupported) {
                return;
            }
            AppMethodBeat.i(30442);
            // Runs on the UI thread, and the first value is the percent published in
            // doInBackground.
            mDialog.setBar((int) values[0]);
            super.onProgressUpdate(values);
            AppMethodBeat.o(30442);
        }

        @Override
        public void onPostExecute(Integer integer) {
            if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 7016, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            AppMethodBeat.i(30477);
            // The dialog is dismissed on both success and failure, before the outcome is handled.
            mDialog.dismiss();
            if (isDownLoadVbkSuccess) {
                Uri apkFileUri;
                // Download apk file successfully
                if (mDownLoadVbkFile == null) {
                    LogUtil.e("Download apk failed,empty apk uri");
                    AppMethodBeat.o(30477);
                    return;
                }
                // A missing file ends the method quietly, with no toast or log.
                if (!mDownLoadVbkFile.exists()) {
                    AppMethodBeat.o(30477);
                    return;
                }
                Intent installIntent = new Intent();
                installIntent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK lets the installer start as its own task.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apkFileUri = FileProvider.getUriForFile(mCtx, "ctrip.quavanix.link.fileprovider", mDownLoadVbkFile);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
                } else {
                    apkFileUri = Uri.fromFile(mDownLoadVbkFile);
                    installIntent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
                }
                try {
                    // If no activity handles the install intent, the exception is logged and
                    // nothing else happens.
                    mCtx.startActivity(installIntent);
                } catch (Exception e) {
                    LogUtil.e("SettingPresenter", "Start system install activity exception: %s" + e.getLocalizedMessage());
                }
            } else {
                // Covers network exceptions, non-200 responses and any other exception during the
                // download.
                Toast.makeText(mCtx, "下载失败", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(integer);
            AppMethodBeat.o(30477);
        }
    }
}
