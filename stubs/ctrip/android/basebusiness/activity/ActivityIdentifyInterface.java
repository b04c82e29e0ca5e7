// Stand-in for the maker's base-activity SDK (ctrip.android.basebusiness.activity): marks a screen
// that can host a CRN page run.
package ctrip.android.basebusiness.activity;

public interface ActivityIdentifyInterface {
}
