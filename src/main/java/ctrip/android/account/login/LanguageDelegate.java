package ctrip.android.account.login;

/**
 * Multi-language text of the login UI: the host answers a text for (appId, key), or the default.
 */
public interface LanguageDelegate {

    String getLocale();

    boolean getMultiLanguageSupported();

    String get(String appId, String key, String defaultValue);
}
