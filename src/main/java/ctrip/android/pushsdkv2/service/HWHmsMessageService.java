/*
 * Handles Huawei HMS push callbacks. Notification messages are rebroadcast inside the app, new
 * tokens are stored and traced, and token errors are traced with their stack trace. Each override
 * calls the HmsMessageService implementation first, after the PatchProxy check that can take the
 * call entirely.
 */
package ctrip.android.pushsdkv2.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.UBTHelper;
import ctrip.android.pushsdkv2.utils.StorageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 华为推送消息服务
 */
public class HWHmsMessageService extends HmsMessageService {
    private static final String TAG = "HWHmsMessageService";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (PatchProxy.proxy(new Object[]{remoteMessage}, this, changeQuickRedirect, false, 21594,
                new Class[]{RemoteMessage.class}).isSupported) {
            return;
        }
        super.onMessageReceived(remoteMessage);
        // Only messages with a notification are forwarded. The "brand" extra lets a listener on
        // the brand MESSAGE action tell this source from the Honor service, which sends "data"
        // rather than a "message".
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            Intent msgIntent = new Intent();
            msgIntent.setPackage(this.getPackageName());
            msgIntent.setAction("ctrip.android.push.brand.MESSAGE");
            msgIntent.putExtra("message", remoteMessage);
            msgIntent.putExtra("brand", "huawei");
            sendBroadcast(msgIntent);
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{token, bundle}, this, changeQuickRedirect, false, 21592,
                new Class[]{String.class, Bundle.class}).isSupported) {
            return;
        }
        super.onNewToken(token, bundle);
        PushLog.e(TAG, "onNewToken>" + token);
        if(token!= null){
            // The token is stored as "HW_" plus the token, so "abc" becomes "HW_abc".
            StorageUtil.savePushToken(getApplicationContext(),  "HW_" + token, "HW_");
        }
        // The trace runs even when the token is null, recording a null value under onNewToken.
        Map<String, String> diagnostic = new HashMap<>();
        diagnostic.put("onNewToken", token);
        UBTHelper.traceUBT("o_push_hms_code", diagnostic);
    }

    @Override
    public void onTokenError(final Exception e, final Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{e, bundle}, this, changeQuickRedirect, false, 21593,
                new Class[]{Exception.class, Bundle.class}).isSupported) {
            return;
        }
        super.onTokenError(e, bundle);
        PushLog.e(TAG, "onTokenError>" + e);
        Map<String, String> diagnostic = new HashMap<>();
        // The full stack trace is sent, not just the exception's message, under the same event
        // name that onNewToken uses.
        diagnostic.put("onTokenError", Log.getStackTraceString(e));
        UBTHelper.traceUBT("o_push_hms_code", diagnostic);
    }
}
