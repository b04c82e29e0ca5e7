// Stand-in for the maker's ctrip.android.reactnative.IPageManager (not in the first commit), written by this project.
package ctrip.android.reactnative;

import ctrip.android.basebusiness.activity.ActivityStack;

import org.json.JSONObject;

/** Pops a page by name and hands the caller's parameters back to it. */
public interface IPageManager {
    void popPageWithCallback(ActivityStack.ActivityProxy activityProxy, String pageName, JSONObject params);
}
