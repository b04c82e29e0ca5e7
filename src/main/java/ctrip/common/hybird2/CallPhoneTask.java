/*
 * Posted to the main thread by the plugin's callPhone. It requests CALL_PHONE for the hosting
 * activity and lets CallPhonePermissionCallback continue; when there is no activity, nothing is
 * requested and the page gets no callback.
 */
package ctrip.common.hybird2;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.view.h5v2.plugin.H5URLCommand;

public class CallPhoneTask implements Runnable {

    final H5UtilPlugin plugin;
    final H5URLCommand command;

    CallPhoneTask(H5UtilPlugin h5UtilPlugin, H5URLCommand h5URLCommand) {
        this.plugin = h5UtilPlugin;
        this.command = h5URLCommand;
    }

    @Override
    public void run() {
        if (plugin.h5Activity != null) {
            CTPermissionHelper.requestPermissions(plugin.h5Activity, new String[]{"android.permission.CALL_PHONE"}, true, new CallPhonePermissionCallback(this));
        }
    }
}
