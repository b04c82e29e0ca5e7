// Stand-in for an obfuscated one-word package of the maker's language SDK (no copy in the tree), not in the first commit: called members only.
// setup() is where the app's language is set up at start (BaseLibInit "setupAppLanguage", just
// before the Shark lazy task): it records the language and starts Shark, the translation SDK, with
// the app's version, default app id 37999 and the default locale.
package language;

import android.app.Application;

import com.ctrip.ibu.localization.Shark;

import java.util.Locale;

import ctrip.common.AppInfoConstants;
import ctrip.foundation.FoundationContextHolder;
import localization.SharkConfig;

/** Records the app language at start from the system default and starts Shark in that locale. */
public class AppLanguageHelper {
    private static volatile String language;

    public static void setup() {
        language = Locale.getDefault().toLanguageTag();
        Application app = FoundationContextHolder.getApplication();
        if (app != null && !Shark.isSharkInit()) {
            String version = AppInfoConstants.appVersion == null ? "1.0" : AppInfoConstants.appVersion;
            try {
                Shark.init(app, new SharkConfig.Builder(version, "37999").withLocale(Locale.getDefault().toString()).build());
            } catch (Exception e) {
                android.util.Log.w("AppLanguageHelper", "Shark init: " + e);
            }
        }
    }

    public static String getLanguage() {
        return language == null ? Locale.getDefault().toLanguageTag() : language;
    }
}
