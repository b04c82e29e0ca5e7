// Stand-in for the maker's developer tools (ctrip.android.devtools.url, not in the first commit): it acts
// on developer URLs scanned from a QR code. The developer tools are not part of this app, so no URL is
// handled and callers fall back to their own handling.
package ctrip.android.devtools.url;

public class CTDevUrlTools {
    public static boolean handlerDevToolsUrl(String url) {
        return false;
    }
}
