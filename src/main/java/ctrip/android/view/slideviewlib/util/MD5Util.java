/*
 * Builds "key=value&..." strings from ordered maps and computes MD5 digests of UTF-8 text,
 * returned either as lowercase hex or as unwrapped Base64; it also hex-encodes arbitrary byte
 * arrays. Every method first passes its arguments to PatchProxy along with the shared
 * changeQuickRedirect. When the proxy reports the call as supported, its result is returned and
 * the local body is skipped. getMD5 uses the private convertByteArrayToHexString, while
 * toHexString is a separate lookup-table encoder over HEX_DIGITS that gives the same lowercase
 * output.
 */
package ctrip.android.view.slideviewlib.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MD5Util {
    private static final String ALGORITHM = "MD5";
    /**
     * Shared by every method in the class and handed to each PatchProxy.proxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by a nibble value from 0 to 15 in toHexString.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    public MD5Util() {
    }

    /**
     * Joins entries in the map's iteration order, which for a LinkedHashMap is insertion order, so
     * {a=1, b=2} gives "a=1&b=2". Keys and values are not escaped, and a null value is appended as
     * the text "null".
     */
    public static String appendString(LinkedHashMap<String, String> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 26956,
                new Class[]{LinkedHashMap.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (map == null) {
            return "";
        }
        StringBuilder tempBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            tempBuilder.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // An empty map leaves the builder empty, and without this check substring(0, -1) would
        // throw.
        if (tempBuilder.length() == 0) {
            return "";
        }

        // drop the trailing "&"
        return tempBuilder.substring(0, tempBuilder.length() - 1);
    }

    private static String convertByteArrayToHexString(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 26953,
                new Class[]{byte[].class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair. For
            // example, 0x0A gives 266, then "10a", then "0a", and -1 is masked to 255, giving 511,
            // "1ff", then "ff".
            builder.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return builder.toString();

    }

    /**
     * MD5 digest of the UTF-8 bytes, encoded as Base64 without line wrapping.
     */
    public static String encodeMD5ANDBase64(String input) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 26954,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A null input returns null instead of throwing.
        String result = null;
        if (input != null) {
            MessageDigest md5 = MessageDigest.getInstance(ALGORITHM);
            md5.update(input.getBytes("utf-8"));
            byte[] eccryBytes = md5.digest();
            // NO_WRAP omits line breaks, so the 16-byte digest becomes a single 24-character
            // string ending in "==".
            result = Base64.encodeToString(eccryBytes, android.util.Base64.NO_WRAP);

        }

        return result;
    }

    /**
     * MD5 digest as a lowercase hex string, without Base64 encoding.
     */
    public static String getMD5(String key) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 26952,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        byte[] bytes = null;
        MessageDigest digest = null;
        digest = MessageDigest.getInstance("MD5");
        // Unlike encodeMD5ANDBase64, a null key is not checked here and fails in getBytes. The hex
        // result is always 32 characters.
        bytes = digest.digest(key.getBytes("UTF-8"));

        return convertByteArrayToHexString(bytes);

    }

    public static String toHexString(byte[] b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 26955,
                new Class[]{byte[].class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each byte yields two characters. The high nibble comes from the 0xf0 mask and an
        // unsigned shift, and the low nibble from 0x0f, so 0xA7 gives "a7". The masks keep
        // negative bytes from producing negative indexes.
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

}
