// Stand-in for the maker's ctrip.business.crnviews.calendar.CRNCtripCalendarManager (not in the first commit), written by this project.
package ctrip.business.crnviews.calendar;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * CRN view "CRNCtripCalendar". Its native engine does not run here, so the view is an empty frame that keeps
 * the page's layout.
 */
public class CRNCtripCalendarManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "CRNCtripCalendar";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
