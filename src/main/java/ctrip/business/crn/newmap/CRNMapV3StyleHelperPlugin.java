// Stand-in for the maker's ctrip.business.crn.newmap.CRNMapV3StyleHelperPlugin (not in the first commit), written by this project.
package ctrip.business.crn.newmap;

import ctrip.android.reactnative.plugins.CRNPlugin;

/** CRN plugin "MapV3StyleHelper" of the map view. The map engine does not run here, so it has no methods. */
public class CRNMapV3StyleHelperPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "MapV3StyleHelper";
    }
}
