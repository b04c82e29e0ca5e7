/*
 * Runs on the main thread for scanQRCode. It stores the command in the plugin's shared urlCommand
 * field and requests CAMERA for the hosting activity, with ScanPermissionCallback handling the
 * outcome.
 */
package ctrip.common.hybird2;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.view.h5v2.plugin.H5URLCommand;

public class ScanQRCodeTask implements Runnable {

    final H5UtilPlugin plugin;
    final H5URLCommand command;

    ScanQRCodeTask(H5UtilPlugin h5UtilPlugin, H5URLCommand h5URLCommand) {
        this.plugin = h5UtilPlugin;
        this.command = h5URLCommand;
    }

    @Override
    public void run() {
        // The inherited field is also written by callPhone, so the most recent scan or call
        // command is the one it holds.
        plugin.urlCommand = command;
        // Without an activity there is no request and no reply.
        if (plugin.h5Activity != null) {
            CTPermissionHelper.requestPermissions(plugin.h5Activity, new String[]{"android.permission.CAMERA"}, true, new ScanPermissionCallback(this));
        }
    }
}
