/*
 * Supplies an Activity's current language and domain map, and checks whether a string value is
 * supported.
 */
package langdetect;

import android.app.Activity;

import java.util.Map;

public interface LanguageSource {
    String getCurrentLanguage(Activity activity);

    Map<String, String> getDomainMap(Activity activity);

    boolean isSupported(String value);
}
