// Stand-in for the maker's H5 (hybrid WebView) SDK, not in the first commit: called members only.
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.android.view.h5.view.H5Fragment;

/** Opens a URL in the right container: CRN pages in CRNBaseActivity, the rest in H5Container. */
public class CtripH5Manager {
    public static void openUrl(Context context, String url, String title) {
        openUrl(context, url, title, new Bundle(), H5Container.class);
    }

    /** As openUrl, in this H5 container (h5v2's, or v1's for HyWebView_a.push), with its options (H5Fragment.PAGE_ID, HIDE_NAV_BAR, SHOW_LOADING). */
    private static void openUrl(Context context, String url, String title, Bundle options, Class<?> container) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent;
        if (CRNURL.isCRNURL(url)) {
            intent = new Intent(context, CRNBaseActivity.class);
            intent.putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME, url);
        } else {
            intent = new Intent(context, container);
            intent.putExtra(H5Container.URL_LOAD, url);
            intent.putExtra(H5Container.PAGE_TITLE, title);
            intent.putExtras(options);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToH5Container(Context context, String url, String title) {
        openUrl(context, url, title);
    }

    public static void goToH5Container(Context context, String url, String title, String pageName, boolean hideNavBar, boolean showLoading) {
        Bundle options = new Bundle();
        options.putString(H5Fragment.PAGE_ID, pageName);
        options.putBoolean(H5Fragment.HIDE_NAV_BAR, hideNavBar);
        options.putBoolean(H5Fragment.SHOW_LOADING, showLoading);
        openUrl(context, url, title, options, ctrip.android.view.h5.view.H5Container.class);
    }

    /** Shows plain text (escaped) as a page in the H5 container. */
    public static void showTextInH5Container(Context context, String title, String text) {
        String html = "<html><body><pre style=\"white-space:pre-wrap\">" + TextUtils.htmlEncode(text == null ? "" : text) + "</pre></body></html>";
        openUrl(context, "data:text/html;charset=utf-8," + android.net.Uri.encode(html), title);
    }

    public static void goToH5AdvContainer(Context context, String url) {
        openUrl(context, url, "");
    }

    public static void goToH5AdvContainer(Context context, String url, String title, String pageName, boolean isWhiteList, boolean isThirdParty, boolean hideNavBar) {
        openUrl(context, url, title);
    }

    /** Whether a URL is filtered out (its callers then open nothing): an empty one or a script URL. */
    public static boolean urlFilter(String url) {
        return TextUtils.isEmpty(url) || url.trim().toLowerCase().startsWith("javascript:");
    }

    /** A bundle-relative path ("/product/page") becomes its local file URL; others are kept. */
    public static String urlHandler(String url) {
        if (url != null && url.startsWith("/") && !url.startsWith("//")) {
            return ctrip.android.view.h5.url.H5URL.getHybridModleFolderPath() + url;
        }
        return url;
    }

    public static void goToH5Container(Context context, String url, String title, String pageName, boolean useH5ViewTitle, boolean isVerticalScreen, String ctripUIVersionKey) {
        openUrl(context, url, title);
    }

    /** Opens the page named by the "url" parameter of a schema link (ctrip://wireless/h5?url=...); false when there is none. */
    public static boolean goToH5PageContainer(Activity activity, String schemaUrl) {
        if (activity == null || TextUtils.isEmpty(schemaUrl)) return false;
        String target;
        try {
            target = android.net.Uri.parse(schemaUrl).getQueryParameter("url");
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(target)) return false;
        openUrl(activity, urlHandler(target), "");
        return true;
    }
}
