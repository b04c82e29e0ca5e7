// Stand-in for the Weibo SDK (com.sina.weibo.sdk), not served by any registry here.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app key, redirect URL and scope the Weibo SDK authorises with. */
public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
}
