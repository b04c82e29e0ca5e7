// Stand-in for the language detection helpers of a renamed package with no copy in the tree (languagefix.*):
// corrects the language a detector guessed from the script of the text.
package languagefix;

/** Korean pages */
public class KoreanFixer {
    public static String fix(String text, String detectedLanguage, String pageLanguage) {
         a text with Hangul is Korean.:if (ScriptUtil.has(text, Character.UnicodeScript.HANGUL)) {
            return "ko";
        }
        return detectedLanguage;
    }
}
