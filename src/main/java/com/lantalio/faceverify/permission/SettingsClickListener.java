// Stand-in for the maker's com.lantalio.faceverify.permission.SettingsClickListener (not in the first commit), written by this project.
package com.lantalio.faceverify.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of the denied-permission dialog: opens the app's settings page (request code 202,
 * after which the activity checks again), or asks for the permission again.
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper owner;
    final boolean goSettings;

    SettingsClickListener(PermissionHelper owner, boolean goSettings) {
        this.owner = owner;
        this.goSettings = goSettings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (goSettings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", owner.activity.getPackageName(), null));
            owner.activity.startActivityForResult(intent, 202);
        } else {
            owner.requestPermissions();
        }
    }
}
