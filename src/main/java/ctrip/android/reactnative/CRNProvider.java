// Stand-in for the maker's ctrip.android.reactnative.CRNProvider (not in the first commit), written by this project.
package ctrip.android.reactnative;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNScreenshotFeedbackPlugin;
import ctrip.base.ui.emoticonkeyboard.emoticon.crn.CRNInputPannelDialogPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the TurboModules that business code registers, by JS name, and the core CRN plugins. */
public class CRNProvider {
    private static final Map<String, CRNTurboModule> turboModules = new LinkedHashMap<>();

    public static synchronized void registerCRNTurboModule(CRNTurboModule module) {
        if (module != null) {
            turboModules.put(module.getName(), module);
        }
    }

    public static synchronized boolean hasRegisterCRNTurboModule(String name) {
        return turboModules.containsKey(name);
    }

    public static synchronized CRNTurboModule getCRNTurboModule(String name) {
        return turboModules.get(name);
    }

    public static synchronized List<CRNTurboModule> getCRNTurboModules() {
        return new ArrayList<>(turboModules.values());
    }

    /** The core plugins plus the ones the app's CRN config adds. */
    public static List<CRNPlugin> providePlugins() {
        List<CRNPlugin> plugins = new ArrayList<>();
        plugins.add(new CRNScreenshotFeedbackPlugin());
        plugins.add(new CRNInputPannelDialogPlugin());
        CRNConfig.CRNContextConfig config = CRNConfig.getContextConfig();
        if (config != null && config.getExtCRNPlugins() != null) {
            plugins.addAll(config.getExtCRNPlugins());
        }
        return plugins;
    }
}
