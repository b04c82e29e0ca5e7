/*
 * Recognizes push messages whose data marks them as VoIP and turns an incoming-call event into a
 * call start on VoipManager. isVoipPush checks the businessType entry of the message data, and
 * handleVoipMessage reads the eventType, name, sbcIP and jurl entries of the same map. Each method
 * first offers its arguments to PatchProxy and, when the proxy reports support, returns the proxy
 * result instead of running its own body.
 */
package com.example.vbookingk.receiver;

import android.text.TextUtils;

import voip.VoipManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.pushsdkv2.CtripPushMessage;

import java.util.Map;

public class VoipMessageHandle {
    /**
     * Passed to every PatchProxy.proxy call in this class; a method body runs only when that call
     * reports no support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isVoipPush(CtripPushMessage ctripPushMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctripPushMessage}, null, changeQuickRedirect, true, 7129, new Class[]{CtripPushMessage.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (ctripPushMessage == null) {
            return false;
        } else {
            Map<String, String> message = ctripPushMessage.getData();
            // A missing data map, a missing key or any value other than exactly "voip"
            // (case-sensitive) gives false.
            if (message == null || !message.containsKey("businessType") || !TextUtils.equals(message.get("businessType"), "voip")) {
                return false;
            }
            return true;
        }
    }

    public static void handleVoipMessage(CtripPushMessage ctripPushMessage, String clientId) {
        if (!PatchProxy.proxy(new Object[]{ctripPushMessage, clientId}, null, changeQuickRedirect, true, 7128, new Class[]{CtripPushMessage.class, String.class}).isSupported && ctripPushMessage != null) {
            Map<String, String> message = ctripPushMessage.getData();
            String eventType = message.get("eventType");
            // Only the "incall" event starts a call; empty or other event types are ignored
            // without any effect.
            if (!TextUtils.isEmpty(eventType)) {
                if (eventType.equals("incall")) {
                    String fromDeviceInfo = message.get("name");
                    String sbcip = message.get("sbcIP");
                    String jurl = message.get("jurl");
                    VoipManager.getInstance().startPushCall(fromDeviceInfo, sbcip, false, jurl, clientId);
                }
            }
        }
    }
}
