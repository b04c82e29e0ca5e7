// Stand-in for the maker's ctrip.business.crn.newmap.CRNMapViewManager (not in the first commit), written by this project.
package ctrip.business.crn.newmap;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * CRN view "CRNMapView". Its native engine does not run here, so the view is an empty frame that keeps
 * the page's layout.
 */
public class CRNMapViewManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "CRNMapView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
