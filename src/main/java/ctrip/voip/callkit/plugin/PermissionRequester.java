/*
 * Contract for asking an Activity for permissions, with an optional tip, and reporting results
 * through the callback.
 */
package ctrip.voip.callkit.plugin;

import android.app.Activity;

/**
 * Interface to request permissions.
 */
public interface PermissionRequester {

	void requestPermissions(Activity activity, String[] permissions, boolean showTip, CTPermissionHelper.PermissionResultCallback callback);
}
