/*
 * Static string helpers that parse numbers (returning -1 on failure), compare strings with null
 * handling and ignoring case, mask ids, decode Java escapes, check formats (email, phone number,
 * digits, letters, Chinese characters) and highlight a keyword inside text. The methods work
 * independently, except that unescapeJava(String) drives unescapeJava(Writer, String) and
 * getSpannableString escapes its key with escapeExprSpecialWord before compiling it. Most methods
 * first call PatchProxy.proxy with their own id and return its result when isSupported is set;
 * isCtripURL, hashCodeIgnoreCase, isEmpty and isNotEmpty skip that step.
 */
package com.ctrip.dorlevio.lib.utils;

import android.common.lib.logcat.L;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理等工具类
 */

public class StringUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static boolean isCtripURL(String str) {
		return false;
	}

	/**
	 * 判断字符串是否是一个合法的http协议链接
	 *
	 * @param url
	 *            需要判断的链接
	 * @return 判断结果
	 */
	public static boolean isLegalHTTPUrl(@NonNull String url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5939, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		return url.startsWith("http://") || url.startsWith("https://");
	}

	public static boolean equalsIgnoreCase(String str1, String str2) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str1, str2}, null, changeQuickRedirect, true, 5946, new Class[]{String.class, String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Null equals only null; a non-null str1 against a null str2 gives false through
		// String.equalsIgnoreCase.
		return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
	}

	public static String encryptUID(String uid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 5945, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		if (!TextUtils.isEmpty(uid)) {
			// Short ids are special-cased: one character stays visible, and two become the first
			// character plus '*'.
			if (uid.length() == 1) {
				return uid;
			}
			if (uid.length() == 2) {
				return "" + uid.charAt(0) + '*';
			}
			// Keeps the first third, masks up to length/3+1 characters and keeps the rest. For
			// "abcdefg": length 2, min(3,5)=3 stars, start 5, giving "ab***fg". For "abc": length
			// 1, min(2,2)=2, start 3, giving "a**" with no tail.
			int length = uid.length() / 3;
			StringBuilder builder = new StringBuilder();
			builder.append(uid.subSequence(0, length));
			int min = Math.min(length + 1, uid.length() - length);
			for (int i = 0; i < min; i++) {
				builder.append('*');
			}
			int start = length + min;
			if (start == uid.length()) {
				return builder.toString();
			}
			builder.append(uid.subSequence(start, uid.length()));
			return builder.toString();
		}
		// Null and empty input come back unchanged.
		return uid;
	}

	public static double toDouble(String doubleStr) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{doubleStr}, null, changeQuickRedirect, true, 5943, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Double) proxyResult.result).doubleValue();
		}
		// -1 marks any failure, including null, empty or malformed text, so a genuine "-1" can't
		// be told apart from a failure.
		double result = -1.0d;
		try {
			result = Double.parseDouble(doubleStr);
		} catch (Exception e) {
		}
		return result;
	}

	public static float toFloat(String floatStr) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{floatStr}, null, changeQuickRedirect, true, 5942, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Float) proxyResult.result).floatValue();
		}
		float result = -1.0f;
		try {
			result = Float.parseFloat(floatStr);
		} catch (Exception e) {
		}
		return result;
	}

	public static int toInt(String intStr) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intStr}, null, changeQuickRedirect, true, 5944, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		// Text outside the int range, such as "2147483648", fails too and gives -1.
		int result = -1;
		try {
			result = Integer.parseInt(intStr);
		} catch (Exception e) {
		}
		return result;
	}

	public static long toLong(String longStr) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{longStr}, null, changeQuickRedirect, true, 5941, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Long) proxyResult.result).longValue();
		}
		// Long.parseLong rejects decimals such as "1.5", which also gives -1.
		long result = -1;
		try {
			result = Long.parseLong(longStr);
		} catch (Exception e) {
		}
		return result;
	}

	public static String toLowerCase(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5949, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		// The default locale applies, so for some letters the result depends on the device locale.
		return str.toLowerCase(Locale.getDefault());
	}

	public static String unescapeJava(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5947, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else if (str == null) {
			return null;
		} else {
			try {
				// The writer is sized to the input because unescaping never makes the text longer:
				// each escape turns two or more characters into one.
				StringWriter writer = new StringWriter(str.length());
				unescapeJava(writer, str);
				return writer.toString();
			} catch (IOException e) {
				L.exception(e);
				// An I/O failure is logged and reported as null, the same result as a null input.
				return null;
			}
		}
	}

	public static void unescapeJava(Writer out, String str) throws IOException {
		if (PatchProxy.proxy(new Object[]{out, str}, null, changeQuickRedirect, true, 5948, new Class[]{Writer.class, String.class}).isSupported) {
			return;
		} else if (out == null) {
			throw new IllegalArgumentException("The Writer must not be null");
		} else if (str != null) {
			int sz = str.length();
			StringBuffer unicode = new StringBuffer(4);
			// hadSlash means the previous character was a backslash not yet consumed; inUnicode
			// means the hex digits after a backslash-u are being collected into unicode.
			boolean hadSlash = false;
			boolean inUnicode = false;
			for (int i = 0; i < sz; i++) {
				char ch = str.charAt(i);
				if (inUnicode) {
					unicode.append(ch);
					// After exactly four characters the code unit is written, so backslash-u0041
					// gives 'A'. Invalid hex is logged, and the escape is dropped along with its
					// four characters.
					if (unicode.length() == 4) {
						try {
							out.write((char) Integer.parseInt(unicode.toString(), 16));
							unicode.setLength(0);
							inUnicode = false;
							hadSlash = false;
						} catch (NumberFormatException e) {
							L.exception(e);
							unicode.setLength(0);
							inUnicode = false;
							hadSlash = false;
						}
					}
				} else if (hadSlash) {
					// Known escapes map to their control characters; any other escaped character,
					// such as q, is written without its backslash.
					hadSlash = false;
					if (ch == '\\') {
						out.write(92);
					} else if (ch != '\'') {
						if (ch != '\"') {
							switch (ch) {
								case 'b':
									out.write(8);
									break;
								case 'f':
									out.write(12);
									break;
								case 'n':
									out.write(10);
									break;
								case 'r':
									out.write(13);
									break;
								case 't':
									out.write(9);
									break;
								case 'u':
									inUnicode = true;
									break;
								default:
									out.write(ch);
									break;
							}
						} else {
							out.write(34);
						}
					} else {
						out.write(39);
					}
				} else if (ch == '\\') {
					hadSlash = true;
				} else {
					out.write(ch);
				}
			}
			// A lone trailing backslash is kept. If the text ends inside a unicode escape, the
			// partial digits are dropped and nothing is written for them.
			if (hadSlash) {
				out.write(92);
			}
		}
	}

	public static boolean isEmail(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5936, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		} else if (TextUtils.isEmpty(str) || !str.contains("@")) {
			return false;
		} else {
			return str.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		}
	}

	public static boolean isEquals(String str, String str2) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 5933, new Class[]{String.class, String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		} else if (str == str2) {
			return true;
		} else {
			// Strings of different lengths give false without a full comparison; null equals only
			// null.
			if (str == null || str2 == null || str.length() != str2.length()) {
				return false;
			}
			return str.equals(str2);
		}
	}

	public static boolean isEqualsIgnoreCase(String str, String str2) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 5934, new Class[]{String.class, String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		} else if (str == str2) {
			return true;
		} else {
			if (str == null || str2 == null || str.length() != str2.length()) {
				return false;
			}
			return str.equalsIgnoreCase(str2);
		}
	}

	public static int hashCodeIgnoreCase(String str) {
		int hash = 0;
		for (int i = 0; str != null && i < str.length(); i++) {
			// Each char is folded through upper then lower case, so strings that differ only in
			// ASCII letter case hash alike. For "Ab": 31*97+98 = 3105. Null hashes to 0, the same
			// as the empty string.
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(str.charAt(i)));
		}
		return hash;
	}

	public static boolean isNumeric(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5940, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// The * quantifier accepts the empty string, so "" counts as numeric. Only ASCII digits
		// count, so "-1" and "1.5" do not.
		if (!Pattern.compile("[0-9]*").matcher(str).matches()) {
			return false;
		}
		return true;
	}

	public static boolean isContainChinese(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5937, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// One character from the basic CJK unified ideograph block anywhere in str is enough.
		Matcher m = Pattern.compile("[\u4e00-\u9fa5]").matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	public static boolean isContainLetter(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5938, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Only ASCII letters count. '.' does not match line terminators, so any line break in str
		// makes the whole match fail.
		return Pattern.compile(".*[a-zA-Z]+.*").matcher(str).matches();
	}

	public static boolean isPhoneNumber(String phoneNumber) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 5935, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		} else if (TextUtils.isEmpty(phoneNumber)) {
			return false;
		} else {
			// The number must be 11 characters: a 1, then 3, 5, 7 or 8, then nine digits. The
			// length check repeats what the pattern already enforces.
			return phoneNumber.length() == 11 && phoneNumber.matches("[1][3578]\\d{9}");
		}
	}

	public static String escapeExprSpecialWord(String keyword) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyword}, null, changeQuickRedirect, true, 5950, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		if (!TextUtils.isEmpty(keyword)) {
			// The backslash comes first so that backslashes added for later characters are not
			// escaped again; "a.b" becomes "a\.b".
			for (String key : new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"}) {
				if (keyword.contains(key)) {
					StringBuilder sb = new StringBuilder();
					sb.append("\\");
					sb.append(key);
					keyword = keyword.replace(key, sb.toString());
				}
			}
		}
		return keyword;
	}

	public static SpannableString getSpannableString(String str, String key, int color) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, key, new Integer(color)}, null, changeQuickRedirect, true, 5951, new Class[]{String.class, String.class, int.class});
		if (proxyResult.isSupported) {
			return (SpannableString) proxyResult.result;
		} else if (TextUtils.isEmpty(str)) {
			// Empty or null text gives an empty SpannableString, and an empty key gives the text
			// without spans.
			return new SpannableString("");
		} else {
			SpannableString spannable = new SpannableString(str);
			if (TextUtils.isEmpty(key)) {
				return spannable;
			}
			String lowerStr = str.toLowerCase();
			String lowerKey = key.toLowerCase();
			// Testing the lowercase forms first skips compiling a pattern when the key is absent.
			if (!lowerStr.contains(lowerKey)) {
				return spannable;
			}
			try {
				// the key is matched literally, so its regex special characters are escaped
				Matcher m = Pattern.compile(escapeExprSpecialWord(lowerKey), Pattern.CASE_INSENSITIVE).matcher(spannable);
				// Each match gets its own span object, because setting one span again moves it instead
				// of adding a second one.
				while (m.find()) {
					spannable.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception ex) {
				// On failure the text is returned with whatever spans were set before the error.
				L.exception(ex);
			}
			return spannable;
		}
	}

	public static boolean isMatchSearchKeyStr(String searchStr, String pyStr, String spellStr, String keyStr) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchStr, pyStr, spellStr, keyStr}, null, changeQuickRedirect, true, 5952, new Class[]{String.class, String.class, String.class, String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		boolean result = false;
		// An empty or null key matches nothing, whereas contains would match every string.
		if (TextUtils.isEmpty(keyStr)) {
			return false;
		}
		String lowerKey = keyStr.toLowerCase();
		// Matching is a case-insensitive substring search. One hit among searchStr, pyStr and
		// spellStr is enough, and null or empty inputs simply don't match.
		boolean matchStr = !TextUtils.isEmpty(searchStr) && searchStr.toLowerCase().contains(lowerKey);
		boolean matchPy = !TextUtils.isEmpty(pyStr) && pyStr.toLowerCase().contains(lowerKey);
		if (!TextUtils.isEmpty(spellStr) && spellStr.toLowerCase().contains(lowerKey)) {
			result = true;
		}
		boolean matchSpell = result;
		if (!matchStr && !matchPy && !matchSpell) {
			return false;
		}
		return true;
	}
	public static boolean isEmpty(String str) {
		// Null counts as empty; whitespace does not.
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
