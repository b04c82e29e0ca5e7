// Stand-in for the app-info helper that the maker's IM bridge is given (not in the first commit), written by this project.
package ctrip.android.imbridge.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.service.clientinfo.ClientID;

/** The app's answers to the IM library's questions about the app (registered in CTIMHelperHolder). */
public class CTIMAPPInfoHelperImpl extends CTIMAPPInfoHelper {

    @Override
    public Context getApplicationContext() {
        return BaseContextUtil.getApplicationContext();
    }

    @Override
    public boolean isAPPForeground(Context context) {
        // ActivityManager.getMyMemoryState fills the record for the calling process, so the
        // context argument is never read.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Only IMPORTANCE_FOREGROUND counts, so a process that is merely visible or runs a
        // foreground service reports false.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    public boolean isAPPNotifyEnabled() {
        // Reads the app-wide notification switch through getApplicationContext, which comes from
        // BaseContextUtil.
        return NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
    }

    @Override
    public void jumpToAPPDetail() {
        Context context = getApplicationContext();
        // The intent opens the system app-details screen for this package. FLAG_ACTIVITY_NEW_TASK
        // is needed because an application context, not an Activity, starts it.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getVersionName(Context context) {
        // Any failure, including an unknown package, yields "" rather than null, so callers get a
        // string in every case.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String currentHttpVersion(String baseURL) {
        // The baseURL argument is ignored, so every URL gets the same version from IMSDKConfig.
        return IMSDKConfig.currentHttpVersion();
    }

    @Override
    public String currentSourceID(String key) {
        // The key is ignored, so every key gets the same source id.
        return IMSDKConfig.currentSourceID();
    }

    @Override
    public String getClientID() {
        return ClientID.getClientID();
    }

    @Override
    public String getLocaleName() {
        // Locale.toString joins language and country with an underscore, for example "zh_CN".
        return Locale.getDefault().toString();
    }

    @Override
    public List<Integer> getIbuBizTypes() {
        // The list is immutable and empty, so a caller that adds to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public boolean noNeedInsertCov(String url) {
        return false;
    }

    @Override
    public boolean useNewIMList() {
        return false;
    }
}
