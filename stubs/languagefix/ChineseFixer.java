// Stand-in for the language detection helpers of a renamed package with no copy in the tree (languagefix.*):
// corrects the language a detector guessed from the script of the text.
package languagefix;

/** On Chinese pages Han text is Chinese. */
public class ChineseFixer {
    public static String fix(String text, String detectedLanguage, String pageLanguage) {
        if (ScriptUtil.has(text, Character.UnicodeScript.HAN)) {
            return "zh";
        }
        return detectedLanguage;
    }
}
