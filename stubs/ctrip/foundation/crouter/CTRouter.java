// Stands in for the maker's foundation SDK class ctrip.foundation.crouter.CTRouter: opens a URL by
// offering it to the handlers registered in init (highest priority first), through the interceptor.
package ctrip.foundation.crouter;

import android.content.Context;

import ctrip.foundation.crouter.core.CTRouterHandlerCenter;
import ctrip.foundation.crouter.core.CTUriRequest;
import ctrip.foundation.crouter.core.CTUriRequestParams;
import ctrip.foundation.crouter.core.CTUrlHandlerConfig;
import ctrip.foundation.crouter.core.ICTUriInterceptor;

public class CTRouter {
    private static CTRouterHandlerCenter center;
    private static ICTUriInterceptor interceptor;
    private static ISwitchHandler switchHandler;

    /** Lets configuration send URLs to the legacy openUrl / H5-container paths instead. */
    public interface ISwitchHandler {
        boolean switchToGoToH5Container();

        boolean switchToOpenUrl();

        boolean switchOpenUrl(Context context, String url, String src);

        boolean switchGoToH5Container(Context context, String url, String title, String pageName, boolean useH5ViewTitle, boolean isVerticalScreen, String ctripUIVersionKey);
    }

    public static void init(CTUrlHandlerConfig config) {
        center = new CTRouterHandlerCenter(config == null ? null : config.getHandlers());
        interceptor = config == null ? null : config.getPreHandleInterceptor();
    }

    public static void setSwitchHandler(ISwitchHandler handler) {
        switchHandler = handler;
    }

    /** True when a handler opened the request; false before init or when none claimed it. */
    public static boolean openUri(CTUriRequest request) {
        if (center == null || request == null) {
            return false;
        }
        return interceptor != null ? interceptor.intercept(request, center) : center.process(request);
    }

    public static boolean openUri(Context context, String url) {
        return openUri(context, url, null);
    }

    public static boolean openUri(Context context, String url, String title) {
        if (switchHandler != null && switchHandler.switchToOpenUrl() && switchHandler.switchOpenUrl(context, url, title)) {
            return true;
        }
        CTUriRequestParams params = new CTUriRequestParams();
        params.setTitle(title);
        return openUri(new CTUriRequest.Builder().context(context).url(url).params(params).build());
    }

    public static boolean openUri(Context context, String url, String title, String pageName, boolean isHideNavBar, boolean isShowLoadingPage, String tipsMessage) {
        if (switchHandler != null && switchHandler.switchToGoToH5Container()
                && switchHandler.switchGoToH5Container(context, url, title, pageName, !isHideNavBar, true, null)) {
            return true;
        }
        CTUriRequestParams params = new CTUriRequestParams();
        params.setTitle(title);
        params.setPageName(pageName);
        params.setHideNavBar(isHideNavBar);
        params.setShowLoadingPage(isShowLoadingPage);
        params.setTipsMessage(tipsMessage);
        return openUri(new CTUriRequest.Builder().context(context).url(url).params(params).build());
    }
}
