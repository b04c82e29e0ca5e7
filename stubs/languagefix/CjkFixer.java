// Stand-in for the language detection helpers of a renamed package with no copy in the tree (languagefix.*):
// corrects the language a detector guessed from the script of the text.
package languagefix;

/** On Japanese and Chinese pages kana means Japanese; Han without kana is taken as the page language. */
public class CjkFixer {
    public static String fix(String text, String detectedLanguage, String pageLanguage) {
        if (ScriptUtil.has(text, Character.UnicodeScript.HIRAGANA) || ScriptUtil.has(text, Character.UnicodeScript.KATAKANA)) {
            return "ja";
        }
        if (ScriptUtil.has(text, Character.UnicodeScript.HAN) && ("ja".equals(pageLanguage) || "zh".equals(pageLanguage))) {
            return pageLanguage;
        }
        return detectedLanguage;
    }
}
