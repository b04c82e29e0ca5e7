/*
 * Static string helpers: masking user ids, comparisons that tolerate null, number parsing with
 * fallbacks, trimming, formatting durations and byte sizes, converting between strings and
 * streams, and an encode/decode pair that wraps EncodeUtil in Base64. Every public method first
 * passes its arguments, the shared changeQuickRedirect field and its own numeric id to
 * PatchProxy.proxy. If that result is supported, its value is returned and the method body is
 * skipped. The only shared state is two public static fields: pers, the divisor for megabyte
 * sizes, and changeQuickRedirect. Several methods build on others: equalsIgnoreCaseWithOne on
 * equalsIgnoreCase, isDigitAndLetterMix, isUrl and isEmptyInNull on isEmpty, and toLong(String) on
 * toLong(String, long).
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.util.EncodeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static final String EMPTY = "";
    /**
     * Read by every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 字节转换常量
     */
    public static double pers = 1048576;
    /**
     * 加密UID
     */
    public static String encryptUID(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 15690,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty ids skip masking and are returned unchanged; a one-character id is also
        // returned as is, and a two-character id keeps the first character and masks the second.
        if (!TextUtils.isEmpty(uid)) {
            if (uid.length() == 1) {
                return uid;
            }
            if (uid.length() == 2) {
                return String.valueOf(uid.charAt(0)) + "*";
            } else {
                // Keeps the first length/3 characters, masks min(length/3 + 1, length - length/3)
                // characters, then appends whatever remains; for "abcdef" start is 2 and endIndex
                // is min(3, 4) = 3, giving "ab***f", while for "abc" start is 1, endIndex is
                // min(2, 2) = 2 and nothing remains, giving "a**".
                int start = uid.length() / 3;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(uid.subSequence(0, start));
                int endIndex = Math.min(start + 1, uid.length() - start);
                for (int i = 0; i < endIndex; i++) {
                    stringBuilder.append('*');
                }
                start = start + endIndex;
                return start == uid.length()
                        ? stringBuilder.toString() : stringBuilder.append(uid.subSequence(start,
                        uid.length())).toString();
            }
        }
        return uid;
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str1, str2}, null, changeQuickRedirect, true, 15689,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Two nulls are equal; a null and a non-null are not, because String.equalsIgnoreCase
        // returns false for a null argument.
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    public static boolean equalsIgnoreCaseWithOne(String baseStr, String... argStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseStr, argStr}, null, changeQuickRedirect, true, 15693,
                new Class[]{String.class, String[].class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty or null baseStr yields false even when an argument is also empty, and null
        // entries in argStr never match a non-empty baseStr.
        if (!TextUtils.isEmpty(baseStr) && argStr != null && argStr.length != 0) {
            for (int i = 0; i < argStr.length; i++) {
                if (StringUtil.equalsIgnoreCase(baseStr, argStr[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 视频时间移动，00:00
     *
     * @param time 秒
     */
    public static String formatVideoTime(int time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(time)}, null, changeQuickRedirect, true, 15697,
                new Class[]{int.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Minutes and hours are shown only once reached: 45 gives "00:45", 75 gives "01:15" and
        // 3725 gives "01:02:05"; hours are not capped, so 100 or more hours simply widen the first
        // field.
        if (time < 60) {
            return String.format(Locale.getDefault(), "00:%02d", time % 60);
        } else if (time < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, time % 3600 / 60,
                    time % 60);
        }
    }

    public static String getFirstNonNullString(String... argStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{argStr}, null, changeQuickRedirect, true, 15695,
                new Class[]{String[].class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null entries and empty strings are skipped; a null or zero-length array returns null,
        // while an array with no non-empty entry returns the empty string.
        if (argStr != null && argStr.length > 0) {
            for (int i = 0; i < argStr.length; i++) {
                if (!TextUtils.isEmpty(argStr[i])) {
                    return argStr[i];
                }
            }
        } else {
            return null;
        }
        return "";
    }

    public static InputStream inputStreamFromString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 15703,
                new Class[]{String.class});
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        if (str == null) {
            return null;
        }

        // The bytes come from the platform default charset, the same one stringFromInputStream
        // uses to read them back.
        return new ByteArrayInputStream(str.getBytes());
    }

    /**
     * input is letter or digit char return true,otherwise return false
     */
    public static boolean isDigitAndLetterMix(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 15692,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isEmpty(input)) {
            return false;
        }
        // matches() requires the whole string to fit, so the result is true only when every
        // character is an ASCII letter, digit or underscore; it does not require both letters and
        // digits to appear.
        Pattern pattern = Pattern.compile("[A-Za-z0-9_]+");
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 是否空字符串
     */
    public static boolean isEmpty(String checkStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{checkStr}, null, changeQuickRedirect, true, 15682,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (checkStr == null || checkStr.length() == 0);
    }

    /**
     * 检查字符串是否为空或者为"null"
     */
    public static boolean isEmptyInNull(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 15683,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Besides null and empty, the literal text "null" counts as empty; the comparison is
        // case-sensitive, so "NULL" does not.
        return isEmpty(value) || value.equals("") || value.equals("null");
    }

    /**
     * @param input 检查字符串是否是url
     */
    public static boolean isUrl(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 15691,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isEmpty(input)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^((https|http)?://)[^\\s]+");
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    //arraylist --> String
    public static String listToString(List list, char separator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, new Character(separator)}, null, changeQuickRedirect,
                true, 15699, new Class[]{List.class, char.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every element is appended with a trailing separator and the last character is then cut
        // off, so [a, b] with ',' gives "a,b"; StringBuilder.append(Object) turns a null element
        // into "null".
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i)).append(separator);
            }
            return sb.substring(0, sb.toString().length() - 1);
        } else {
            return null;
        }
    }

    public static String removeBlanks(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 15698,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Scans inward from both ends with two indices; when neither end holds a blank, the
        // original instance is returned and no new string is made.
        int len = str.length();
        int st = 0;
        while (st < len && isBlank(str.charAt(st))) {
            st++;
        }
        while (st < len && isBlank(str.charAt(len - 1))) {
            len--;
        }

        return (st > 0 || len < str.length()) ? str.substring(st, len) : str;
    }

    private static boolean isBlank(char c) {
        // Every char up to U+0020 counts, which covers space, tab, CR and LF as well as the other
        // control characters.
        return c <= '\u0020' || c == '\r' || c == '\n';
    }

    /**
     * 所给字节转换成MB/KB
     */
    public static String sizeFormatNum2String(long fileS) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(fileS)}, null, changeQuickRedirect, true, 15696,
                new Class[]{long.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The boundary is strict, so exactly 1048576 bytes gives "1024.00KB" while 2097152 gives
        // "2.00M"; the decimal separator follows the default locale.
        if (fileS > 1024 * 1024) {
            double d = fileS / pers;
            return String.format(Locale.getDefault(), "%.2f", d) + "M";
        } else {
            double d = fileS / 1024d;
            return String.format(Locale.getDefault(), "%.2f", d) + "KB";
        }
    }

    public static String stringFromInputStream(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 15702,
                new Class[]{InputStream.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (inputStream == null) {
            return null;
        }
        String string = null;
        try {
            // Reads until the end of the stream. The stream is not
            // closed here, so the caller keeps ownership of it.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1; the bytes are decoded with the
            // platform default charset, and an IOException leaves the result null.
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            string = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 转换成double
     */
    public static double toDouble(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 15688,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Any parse failure, including null input, returns -1, the same value that a successful
        // parse of "-1" gives.
        double f = -1;
        try {
            f = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return f;
    }

    /**
     * 转换成float
     */
    public static float toFloat(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 15687,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Float) result.result;
        }
        float f = -1;
        try {
            f = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return f;
    }

    /**
     * 转换成int,转换失败时为defaultValue
     */
    public static int toInt(String str, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(defaultValue)}, null, changeQuickRedirect, true,
                15684, new Class[]{String.class, int.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Integer.parseInt throws for null, empty, decimal or out-of-range text such as
        // "2147483648", and each of these cases returns defaultValue.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 转换成long,转换失败时为-1
     */
    public static long toLong(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 15685,
                new Class[]{String.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Delegates to the two-argument overload with -1 as the fallback.
        return toLong(str, -1);
    }

    /**
     * 字符串全部转换成小写
     */
    public static String toLowerCase(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 15694,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return text.toLowerCase(Locale.getDefault());
    }

    /**
     * Ctrip base64解密
     *
     * @see EncodeUtil#Decode(byte[])
     */
    public static String tripDecode(String srcString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcString}, null, changeQuickRedirect, true, 15701,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(srcString))
            return srcString;
        try {
            // Reverses tripEncode: the Base64 text, without line breaks, is decoded first and then
            // passed to EncodeUtil.Decode. The bytes become a String in the platform default
            // charset, and on any exception the input string is returned unchanged.
            byte[] results = EncodeUtil.Decode(Base64.decode(srcString, Base64.NO_WRAP));
            srcString = new String(results);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return srcString;
    }

    /**
     * Ctrip base64加密
     *
     * @param enUrl 是否再做URL编码
     * @see Base64
     * @see EncodeUtil#Encode(byte[])
     */
    public static String tripEncode(String src, boolean enUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, new Byte(enUrl ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 15700, new Class[]{String.class, boolean.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(src))
            return src;
        try {
            // UTF-8 bytes go through EncodeUtil.Encode and then Base64 with NO_WRAP, so the output
            // is a single line. With enUrl, the characters '+', '/' and '=' are percent-encoded.
            // On any exception src is returned unchanged.
            byte[] results = EncodeUtil.Encode(src.getBytes(StandardCharsets.UTF_8));
            String tempString = Base64.encodeToString(results, Base64.NO_WRAP);
            if (enUrl) {
                tempString = URLEncoder.encode(tempString);
            }
            src = tempString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return src;
    }

    /**
     * 转换成long,转换失败时为defaultValue
     */
    public static long toLong(String str, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Long(defaultValue)}, null, changeQuickRedirect, true, 15686,
                new Class[]{String.class, long.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            // Null, empty or out-of-range text, such as a value above Long.MAX_VALUE, returns
            // defaultValue.
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return defaultValue;
    }
}
