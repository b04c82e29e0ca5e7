// Stand-in for the maker's base-business SDK class ctrip.android.basebusiness.activity.ActivityStack:
// only the marker interface that page managers take.
package ctrip.android.basebusiness.activity;

public class ActivityStack {
    /** A page (an Activity) that the stack can pop with a callback. */
    public interface ActivityProxy {
    }
}
