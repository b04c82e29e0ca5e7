/*
 * Opens a request in an H5 container after adjusting its URL. It appends useViewTitle=1 unless
 * either useViewTitle value is already present, and appends appback=T for account URLs. It also
 * computes a whitelist flag that several URL checks can clear. An empty URL with webview text
 * shows that text instead. Every path returns true.
 */
package ctrip.base.crouter.config;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.crouter.core.CTUriRequest;
import ctrip.foundation.crouter.core.CtripUriHandler;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class HybridRouter extends CtripUriHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "HybridRouter";

    @Override
    public boolean handleUri(@NonNull CTUriRequest uriRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uriRequest}, this, changeQuickRedirect, false, 28153,
                new Class[]{CTUriRequest.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogUtil.d(tag,"HybridRouter handle Uri");
        String url = uriRequest.getUrl();
        // This is a plain text check, so "…?useViewTitle=0" stays as it is, while "…?a=b" becomes
        // "…?a=b&useViewTitle=1".
        if (!TextUtils.isEmpty(url) && !url.contains("useViewTitle=0") && !url.contains
                ("useViewTitle=1")) {
            Uri uri = Uri.parse(url);
            Uri.Builder appendQueryParameter = uri.buildUpon().appendQueryParameter("useViewTitle", "1");
            url = appendQueryParameter.toString();
        }
        // The flag starts true and can only be cleared, so an empty URL keeps it true.
        boolean isWhiteList = true;
        if (!TextUtils.isEmpty(url)) {
            // Matching is case-insensitive, and it runs on the URL after useViewTitle may have
            // been appended.
            if (url.toLowerCase().contains("business.ctrip.com/myaccount/")) {
                Uri uri = Uri.parse(url);
                // appback
                Uri.Builder appendQueryParameter = uri.buildUpon().appendQueryParameter("appback", "T");
                url = appendQueryParameter.toString();
                isWhiteList = false;
            }

            if (!StringUtil.isCtripURL(url)) {
                isWhiteList = false;
            }

            // Any of these header or navbar settings, in any letter case, clears the flag.
            if (url.toLowerCase().contains("headerstyle=1") || url.toLowerCase().contains("headerstyle=2") || url.toLowerCase().contains("ishidenavbar=no")) {
                isWhiteList = false;
            }
        }

        // Text is shown only when the URL is empty and webview text exists. An empty URL without
        // text still falls through to the container call below.
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(uriRequest.getParams().getWebviewShowText())){
                CtripH5Manager.showTextInH5Container(uriRequest.getContext(), uriRequest.getParams().getTitle(), uriRequest.getParams().getWebviewShowText());
                return true;
            }
        }
        // The sixth argument is true exactly when StringUtil.isCtripURL rejects the final URL.
        CtripH5Manager.goToH5AdvContainer(uriRequest.getContext(), url, uriRequest.getParams().getTitle(), uriRequest.getParams().getPageName(), isWhiteList, !StringUtil.isCtripURL(url), false);
        return true;
    }
}
