// Stand-in for the maker's locale-settings SDK (one-word package localesettings, no copy in the tree):
// switches the app's resources to the chosen locale ("zh_CN", "en_US", "zh_HK") and redraws the page; the
// country questions go to the app's IBUCountryManager.
package localesettings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ctrip.ibu.localization.site.IBUCountryManager;

import java.util.Locale;

public class LanguageSwitcher {
    private static final LanguageSwitcher INSTANCE = new LanguageSwitcher();

    public static LanguageSwitcher getInstance() {
        return INSTANCE;
    }

    public void switchLanguage(Context context, String localeName) {
        if (context == null || localeName == null) return;
        Locale locale = Locale.forLanguageTag(localeName.replace('_', '-'));
        Locale.setDefault(locale);
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    /** The user's country: the saved choice, else the system region. */
    public String getCountryCode(Context context) {
        return IBUCountryManager.get().getSettingCountryCode(context);
    }

    /** The name of the country's flag drawable ("flag_icon_hk"), empty when the app has none. */
    public String getFlag(String countryCode) {
        Integer id = IBUCountryManager.get().countryFlagResourceId(countryCode);
        return id == null || id == 0 ? "" : "flag_icon_" + countryCode.toLowerCase(Locale.US);
    }

    public static boolean isStrictTaiwan() {
        return IBUCountryManager.isStrictTaiwan();
    }
}
