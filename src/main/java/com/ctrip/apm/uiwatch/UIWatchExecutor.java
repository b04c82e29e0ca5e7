// Stand-in for the maker's com.ctrip.apm.uiwatch.UIWatchExecutor (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/** The pixel plan of the first watcher (Watch): the page is shown once a leaf view has content. */
public class UIWatchExecutor {

    public void start(final Activity activity) {
        if (activity == null || !Watch.isWatching(activity)) {
            return;
        }
        if (hasContent(activity.getWindow().getDecorView())) {
            Watch.getInstance().log(activity.hashCode());
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start(activity);
                }
            }, 60);
        }
    }

    private static boolean hasContent(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && !Watch.directShowViewClass.contains(view.getClass())) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasContent(group.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        return ViewTextHelper.hasContent(view);
    }

    public static String getExceptionPageName(View decorView) {
        return PageChecker.getExceptionPage(decorView);
    }
}
