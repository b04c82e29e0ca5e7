// Stand-in for the maker's ctrip.business.crn.newmap.CRNMapView (not in the first commit), written by this project.
package ctrip.business.crn.newmap;

import android.content.Context;
import android.widget.FrameLayout;

import ctrip.android.map.CMapMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/** The CRN map view. The map engine does not draw here; the markers are kept by id. */
public class CRNMapView extends FrameLayout {
    private final Map<String, CMapMarker> markers = new LinkedHashMap<>();

    public CRNMapView(Context context) {
        super(context);
    }

    public Map<String, CMapMarker> getMapMarkers() {
        return markers;
    }

    public void updateMarker(CMapMarker marker) {
    }
}
