/*
 * Registers, when init is called, the external API that the media tools call back into. The system
 * picker is always chosen, and localized strings are fetched from Shark by app ID and key with
 * format arguments. init and the string lookup first ask PatchProxy, and when it reports the call
 * as supported its result is used instead of the body.
 */
package ctrip.base;

import com.ctrip.ibu.localization.Shark;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiConfig;

public class CTMediaToolsInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27732, new Class[0]).isSupported) {
            return;
        }
        CTMediaToolsExternalApiConfig.getInstance().setMediaToolsExternalApi(new CTMediaToolsExternalApiConfig.IMediaToolsExternalApi() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiConfig.IMediaToolsExternalApi
            public boolean useSystemPicker() {
                return true;
            }

            @Override // ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiConfig.IMediaToolsExternalApi
            public String getSharkStringWithAppid(String appId, String key, Object... args) {
                // The varargs array goes to PatchProxy as a single Object[] element, and Shark
                // receives the same args unchanged.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId, key, args}, this, changeQuickRedirect, false, 27733, new Class[]{String.class, String.class, Object[].class});
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return Shark.getStringWithAppid(appId, key, args);
            }
        });
    }
}
