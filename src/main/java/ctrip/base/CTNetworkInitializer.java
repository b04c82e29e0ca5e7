/*
 * Sets up the shared NetworkConfigManager with a SOTP option and HTTP options, then starts its NQE
 * check. initNetwork builds both option objects, hands them to init and calls initNQE only
 * afterwards. The SOTP option takes client IDs from the device's Android ID and stores issued IDs
 * through ClientID. The HTTP options fix the cookie, debug and SSL pinning flags and add
 * CustomerHeaderManager's header map, and outside release packages a stored URL can replace the
 * base URL. Every method with logic first asks PatchProxy, and it returns PatchProxy's result when
 * the call is reported as supported.
 */
package ctrip.base;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.debug.CustomerHeaderManager;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.comm.CommConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;

public class CTNetworkInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void checkNQE() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27737, new Class[0]).isSupported) {
            return;
        }
        NetworkConfigManager.getInstance().initNQE();
    }

    private static HttpConfig.HttpConfigOptions getHTTPConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27735, new Class[0]);
        if (proxy.isSupported) {
            return (HttpConfig.HttpConfigOptions) proxy.result;
        }
        // Cookies are set automatically and debug mode is off; SSL pinning is then turned off for
        // every package.
        HttpConfig.HttpConfigOptions options = new HttpConfig.HttpConfigOptions().setAutoSetCookie(true).setDebugMode(false);
        options.setSslPinningEnable(false);
        // The header map is taken from CustomerHeaderManager when these options are built.
        options.setCustomerHeader(CustomerHeaderManager.getInstance().getTargetHttpHeaderMap());
        if (!ctrip.android.basebusiness.env.Package.isMCDReleasePackage()) {
            // Outside release packages a stored test base URL overrides the default one
            options.setUrlPolicy(new DefaultCTHTTPUrlPolicy() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy
                public String getBaseUrl(boolean https) {
                    // The boolean is boxed as a Byte, 1 for https and 0 otherwise, so it fits
                    // PatchProxy's Object[] argument array.
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{new Byte(https ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27738, new Class[]{Boolean.TYPE});
                    if (proxy2.isSupported) {
                        return (String) proxy2.result;
                    }
                    String baseUrl = SharedPreferenceUtil.getString("test_soa_base_url", "");
                    // A missing key yields the default "", so with nothing stored,
                    // getBaseUrl(true) falls back to the parent policy. A stored value is returned
                    // as is for both https and plain requests.
                    return TextUtils.isEmpty(baseUrl) ? super.getBaseUrl(https) : baseUrl;
                }
            });
        }
        return options;
    }

    public static NetworkConfigManager.SOTPConfigOption getSOTPConfigOption() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27736, new Class[0]);
        if (proxy.isSupported) {
            return (NetworkConfigManager.SOTPConfigOption) proxy.result;
        }
        // Each call returns a new option with its own new provider instance.
        NetworkConfigManager.SOTPConfigOption sotpConfigOption = new NetworkConfigManager.SOTPConfigOption();
        sotpConfigOption.setClientIDProvider(new CommConfig.ClientIdProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.business.comm.CommConfig.ClientIdProvider
            public boolean isCurrentNewClientID() {
                // This provider always reports the current client ID as not new.
                return false;
            }

            @Override // ctrip.business.comm.CommConfig.ClientIdProvider
            public String getClientIDCreateByClient() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27740, new Class[0]);
                if (proxy2.isSupported) {
                    return (String) proxy2.result;
                }
                // The client-created ID is the device's Android ID, as returned by DeviceUtil.
                return DeviceUtil.getAndroidID();
            }

            @Override // ctrip.business.comm.CommConfig.ClientIdProvider
            public void saveClientID(String clientId) {
                if (PatchProxy.proxy(new Object[]{clientId}, this, changeQuickRedirect, false, 27739, new Class[]{String.class}).isSupported) {
                    return;
                }
                ClientID.saveClientID(clientId);
            }
        });
        return sotpConfigOption;
    }

    public static void initNetwork() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27734, new Class[0]).isSupported) {
            return;
        }
        // Java evaluates arguments left to right, so the SOTP option is built before the HTTP
        // options; initNQE runs only after init returns.
        NetworkConfigManager.getInstance().init(getSOTPConfigOption(), getHTTPConfig());
        checkNQE();
    }
}
