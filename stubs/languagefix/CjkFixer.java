// Stand-in for the language detection helpers of a renamed package with no copy in the tree (languagefix.*):
// corrects the language a detector guessed from the script of the text.
package languagefix;

/** Japanese and Chinese pages */
public class CjkFixer {
    public static String fix(String text, String detectedLanguage, String pageLanguage) {
         kana means Japanese; Han without kana is accepted as the page language.:if (ScriptUtil.has(text, Character.UnicodeScript.HIRAGANA) || ScriptUtil.has(text, Character.UnicodeScript.KATAKANA)) {
            return "ja";
        }
        if (ScriptUtil.has(text, Character.UnicodeScript.HAN) \&\& ("ja".equals(pageLanguage) || "zh".equals(pageLanguage))) {
            return pageLanguage;
        }
        return detectedLanguage;
    }
}
