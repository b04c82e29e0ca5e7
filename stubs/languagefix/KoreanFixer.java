// Stand-in for the language detection helpers of a renamed package with no copy in the tree (languagefix.*):
// corrects the language a detector guessed from the script of the text.
package languagefix;

/** On Korean pages a text with Hangul is Korean. */
public class KoreanFixer {
    public static String fix(String text, String detectedLanguage, String pageLanguage) {
        if (ScriptUtil.has(text, Character.UnicodeScript.HANGUL)) {
            return "ko";
        }
        return detectedLanguage;
    }
}
