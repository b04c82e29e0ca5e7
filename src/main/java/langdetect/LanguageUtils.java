/*
 * Keeps a Config as Gson JSON under one fixed domain and key in CTKVStorage; saveConfig overwrites
 * it and loadConfig parses it back. A per-View Boolean tag marks text as ignored, and
 * setTextIgnored does nothing for a null view.
 */
package langdetect;

import android.text.TextUtils;
import android.view.View;

import com.ctrip.ibu.framework.languagedetect.R;
import com.ctrip.ibu.framework.languagedetect.provider.Config;
import com.google.gson.Gson;

import ctrip.foundation.storage.CTKVStorage;

public class LanguageUtils {
    public static Config loadConfig() {
        final String configContent = CTKVStorage.getInstance().getString("multiLanguageDomain", "multiLanguageConfig", "");
        // An empty default means nothing was saved, so null is returned instead of parsing.
        if (TextUtils.isEmpty(configContent)) {
            return null;
        }

        return new Gson().fromJson(configContent, Config.class);
    }

    public static boolean isTextIgnored(View view) {
        // A null view, a missing tag or a non-Boolean tag all count as not ignored.
        if (view != null && view.getTag(R.id.tag_text_ignore) instanceof Boolean) {
            return (boolean) view.getTag(R.id.tag_text_ignore);
        }

        return false;
    }

    public static void saveConfig(Config config) {
        CTKVStorage.getInstance().setString("multiLanguageDomain", "multiLanguageConfig", new Gson().toJson(config));
    }

    public static void setTextIgnored(View view, boolean result) {
        if (view != null) {
            view.setTag(R.id.tag_text_ignore, result);
        }
    }
}
