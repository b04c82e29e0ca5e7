// Stand-in for the language detection helpers of a renamed package with no copy in the tree (languagefix.*):
// corrects the language a detector guessed from the script of the text.
package languagefix;

final class ScriptUtil {
    static boolean has(String text, Character.UnicodeScript script) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.UnicodeScript.of(cp) == script) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** Whether every letter of the text is a basic Latin letter. */
    static boolean latinOnly(String text) {
        boolean letter = false;
        for (int i = 0; text != null && i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c)) {
                if (c > 0x7f) {
                    return false;
                }
                letter = true;
            }
        }
        return letter;
    }
}
