/*
 * Receives MiPush SDK callbacks. Pass-through messages are ignored, while notification arrival,
 * notification clicks and command results are only logged. A successful registration result is
 * stored as the push token. Each handler first lets PatchProxy take the call and returns when it
 * reports the call as supported.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import ctrip.android.pushsdkv2.utils.StorageUtil;

import java.util.List;

/**
 * 小米推送
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {
    private static final String TAG = "XiaoMiPushReceiver";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) { }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 21587,
                new Class[]{Context.class, MiPushMessage.class}).isSupported) {
            return;
        }
        Log.e("pushdebug", "onNotificationMessageArrived 2>" + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 21586,
                new Class[]{Context.class, MiPushMessage.class}).isSupported) {
            return;
        }
        Log.e("pushdebug", "onNotificationMessageClicked>" + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 21589,
                new Class[]{Context.class, MiPushCommandMessage.class}).isSupported) {
            return;
        }
        Log.e(TAG, message.getCommand());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 21588,
                new Class[]{Context.class, MiPushCommandMessage.class}).isSupported) {
            return;
        }
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();

        // The registration id is the first command argument; with a null or empty list it stays
        // null.
        String regId = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;

        // Only a "register" command with result code 0 is stored; other commands and failed
        // results are ignored here.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The token is saved with an "XM_" prefix and "XM_" passed as the second argument,
                // so regId "abc" is stored as "XM_abc", matching how the Huawei and Honor services
                // store theirs.
                StorageUtil.savePushToken(context, "XM_" + regId, "XM_");
                Log.e(TAG, regId);
            }
        }
    }
}
