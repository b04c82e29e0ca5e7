/*
 * Reads the Xiaomi push credentials from the app manifest's meta-data and drives the MiPush SDK
 * through XMIntentService. The constructor loads appId and appKey once. registerPush, turnOnPush
 * and turnOffPush each wrap an action in an Intent and start that service, which makes the actual
 * MiPushClient call, while getPushToken asks the SDK directly. Every public method first lets
 * PatchProxy take the call and returns early when it reports the call as supported.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.xiaomi.mipush.sdk.MiPushClient;

import ctrip.android.pushsdkv2.service.XMIntentService;

/**
 * 小米推送
 */
public class XiaoMiPushManager extends BasePushManager {
    private static final String TAG = "XiaoMiPushManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appId;
    private String appKey;

    /**
     * Every "XM_" occurrence is stripped, so meta-data "XM_12345" becomes "12345". A missing
     * meta-data bundle or key throws inside the try and is only logged; the affected field then
     * stays null and registerPush refuses to register.
     */
    public XiaoMiPushManager(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData.getString("XIAOMI_APP_ID");
            appKey = info.metaData.getString("XIAOMI_APP_KEY");
            appId = appId.replace("XM_", "");
            appKey = appKey.replace("XM_", "");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public String getPushToken(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21578,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the id held by the MiPush SDK, without the "XM_" prefix that XiaoMiPushReceiver
        // adds when storing it.
        return MiPushClient.getRegId(context);
    }

    @Override
    public void registerPush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21577, new Class[]{Context.class}).isSupported) {
            return;
        }
        // Both credentials are needed, so this stops registration when the constructor could not
        // read them.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "XM AppId or AppKey is null");
            return;
        }
        try {
            Intent intent = new Intent(context, XMIntentService.class);
            intent.putExtra("appId", appId);
            intent.putExtra("appKey", appKey);
            intent.setAction(XMIntentService.XM_REGISTER_ACTION);
            // startService may throw; any Throwable is swallowed so callers are never interrupted.
            context.startService(intent);
        } catch (Throwable e) {}
    }

    @Override
    public void turnOnPush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21579, new Class[]{Context.class}).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent(context, XMIntentService.class);
            intent.setAction(XMIntentService.XM_TURN_ON_ACTION);
            context.startService(intent);
        } catch (Throwable e) {}
    }

    @Override
    public void turnOffPush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21580, new Class[]{Context.class}).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent(context, XMIntentService.class);
            intent.setAction(XMIntentService.XM_TURN_OFF_ACTION);
            context.startService(intent);
        } catch (Throwable e) {}
    }
}
