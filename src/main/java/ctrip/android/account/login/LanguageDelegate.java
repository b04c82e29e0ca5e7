// Stand-in for the maker's ctrip.android.account.login.LanguageDelegate (not in the first commit), written by this project.
package ctrip.android.account.login;

/**
 * Multi-language text of the login UI: the host answers a text for (appId, key), or the default.
 */
public interface LanguageDelegate {

    String getLocale();

    boolean getMultiLanguageSupported();

    String get(String appId, String key, String defaultValue);
}
