// Stand-in for the B-login library's init holder (ctrip.android.ctbloginlib.config, not in the first
// commit): keeps the host's ConfigProvider (slider app id/version, Shark texts, locale, loading dialog).
package ctrip.android.ctbloginlib.config;

import androidx.fragment.app.DialogFragment;

public class LoginLibInit {

    public interface ConfigProvider {
        String configSliderAppId();

        String configSliderVersion();

        String getSharkStringWithAppId(String inPolicy, String resId, String defaultValue);

        String getLocale();

        DialogFragment showConfigLoadingDialog();
    }

    private static volatile ConfigProvider configProvider;

    public static void config(ConfigProvider provider) {
        configProvider = provider;
    }

    public static ConfigProvider getConfigProvider() {
        return configProvider;
    }
}
