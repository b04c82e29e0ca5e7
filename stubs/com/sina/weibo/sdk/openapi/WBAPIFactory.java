// Stand-in for the Weibo SDK (com.sina.weibo.sdk), not served by any registry here.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WBAPIFactory {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /** Tells whether the Weibo app is installed on the device. */
    public static IWBAPI createWBAPI(final Context context) {
        return new IWBAPI() {
            @Override
            public boolean isWBAppInstalled() {
                if (context == null) return false;
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
