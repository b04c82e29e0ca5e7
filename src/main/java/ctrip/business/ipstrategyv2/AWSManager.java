/*
 * Stores and reads an override switch and server address for a TCP gateway in key-value storage
 * under the group "TCP_AWS". enableAWS writes both keys, logs them and shows a toast, while
 * getAWSIP and isAWSEnable read them back. On an MCD release package without xlg logging,
 * enableAWS writes nothing and isAWSEnable reports false. Each method first hands its call to
 * PatchProxy and returns the patch's result when that call is supported.
 */
package ctrip.business.ipstrategyv2;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.LogUtil;

public class AWSManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void enableAWS(boolean enable, String awsAddress) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), awsAddress}, null, changeQuickRedirect, true, 37977, new Class[]{Boolean.TYPE, String.class}).isSupported) {
            // Release gate: without xlg logging, the stored switch and address keep their previous
            // values.
            if (ctrip.android.basebusiness.env.Package.isMCDReleasePackage() && !LogUtil.xlgEnabled()) {
                return;
            }
            // Both keys are written before the toast, so the new values are stored even if showing
            // the toast fails.
            CTKVStorage.getInstance().setBoolean("TCP_AWS", "enable", enable);
            CTKVStorage.getInstance().setString("TCP_AWS", "awsIP", awsAddress);
            LogUtil.d("AWSManager", "enableAWS:" + enable + ";awsAddress:" + awsAddress);
            String message = enable ? "开启设置serverIP:" + awsAddress : "关闭serverIP";
            Context context = FoundationContextHolder.getContext();
            // Toast needs a Looper thread.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static String getAWSIP() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37976, new Class[0]);
        if (!result.isSupported) {
            // Falls back to the default gateway host when no address was ever stored; unlike
            // isAWSEnable, this read has no release-package gate.
            return CTKVStorage.getInstance().getString("TCP_AWS", "awsIP", "tcp-gateway.example");
        }
        return (String) result.result;
    }

    public static boolean isAWSEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37978, new Class[0]);
        if (!result.isSupported) {
            if (ctrip.android.basebusiness.env.Package.isMCDReleasePackage() && !LogUtil.xlgEnabled()) {
                return false;
            }
            return CTKVStorage.getInstance().getBoolean("TCP_AWS", "enable", false);
        }
        return (Boolean) result.result;
    }
}
