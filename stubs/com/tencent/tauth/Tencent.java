// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), not served by any registry here.
// Without the SDK no share reaches QQ: a share answers with an error when QQ is not installed,
// otherwise it opens QQ with the plain text of the share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static boolean permissionGranted;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (!permissionGranted || launch == null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain");
        String text = params.getString("title", "") + " " + params.getString("targetUrl", "");
        send.putExtra(Intent.EXTRA_TEXT, text.trim());
        activity.startActivity(send);
        listener.onComplete(new org.json.JSONObject());
    }
}
