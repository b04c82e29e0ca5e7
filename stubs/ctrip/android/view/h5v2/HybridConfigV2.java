// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The app's answers to the H5 container: views, business hooks and URL routing. */
public class HybridConfigV2 {
    private static HybridViewConfig viewConfig;
    private static HybridDefaultBusinessConfigV2 businessConfig = new HybridDefaultBusinessConfigV2();
    private static HybridUrlConfig urlConfig;

    public interface DialogClickListener {
        void onPositive();

        void onNegative();
    }

    public interface MessageBoxStatusCallback {
        void onResult(boolean hasUnread);
    }

    public interface HybridViewConfig {
        void showDialog(Fragment fragment, String title, String content, String confirm, String cancel, DialogClickListener listener);

        String getLoadingFailedText();

        int getHybridErrorLayoutResId();

        int getHybridLoadingLayoutResId();
    }

    public interface HybridUrlConfig {
        boolean webviewUrlHandler(String url);

        void openUrl(Context context, String url, String title);

        boolean jumpByUrl(String url);

        void goToH5Container(Context context, String url, String title);
    }

    public static void init(HybridViewConfig view, HybridDefaultBusinessConfigV2 business, HybridUrlConfig url) {
        viewConfig = view;
        if (business != null) businessConfig = business;
        urlConfig = url;
    }

    public static HybridViewConfig getHybridViewConfig() {
        return viewConfig;
    }

    public static HybridDefaultBusinessConfigV2 getHybridBusinessConfig() {
        return businessConfig;
    }

    public static HybridUrlConfig getHybridUrlConfig() {
        return urlConfig;
    }
}
