// Stand-in for the maker's ctrip.business.crn.newmap.CRNMapProxyViewStyleHelperPlugin (not in the first commit), written by this project.
package ctrip.business.crn.newmap;

import ctrip.android.reactnative.plugins.CRNPlugin;

/** CRN plugin "MapProxyViewStyleHelper" of the map view. The map engine does not run here, so it has no methods. */
public class CRNMapProxyViewStyleHelperPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "MapProxyViewStyleHelper";
    }
}
