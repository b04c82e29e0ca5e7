/*
 * Runs the MiPushClient register, resume and pause calls for XiaoMiPushManager, which starts it
 * with one of the three action constants. As an IntentService, it handles each Intent in turn on a
 * worker thread and stops itself once the queue is empty.
 */
package ctrip.android.pushsdkv2.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XMIntentService extends IntentService {

    /**
     * These action strings must match the ones XiaoMiPushManager sets; any other action is
     * ignored.
     */
    public static final String XM_REGISTER_ACTION = "ctrip.android.view.pushv2.xiaomi.register";
    public static final String XM_TURN_ON_ACTION = "ctrip.android.view.pushv2.xiaomi.turnon";
    public static final String XM_TURN_OFF_ACTION = "ctrip.android.view.pushv2.xiaomi.turnoff";
    public static ChangeQuickRedirect changeQuickRedirect;

    public XMIntentService() {
        super("XMIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21597, new Class[]{Intent.class}).isSupported) {
            return;
        }
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(XM_REGISTER_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");
                    // The credentials are checked again here because the Intent extras may be
                    // missing or empty.
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                        MiPushClient.registerPush(getApplicationContext(), appId, appKey);
                    }
                } else if (action.equals(XM_TURN_ON_ACTION)) {
                    // Resume and pause need no extras; like register, both use the application
                    // context.
                    MiPushClient.resumePush(getApplicationContext(), null);
                } else if (action.equals(XM_TURN_OFF_ACTION)) {
                    MiPushClient.pausePush(getApplicationContext(), null);
                }
            }
        }
    }
}
