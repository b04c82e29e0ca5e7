/*
 * Decides from a URL's host and file extension whether an image can be fetched as WebP, and if it
 * can, appends a WebP suffix to the URL. Two fixed hosts always qualify. A host made of dimg, two
 * digits from 01 to 20 and the shared tail qualifies only when the URL ends in png, jpg or jpeg,
 * in any letter case. It also offers a helper that sets a connection's Host header from its URL.
 */
package android.common.lib.imageloader.utils;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class WebpSupportUtils {

    public static final String IMAGES4_IP_HOST = "images4.imagecdn.example";
    public static final String DIMG04_IP_HOST = "dimg04.imagecdn.example";
    public static final String YOUIMG1_IP_HOST = "youimg1.imagecdn.example";
    public static final String WEBP_URL_KEY1 = "images4.imagecdn.example";
    public static final String WEBP_URL_KEY2_HEAD = "dimg";
    public static final String WEBP_URL_KEY2_TAIL = ".imagecdn.example";
    public static final String WEBP_URL_KEY3 = "youimg1.imagecdn.example";
    public static final String WEBP_SUPPORT_POSTFIX_JPEG = "JPEG";
    public static final String WEBP_SUPPORT_POSTFIX_JPG = "JPG";
    public static final String WEBP_SUPPORT_POSTFIX_PNG = "PNG";
    /**
     * getWebpUrl appends this suffix, so a qualifying ".../a.jpg" becomes ".../a.jpg_.webp".
     */
    public static final String WEBP_URL_SUFFIX = "_.webp";
    public static final String NEW_URL_SUPPORT = "?proc=aicp";

    /**
     * 判断图片是否支持webp格式
     */
    public static boolean isWebpUrl(String url) {
        // url must not be null, because contains throws on a null receiver.
        if (url.contains(WEBP_URL_KEY1)
                || url.contains(WEBP_URL_KEY3)) {
            return true;
        }

        if (url.contains(WEBP_URL_KEY2_HEAD) && url.contains(WEBP_URL_KEY2_TAIL)) {
            // The extension is the text after the last dot, so "a.jpg" qualifies but "a.jpg?w=1"
            // gives "jpg?w=1" and is rejected.
            String[] s = url.split("\\.");
            if (null != s && s.length >= 1) {
                String typt = s[s.length - 1];
                if (!typt.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_PNG) && !typt.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPEG) &&
                        !typt.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPG)) {
                    return false;
                }
                // Element 1 is the text after the first "dimg", for example
                // "04.imagecdn.example/a.jpg", and its first two characters are parsed.
                String[] arrStrings = url.split(WEBP_URL_KEY2_HEAD);
                if (null != arrStrings && arrStrings.length >= 2) {
                    String typeNum = arrStrings[1];
                    int num;
                    try {
                        // Text shorter than two characters or not numeric throws, num becomes 0,
                        // and the range check rejects the URL.
                        num = Integer.valueOf(typeNum.substring(0, 2));
                    } catch (Exception e) {
                        num = 0;
                    }

                    if (num >= 1 && num <= 20) {
                        // substring cannot throw here because the parse above succeeded, and this
                        // check confirms the two digits sit directly before the tail:
                        // "dimg04x.imagecdn.example" fails.
                        if (url.contains(WEBP_URL_KEY2_HEAD + typeNum.substring(0, 2) + WEBP_URL_KEY2_TAIL)) {
                            return true;
                        }
                    }

                }
            }

        }

        return false;
    }

    /**
     * Sets the Host header to the URL's own host and returns the same connection; an empty host
     * leaves it unchanged.
     */
    public static HttpURLConnection getHostIpConnection(HttpURLConnection connection, URL url) {
        String host = url.getHost();
        if (TextUtils.isEmpty(host)) {
            return connection;
        }
        connection.setRequestProperty("Host", host);
        return connection;
    }

    /**
     * A URL that does not qualify is returned unchanged, so callers can apply this to any URL.
     */
    public static String getWebpUrl(String url) {
        if (!WebpSupportUtils.isWebpUrl(url)) {
            return url;
        }
        return url + WEBP_URL_SUFFIX;
    }
}
