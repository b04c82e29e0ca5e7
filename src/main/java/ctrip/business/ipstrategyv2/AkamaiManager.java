/*
 * Decides whether the Akamai acceleration path is on, and resolves a host to an IP for it.
 * isAkamaiEnable returns true when the static onlyAkamai flag set by setOnlyAkamai is on;
 * otherwise it reads enable from the akamaiConfig of CommConfig's SOTP switch provider.
 * lookupAkamaiAcceleration resolves the host on a background thread through resolveIps and reports
 * the first IP, or an error text, to a callback. Each patchable method first defers to PatchProxy
 * and returns the patch's result when that call is supported.
 */
package ctrip.business.ipstrategyv2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.comm.CommConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class AkamaiManager {

    public static final String AKAMAI_DEFAULT_ADDRESS = "accel-gateway.example";

    /**
     * Process-wide override: when true, isAkamaiEnable returns true without consulting the switch
     * provider.
     */
    private static boolean onlyAkamai;

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface LookupAkamaiResult {
        void onResult(String ip, String errorMsg);
    }

    // Resolves every address of the host to its IP string; null when nothing was resolved.
    static String[] resolveIps(String host) throws UnknownHostException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 37983, new Class[]{String.class});
        if (result.isSupported) {
            return (String[]) result.result;
        }
        String[] ips = null;
        // An unresolvable host throws UnknownHostException out of this method;
        // lookupAkamaiAcceleration catches it.
        InetAddress[] addresses = InetAddress.getAllByName(host);
        if (addresses != null && addresses.length > 0) {
            ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                // Each address is converted through InetAddressHook.proxyGetHostAddress, keeping
                // the order getAllByName returned.
                ips[i] = InetAddressHook.proxyGetHostAddress(addresses[i]);
            }
        }
        return ips;
    }


    public static boolean isAkamaiEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37981, new Class[0]);
        if (!result.isSupported) {
            if (onlyAkamai) {
                return true;
            }
            // Every link of the chain is null-checked, so a missing provider or config yields
            // false instead of an exception.
            return CommConfig.getInstance().getSOTPSwitchProvider() != null && CommConfig.getInstance().getSOTPSwitchProvider().akamaiConfig() != null && CommConfig.getInstance().getSOTPSwitchProvider().akamaiConfig().enable;
        }
        return (Boolean) result.result;
    }


    public static boolean isAkamaiIP(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 37980, new Class[]{String.class});
        boolean matches = false;
        if (!result.isSupported) {
            // Only the default host name matches, ignoring case: "ACCEL-GATEWAY.EXAMPLE" is true,
            // but an IP resolved from it is false.
            if (StringUtil.equalsIgnoreCase(host, "accel-gateway.example")) {
                matches = true;
            }
            return matches;
        }
        return (Boolean) result.result;
    }

    public static boolean isOnlyAkamai() {
        return onlyAkamai;
    }

    public static void lookupAkamaiAcceleration(String host, LookupAkamaiResult resultCallback) {
        if (!PatchProxy.proxy(new Object[]{host, resultCallback}, null, changeQuickRedirect, true, 37982, new Class[]{String.class, LookupAkamaiResult.class}).isSupported) {
            // With no callback there is nowhere to report a result, so no lookup is started.
            if (resultCallback == null) {
                return;
            }
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37984, new Class[0]).isSupported) {
                        String key = "";
                        String errorMsg = "";
                        try {
                            String[] resolveIps = AkamaiManager.resolveIps(host);
                            if (resolveIps != null && resolveIps.length > 0) {
                                // Only the first resolved address is used.
                                key = resolveIps[0];
                            }
                        } catch (Exception e) {
                            errorMsg = e.getMessage();
                        }
                        // Any failure reaches the callback with errorMsg "empty ip", replacing an
                        // exception's message; the key is then "" or a null first entry.
                        if (TextUtils.isEmpty(key)) {
                            errorMsg = "empty ip";
                        }
                        // The callback runs on the background thread, not on the thread that
                        // called lookupAkamaiAcceleration.
                        resultCallback.onResult(key, errorMsg);
                    }
                }
            });
        }
    }

    public static void setOnlyAkamai(boolean onlyaka) {
        onlyAkamai = onlyaka;
    }

    /**
     * Config shape read by isAkamaiEnable through the switch provider; this class reads only its
     * enable field.
     */
    @ProguardKeep
    public static class AkamaiConfig {
        public boolean enable;
        public String akamaiHost;
    }
}
