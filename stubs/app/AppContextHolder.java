// Stand-in for an obfuscated app.* helper of the maker's SDK (no copy in the tree), not in the first commit: called members only.
package app;

import java.util.Locale;

/** Whether the app shows Chinese texts: follows the device language. */
public class AppContextHolder {
    public static boolean isChineseLanguage() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }
}
