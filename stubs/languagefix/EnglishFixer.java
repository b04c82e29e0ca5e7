// Stand-in for the language detection helpers of a renamed package with no copy in the tree (languagefix.*):
// corrects the language a detector guessed from the script of the text.
package languagefix;

/** On English pages text of basic Latin letters only is English. */
public class EnglishFixer {
    public static String fix(String text, String detectedLanguage, String pageLanguage) {
        if (ScriptUtil.latinOnly(text)) {
            return "en";
        }
        return detectedLanguage;
    }
}
