// Stand-in for the maker's H5 (hybrid WebView) SDK, not in the first commit: called members only.
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.view.h5v2.view.H5Container;

/** Opens a URL in the right container: CRN pages in CRNBaseActivity, the rest in H5Container. */
public class CtripH5Manager {
    public static void openUrl(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent;
        if (CRNURL.isCRNURL(url)) {
            intent = new Intent(context, CRNBaseActivity.class);
            intent.putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME, url);
        } else {
            intent = new Intent(context, H5Container.class);
            intent.putExtra(H5Container.URL_LOAD, url);
            intent.putExtra(H5Container.PAGE_TITLE, title);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToH5Container(Context context, String url, String title) {
        openUrl(context, url, title);
    }

    public static void goToH5Container(Context context, String url, String title, String pageName, boolean useH5ViewTitle, boolean isVerticalScreen, String ctripUIVersionKey) {
        openUrl(context, url, title);
    }
}
