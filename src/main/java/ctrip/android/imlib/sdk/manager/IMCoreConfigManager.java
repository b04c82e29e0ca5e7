/*
 * Singleton that looks up mobile config models by category through the shared config helper. Its
 * start and reset hooks do nothing, and each public getter reads one fixed category.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.nodb.sdk.manager.IMManager;

import android.text.TextUtils;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;

public class IMCoreConfigManager extends IMManager {
    private static IMCoreConfigManager inst = new IMCoreConfigManager();

    public static IMCoreConfigManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
    }

    private ConfigModel configModelWithCategory(String category) {
        // A null or empty category returns null without asking the helper; a missing category may
        // also come back null.
        if (TextUtils.isEmpty(category)) {
            return null;
        }

        return CTIMHelperHolder.getMobileConfigHelper().getMobileConfigModelByCategory(category);
    }

    public ConfigModel getIMXmppConfig() {
        return configModelWithCategory("IMReconnectConfig");
    }

    public ConfigModel getIMCoreConfig() {
        return configModelWithCategory("IMCoreConfig");
    }

    public ConfigModel getCommonConfig() {
        return configModelWithCategory("IMCommonConfig");
    }
}
