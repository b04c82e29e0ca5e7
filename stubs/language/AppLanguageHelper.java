// Stand-in for an obfuscated one-word package of the maker's language SDK (no copy in the tree), not in the first commit: called members only.
package language;

import java.util.Locale;

/** Records the app language at start from the system default. */
public class AppLanguageHelper {
    private static volatile String language;

    public static void setup() {
        language = Locale.getDefault().toLanguageTag();
    }

    public static String getLanguage() {
        return language == null ? Locale.getDefault().toLanguageTag() : language;
    }
}
