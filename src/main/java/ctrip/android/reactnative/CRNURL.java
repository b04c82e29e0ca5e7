// Stand-in for the maker's ctrip.android.reactnative.CRNURL (not in the first commit), written by this project.
package ctrip.android.reactnative;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/** A CRN page address: http(s) or file URL carrying CRNModuleName/CRNType=1 in its query. */
public class CRNURL implements Serializable {
    private final String url;

    public CRNURL(String url) {
        this.url = url == null ? "" : url.trim();
    }

    public String getUrl() {
        return url;
    }

    public String getModuleName() {
        return query("CRNModuleName");
    }

    public String getProductName() {
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path)) return "";
        String[] parts = path.split("/");
        for (String p : parts) {
            if (!TextUtils.isEmpty(p)) return p;
        }
        return "";
    }

    private String query(String key) {
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isCRNURL(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String lower = url.toLowerCase();
        return lower.contains("crntype=1") || lower.contains("crnmodulename=");
    }

    @Override
    public String toString() {
        return url;
    }
}
