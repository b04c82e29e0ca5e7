// Stand-in for the maker's ctrip.business.crn.newmap.CRNMapPopupViewManager (not in the first commit), written by this project.
package ctrip.business.crn.newmap;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * CRN view "CRNMapPopupView". Its native engine does not run here, so the view is an empty frame that keeps
 * the page's layout.
 */
public class CRNMapPopupViewManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "CRNMapPopupView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
