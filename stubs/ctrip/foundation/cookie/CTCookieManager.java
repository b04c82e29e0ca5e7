// Stands in for the maker's foundation SDK class ctrip.foundation.cookie.CTCookieManager: reads the
// cookies of a URL from the WebView cookie store.
package ctrip.foundation.cookie;

import android.webkit.CookieManager;

public class CTCookieManager {

    /** The Cookie header value for the URL, or null when there is none. */
    public static String getCookie(String url) {
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Throwable t) {
            return null;
        }
    }
}
