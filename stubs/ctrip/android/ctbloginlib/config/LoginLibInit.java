// Stand-in for the maker's B-login library, not in the first commit: called members only.
package ctrip.android.ctbloginlib.config;

import androidx.fragment.app.DialogFragment;

/** The app's answers to the login library (slider captcha id, texts, locale, loading dialog). */
public class LoginLibInit {
    private static ConfigProvider provider;

    public interface ConfigProvider {
        String configSliderAppId();

        String configSliderVersion();

        String getSharkStringWithAppId(String inPolicy, String resId, String defaultValue);

        String getLocale();

        DialogFragment showConfigLoadingDialog();
    }

    public static void config(ConfigProvider p) {
        provider = p;
    }

    public static ConfigProvider getProvider() {
        return provider;
    }
}
