/*
 * Handles Honor push callbacks. Data messages are rebroadcast inside the app, tagged with brand
 * "honor", and non-empty new tokens are stored with an "HN_" prefix. Each override first lets
 * PatchProxy take the call.
 */
package ctrip.android.pushsdkv2.service;

import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.foundation.util.LogUtil;

public class MyHonorMessageService extends HonorMessageService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21595,
                new Class[]{HonorPushDataMsg.class}).isSupported) {
            return;
        }
        super.onMessageReceived(msg);
        if(msg!=null){
            LogUtil.d("HonorPush", "onMessageReceived>" + msg.getData());
        }
        // Only the message's data is forwarded, under the "data" extra, not the message object
        // itself. Messages without data are only logged above.
        if(msg!=null && msg.getData()!=null){
            Intent msgIntent = new Intent();
            msgIntent.setPackage(getPackageName());
            msgIntent.setAction("ctrip.android.push.brand.MESSAGE");
            msgIntent.putExtra("data", msg.getData());
            msgIntent.putExtra("brand", "honor");
            sendBroadcast(msgIntent);
        }
    }

    @Override
    public void onNewToken(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 21596, new Class[]{String.class}).isSupported) {
            return;
        }
        // Empty or null tokens are ignored; otherwise a token "abc" is stored as "HN_abc".
        if(!TextUtils.isEmpty(s)){
            StorageUtil.savePushToken(getApplicationContext(),  "HN_" + s, "HN_");
            LogUtil.d("HonorPush-onNewToken>", s);
        }
    }
}
