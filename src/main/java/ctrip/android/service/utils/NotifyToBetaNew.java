/*
 * Sends a DEVICE_INFO_REQ_NOTIFY broadcast describing the outcome of a request, but only when the
 * CommonBetaNewConfig mobile config has isOpen set to "1". sendBroadCase checks that switch
 * through isOpen on every call before building the intent.
 */
package ctrip.android.service.utils;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONObject;

/**
 * 发送 DEVICE_INFO_REQ_NOTIFY 广播，由 CommonBetaNewConfig 配置控制是否开启
 */
public class NotifyToBetaNew {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills extras under the keys bbd1, bbde, bbdt, bbdf and bbdc. bbde is 1 for a process channel
     * and 2 otherwise, and bbdc carries errcode only in the second case; for example,
     * isprocessChannel=false with errcode=5 adds bbdc=5. bbdt is the send time in epoch
     * milliseconds as a string. Any failure, including a null context, is caught and printed, so
     * callers never see an exception.
     */
    public static void sendBroadCase(int headerIndex, boolean isprocessChannel, int issuccess, int errcode) {
        if (PatchProxy.proxy(new Object[]{new Integer(headerIndex), new Byte(isprocessChannel ? (byte) 1 : (byte) 0), new Integer(issuccess), new Integer(errcode)}, null, changeQuickRedirect, true, 24742, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        try {
            if (!isOpen()) {
                return;
            }
            Intent beta = new Intent("DEVICE_INFO_REQ_NOTIFY");
            beta.putExtra("bbd1", headerIndex);
            beta.putExtra("bbde", isprocessChannel ? 1 : 2);
            beta.putExtra("bbdt", String.valueOf(System.currentTimeMillis()));
            beta.putExtra("bbdf", issuccess);
            if (!isprocessChannel) {
                beta.putExtra("bbdc", errcode);
            }
            FoundationContextHolder.getContext().sendBroadcast(beta);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static boolean isOpen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24743, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to off: a missing model, missing JSON, any other isOpen value or an exception
        // all leave it false.
        boolean isOpen = false;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("CommonBetaNewConfig");
            if (model != null) {
                JSONObject jsonObject = model.configJSON();
                if (jsonObject != null) {
                    isOpen = "1".equals(jsonObject.optString("isOpen", ""));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isOpen;
    }
}
