/*
 * Callback receiving the final outcome of a camera permission check: granted or denied.
 */
package com.lantalio.faceverify.permission;

public interface PermissionCallback {
	
	void onGranted();
	
	void onDenied();
}
