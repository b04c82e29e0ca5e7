/*
 * Runs the camera permission flow for an Activity. checkPermissions reports success at once when
 * everything is granted. Otherwise requestPermissions shows a notice listing the missing
 * permissions and asks the system with request code 201. The Activity must forward its
 * onRequestPermissionsResult here. That method hides the notice, then either reports success or
 * shows a confirm dialog whose buttons lead to settings or a new request, or report denial through
 * the callback.
 */
package com.lantalio.faceverify.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.lantalio.faceverify.R;
import com.lantalio.faceverify.permission.notify.PermsNotifyHelper;
import com.lantalio.faceverify.ui.view.ConfirmDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * permission to check
     */
	private String[] permissions = {
			Manifest.permission.CAMERA
    };

    /**
     * Context
     */
	Activity activity;

    /**
     * Permission Callback
     */
	private PermissionCallback callback;
	
	/**
	 * Created lazily on the first request and kept afterwards.
	 */
	private PermsNotifyHelper notifier;

	public PermissionHelper(@NonNull Activity context, PermissionCallback callBack) {
		this.activity = context;
		this.callback = callBack;
	}

    /**
     * Check Permissions
     */
	public void checkPermissions() {
		final Activity ctx = activity;
		final String[] perms = permissions;
		if (ctx == null) {
			throw new IllegalArgumentException("Can't check permissions for null context");
		}
		// Stops at the first missing permission; the callback hears onGranted only when none is
		// missing.
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(ctx, perm) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions();
				return;
			}
		}
        if (callback != null) {
            callback.onGranted();
        }
	}

    /**
     * Request Permissions when Deny
     */
	final void requestPermissions() {

		if (notifier == null) {
			notifier = new PermsNotifyHelper();
		}

		final Activity ctx = activity;
		final String[] perms = permissions;

		// Collects the permissions not yet granted for the notice; a RuntimeException from the
		// check also counts the permission as missing.
		final ArrayList<String> array = new ArrayList<String>();
		for (String perm : perms) {
			try {
                if (PermissionChecker.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
			} catch (RuntimeException e) {
			}
			array.add(perm);
		}
        PermsNotifyHelper.show(ctx, array);
		
		
		final Activity activity = this.activity;
		final String[] permissions = this.permissions;
		// Only permissions in the denied state are passed to the system request.
		final List<String> deniedPermissions = new ArrayList<String>();
		for (String permission : permissions) {
			final int state = ContextCompat.checkSelfPermission(activity, permission);
			if (state == PackageManager.PERMISSION_DENIED) {
				deniedPermissions.add(permission);
			}
		}
		// 201 must match the code checked in onRequestPermissionsResult, or the result is ignored.
		ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(
                new String[deniedPermissions.size()]), 201);
	}

    /**
     * Permission Result Callback
     */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The notice is hidden for any request code, before the code is checked.
		PermsNotifyHelper.dismissPerms();
		if (requestCode == 201) {
			List<String> deniedPermissions = new ArrayList<String>();
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					deniedPermissions.add(permissions[i]);
				}
			}
			// An empty result array carries no answers, so each permission is checked again
			// directly.
			if (grantResults.length == 0) {
				for (String perm : this.permissions) {
					if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
						deniedPermissions.add(perm);
					}
				}
			}
			if (deniedPermissions.size() > 0) {
				// 没有权限
				boolean isGoSettings = false;
				// If the system would show no rationale for any denied permission, the dialog uses
				// the go-to-settings texts; otherwise it uses the allow texts.
				for (String perm : deniedPermissions) {
					if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
						isGoSettings = true;
						break;
					}
				}
				String right = isGoSettings ? activity.getString(R.string.facelib_permission_dialog_go_setting) : activity.getString(R.string.facelib_permission_dialog_allow);
				String left = isGoSettings ? activity.getString(R.string.facelib_permission_dialog_cancel) : activity.getString(R.string.facelib_permission_dialog_not_allow);
				String msg = isGoSettings ? activity.getString(R.string.facelib_error_no_permission_setting) : activity.getString(R.string.facelib_error_no_permission_request);
				// The positive button goes to SettingsClickListener with this helper and the
				// settings flag; the negative button reports denial through onDialogCancelled.
				new ConfirmDialogFragment().setMessage2(msg).setPositiveButton(right, new SettingsClickListener(this, isGoSettings)).setNegativeButton(left, new PermissionDialogCancelListener(this)).show(activity.getFragmentManager());
			} else {
				// 有权限的回调
				 if (callback != null) {
				     callback.onGranted();
				 }
			}
		}
	}


	/**
	 * Lets the cancel listener, a separate class, report denial through the private callback; it
	 * does nothing when no callback was given.
	 */
	static void onDialogCancelled(PermissionHelper permission) {
		final PermissionCallback callback = permission.callback;
		if (callback != null) {
			callback.onDenied();
		}
	}

}
