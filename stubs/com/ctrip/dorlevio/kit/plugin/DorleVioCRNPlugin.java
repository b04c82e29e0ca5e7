// Stand-in for the IM SDK's CRN plugin (com.ctrip.dorlevio.kit.plugin, not in the tree): the plugin
// that the CRN container registers under its name. Its JS methods live in the SDK's bundles, which
// this build has no copy of, so it brings none.
package com.ctrip.dorlevio.kit.plugin;

import ctrip.android.reactnative.plugins.CRNPlugin;

public class DorleVioCRNPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "DorleVio";
    }
}
