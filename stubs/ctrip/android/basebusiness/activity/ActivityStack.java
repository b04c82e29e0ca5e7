// Stand-in for the maker's page stack (ctrip.android.basebusiness.activity.ActivityStack), not in the first commit:
// the member types that callers name. The app's own stack is ctrip.common.util.ActivityStack.
package ctrip.android.basebusiness.activity;

public class ActivityStack {
    /** A page (an Activity) that the page manager can pop back to with results. */
    public interface ActivityProxy {
    }
}
