/*
 * Negative-button handler for the permission dialog: it dismisses the dialog, then reports denial
 * through the owning PermissionHelper's callback.
 */
package com.lantalio.faceverify.permission;

import android.content.DialogInterface;

public class PermissionDialogCancelListener implements DialogInterface.OnClickListener {
	
	final PermissionHelper owner;
	
	PermissionDialogCancelListener(PermissionHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		PermissionHelper.onDialogCancelled(owner);
	}
}
