// Stand-in for the maker's com.ctrip.apm.uiwatch.PageChecker (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Starts the content scan of a watched page and names the error page a timed-out page shows. */
public class PageChecker {

    public void checkPage(Activity activity) {
        if (activity == null) {
            return;
        }
        UIWatchManager manager = UIWatchManager.getInstance();
        WatchEntry entry = manager.getEntry(activity.hashCode());
        if (entry != null) {
            manager.startDrawScan(entry, activity, false, false);
        }
    }

    /** The class of the view showing a loading or error text, or "" when there is none. */
    public static String getExceptionPage(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && UIWatchManager.loadingTexts.contains(text.toString())) {
                View parent = view.getParent() instanceof View ? (View) view.getParent() : view;
                return parent.getClass().getName();
            }
            return "";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String name = getExceptionPage(group.getChildAt(i));
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        return "";
    }
}
