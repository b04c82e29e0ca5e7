// Stand-in for an obfuscated one-word class of the maker's locale SDK (l0), no copy in the tree:
// called members only. (IBULocaleManager answers the same question only after Shark is set up,
// which happens long after MainApplication.onCreate asks.)
package l0;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

/** The locale the app's resources are showing in: the context's configured locale. */
public class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public Locale getLocale(Context context) {
        if (context == null) return Locale.getDefault();
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    /** The same locale as a language tag (zh-CN), as tracking fields carry it. */
    public String getAppLocale(Context context) {
        return getLocale(context).toLanguageTag();
    }
}
