package ctrip.business.crn.newmap;

import ctrip.android.reactnative.plugins.CRNPlugin;

/** CRN plugin "MapProxyViewStyleHelper" of the map view. The map engine does not run here, so it has no methods. */
public class CRNMapProxyViewStyleHelperPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "MapProxyViewStyleHelper";
    }
}
