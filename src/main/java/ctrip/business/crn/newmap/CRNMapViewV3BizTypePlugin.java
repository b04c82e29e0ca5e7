// Stand-in for the maker's ctrip.business.crn.newmap.CRNMapViewV3BizTypePlugin (not in the first commit), written by this project.
package ctrip.business.crn.newmap;

import ctrip.android.reactnative.plugins.CRNPlugin;

/** CRN plugin "MapViewV3BizType" of the map view. The map engine does not run here, so it has no methods. */
public class CRNMapViewV3BizTypePlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "MapViewV3BizType";
    }
}
