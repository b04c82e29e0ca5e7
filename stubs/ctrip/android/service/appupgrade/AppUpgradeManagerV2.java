// Stand-in for the maker's base-service SDK (ctrip.android.service.appupgrade): checks for a new package,
// downloads it, hands it to the system installer, and remembers a version the user chose to skip
// (SharedPreferences "AppUpgradeSP", key "ignoreVersion"). The check asks the gateway's upgrade
// service (15766 getChannelPackage) through CTHTTPClient, with the request UpgradeUtil also sends.
package ctrip.android.service.appupgrade;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppUpgradeManagerV2 {

    public static class AppUpgradeRequest {
        public String environment;
        public String channelId;
        public long versionCode;
        public boolean forceUpdate;
        public String appId;
        public String apiLevel;
        public String lang;
        public String version;

        public AppUpgradeRequest(String environment, String channelId, long versionCode) {
            this(environment, channelId, versionCode, false);
        }

        public AppUpgradeRequest(String environment, String channelId, long versionCode, boolean forceUpdate) {
            this.environment = environment;
            this.channelId = channelId;
            this.versionCode = versionCode;
            this.forceUpdate = forceUpdate;
        }
    }

    public static class AppUpgradeResponse {
        public ChannelPackage channelPackage;
    }

    public static void checkUpgrade(AppUpgradeRequest request, final AppUpgradeCallBackV2 callBack) {
        CTHTTPRequest<AppUpgradeResponse> ctRequest = CTHTTPRequest.buildHTTPRequest("15766/json/getChannelPackage",
                request, AppUpgradeResponse.class);
        CTHTTPClient.getInstance().sendRequest(ctRequest, new CTHTTPCallback<AppUpgradeResponse>() {
            public void onResponse(CTHTTPResponse<AppUpgradeResponse> response) {
                if (callBack != null) callBack.doAppUpgradeCallBack(true, response.responseBean);
            }

            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                if (callBack != null) callBack.doAppUpgradeCallBack(false, null);
            }
        });
    }

    /** Downloads the package on a background thread into the app's cache directory; the outcome is told on the main thread. */
    public static void downloadAPK(final String url, final String versionCode, final AppDownloadCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = null;
                try {
                    Context context = application();
                    File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
                    target = new File(dir, "upgrade_" + versionCode + ".apk");
                    HttpURLConnection conn = (HttpURLConnection) new URL(ctrip.android.http.CtripHTTPClientV2.resolveUrl(url)).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    int total = conn.getContentLength();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[16384];
                        int done = 0;
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (callBack != null) {
                                callBack.onDownloadingSize(done, total);
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                    final String path = target.getAbsolutePath();
                    if (callBack != null) {
                        new Handler(Looper.getMainLooper()).post(() -> callBack.onDownloadFinish(path));
                    }
                } catch (Exception e) {
                    if (target != null) {
                        target.delete();
                    }
                    if (callBack != null) {
                        Map<String, String> info = new HashMap<>();
                        info.put("error", String.valueOf(e));
                        callBack.onLogUbt("o_app_upgrade_download_fail", info);
                        new Handler(Looper.getMainLooper()).post(callBack::onDownloadFail);
                    }
                }
            }
        }, "app-upgrade-download").start();
    }

    /** Opens the system installer for the downloaded package (through the app's FileProvider). */
    public static void installApk(String filePath) {
        Context context = application();
        if (context == null || filePath == null) {
            return;
        }
        File file = new File(filePath);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void ignoreAPPVersion(String versionCode) {
        Context context = application();
        if (context != null) {
            context.getSharedPreferences("AppUpgradeSP", Context.MODE_PRIVATE).edit().putString("ignoreVersion", versionCode).apply();
        }
    }

    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
