/*
 * Sets up the app's URL router in one call to init. init puts two URL handlers in a map, each
 * paired with an integer. It builds a config whose pre-handle interceptor may rewrite the request
 * URL through URL mapping and then sends a copy of the request to the handler center. It passes
 * that config to CTRouter.init and then installs a switch handler. The switch handler reads the
 * "CTRouterConfig" mobile-config category to decide whether the H5-container and open-URL paths
 * are on. Each method first offers its call to the PatchProxy, and a supported patch result
 * replaces the method's own body.
 */
package ctrip.base.crouter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.util.URLMappingUtil;
import ctrip.base.crouter.config.CRNRouter;
import ctrip.base.crouter.config.HybridRouter;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.crouter.core.CTRouterHandlerCenter;
import ctrip.foundation.crouter.core.CTUriRequest;
import ctrip.foundation.crouter.core.CTUrlHandlerConfig;
import ctrip.foundation.crouter.core.CtripUriHandler;
import ctrip.foundation.crouter.core.ICTUriInterceptor;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CtripRouterManager {
    /**
     * Every PatchProxy.proxy call in this class receives this field. When the result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "CtripRouterManager";
    /**
     * 初始化路由
     */
    public static void init() {
        // When the proxy takes over init, no handler, config or switch handler gets registered.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28146, new Class[0]).isSupported) {
            return;
        }
        // A HashMap keeps no insertion order, so any ordering between the handlers can only come
        // from the integers paired with them: 5 for CRNRouter and 0 for HybridRouter.
        Map<CtripUriHandler, Integer> urlHandlers = new HashMap<>();
        //add all Url handler
        urlHandlers.put(new CRNRouter(), 5);
        // HybridRouter.handleUri returns true for any URL, and CRNRouter returns true only for CRN
        // URLs.
        urlHandlers.put(new HybridRouter(), 0);

        CTUrlHandlerConfig config = new CTUrlHandlerConfig.Builder()
                .handlers(urlHandlers)
                .preHandleInterceptor(new ICTUriInterceptor() {
                    @Override
                    public boolean intercept(@NonNull final CTUriRequest uriRequest, @NonNull final CTRouterHandlerCenter routerCenter) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{uriRequest, routerCenter}, this,
                                changeQuickRedirect, false, 28147, new Class[]{CTUriRequest.class,
                                        CTRouterHandlerCenter.class});
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // This stays empty when URL mapping is disabled, so the log then prints an
                        // empty mapped url.
                        String mappedStr = "";
                        if (uriRequest.isUrlMappingEnable()) {
                            final String mappedUrl = URLMappingUtil.getMappingUrl(uriRequest.getUrl());
                            mappedStr = mappedUrl;
                            // An empty mapping result leaves the original URL on the request, so
                            // only a real mapping rewrites it.
                            if (!StringUtil.isEmpty(mappedUrl)) {
                                uriRequest.setUrl(mappedUrl);
                            }
                        }
                        LogUtil.d(tag, "intercept all Url Router, url:" + uriRequest.getUrl() + "; mapped url:" +
                                mappedStr);
                        // The handler center gets a new request copied from the possibly rewritten
                        // one, and its boolean outcome becomes the interceptor's result.
                        return routerCenter.process(new CTUriRequest.Builder().copy(uriRequest));
                    }
                })
                .build();
        CTRouter.init(config);

        CTRouter.ISwitchHandler switchHandler = new CTRouter.ISwitchHandler() {
            @Override
            public boolean switchToGoToH5Container() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28150,
                        new Class[0]);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                CtripMobileConfigManager.CtripMobileConfigModel configModel =
                    CtripMobileConfigManager.getMobileConfigModelByCategory("CTRouterConfig");
                // This defaults to true, so the container path is off when the config model is
                // missing, its JSON is missing or the key is absent.
                boolean disableGoToContainer = true;
                if(configModel != null){
                    JSONObject configJSON = configModel.configJSON();
                    if(configJSON != null){
                        disableGoToContainer = configJSON.optBoolean("disableGoToContainer",true);
                    }
                }
                LogUtil.d(tag,"CTRouterConfig disableGoToContainer:" + disableGoToContainer);
                // The flag is inverted here. For example, {"disableGoToContainer": false} makes
                // this return true, and an empty config returns false.
                return !disableGoToContainer;
            }

            @Override
            public boolean switchToOpenUrl() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28148,
                        new Class[0]);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                CtripMobileConfigManager.CtripMobileConfigModel configModel =
                    CtripMobileConfigManager.getMobileConfigModelByCategory("CTRouterConfig");
                // The open-URL path is opt-in: a missing model, missing JSON or absent "enable"
                // key leaves this true and the method returns false.
                boolean disableOpenUrl = true;
                if(configModel != null){
                    JSONObject configJSON = configModel.configJSON();
                    if(configJSON != null){
                        // For example, {"enable": true} gives disableOpenUrl false, so the method
                        // returns true.
                        disableOpenUrl = !configJSON.optBoolean("enable",false);
                    }
                }
                LogUtil.d(tag,"CTRouterConfig enable:" + !disableOpenUrl);
                return !disableOpenUrl;
            }

            @Override
            public boolean switchOpenUrl(Context context, String url, String src) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, src}, this, changeQuickRedirect,
                        false, 28149, new Class[]{Context.class, String.class, String.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only logs the URL and returns false; it does not open anything.
                LogUtil.d(tag,"CTRouterConfig switch to OpenUrl:" + url);
                return false;
            }

            @Override
            public boolean switchGoToH5Container(Context context, String url, String title, String pageName, boolean useH5ViewTitle, boolean isVerticalScreen, String ctripUIVersionKey) {
                // The two booleans go to the proxy boxed as Byte 1 or 0, while the class array
                // lists them as Boolean.TYPE.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, title, pageName, Byte.valueOf(useH5ViewTitle ? (byte) 1 : (byte) 0), Byte.valueOf(isVerticalScreen ? (byte) 1 : (byte) 0), ctripUIVersionKey}, this, changeQuickRedirect, false, 28151, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                LogUtil.d(tag,"CTRouterConfig switch to goToH5Container:" + url);
                // Passes every argument through unchanged to the H5 container, then always reports
                // true.
                CtripH5Manager.goToH5Container(context, url, title, pageName, useH5ViewTitle, isVerticalScreen, ctripUIVersionKey);
                return true;
            }
        };
        CTRouter.setSwitchHandler(switchHandler);
    }
}
