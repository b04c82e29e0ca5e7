// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The app's answers to the v1 H5 container: views, business hooks and URL routing. */
public class HybridConfig {
    private static HybridViewConfig viewConfig;
    private static HybridDefaultBusinessConfig businessConfig = new HybridDefaultBusinessConfig();
    private static HybridUrlConfig urlConfig;

    public interface DialogClickListener {
        void onPositive();

        void onNegative();
    }

    public interface MessageBoxStatusCallback {
        void onResult(boolean hasUnread);
    }

    public interface HybridViewConfig {
        void showDialog(Fragment fragment, String dialogTitle, String dialogContent, String positiveText, String negativeText, DialogClickListener listener);

        int getHybridLoadingLayoutResId();

        int getHybridErrorLayoutResId();

        String getLoadingFailedText();
    }

    public interface HybridUrlConfig {
        void openUrl(Context context, String url, String title);

        void goToH5Container(Context context, String url, String title);

        boolean webviewUrlHandler(String url);

        boolean jumpByUrl(String url);
    }

    public static void init(HybridViewConfig view, HybridDefaultBusinessConfig business, HybridUrlConfig url) {
        viewConfig = view;
        if (business != null) businessConfig = business;
        urlConfig = url;
    }

    public static HybridViewConfig getHybridViewConfig() {
        return viewConfig;
    }

    public static HybridDefaultBusinessConfig getHybridBusinessConfig() {
        return businessConfig;
    }

    public static HybridUrlConfig getHybridUrlConfig() {
        return urlConfig;
    }
}
