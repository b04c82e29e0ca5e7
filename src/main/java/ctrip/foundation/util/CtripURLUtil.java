// Stand-in for the maker's ctrip.foundation.util.CtripURLUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.net.Uri;

import java.util.HashMap;

/** URL helpers: query maps and the kind of page a URL names. */
public class CtripURLUtil {

    /** The query parameters of the URI (the first value of each name); empty for none. */
    public static HashMap<String, String> getValueMap(Uri uri) {
        HashMap<String, String> map = new HashMap<>();
        if (uri == null) {
            return map;
        }
        try {
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            LogUtil.e("CtripURLUtil", "getValueMap", e);
        }
        return map;
    }

    /** A CRN (React Native) page URL: it names its module with CRNModuleName and a CRNType. */
    public static boolean isCRNURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.contains("crnmodulename=") && lower.contains("crntype=");
    }

    /** An http(s) URL, i.e. an online page rather than a local package file. */
    public static boolean isOnlineHTTPURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
