// Stand-in for the text filter of a renamed package with no copy in the tree (textfilter.*): texts that carry no
// language (numbers, symbols, urls, e-mail addresses, single characters) are left out of language detection.
package textfilter;

import java.util.regex.Pattern;

public class TextIgnoreChecker {
    private static final Pattern NO_LETTERS = Pattern.compile("^[\\p{N}\\p{P}\\p{S}\\p{Z}\\s]*$");
    private static final Pattern URL_OR_MAIL = Pattern.compile("^(https?://\\S+|www\\.\\S+|[\\w.+-]+@[\\w-]+\\.[\\w.]+)$");

    public static boolean isIgnoredText(String text) {
        if (text == null) {
            return true;
        }
        String t = text.trim();
        return t.codePointCount(0, t.length()) <= 1 || NO_LETTERS.matcher(t).matches() || URL_OR_MAIL.matcher(t).matches();
    }
}
