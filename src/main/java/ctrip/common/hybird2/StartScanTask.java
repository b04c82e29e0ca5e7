/*
 * Posted by startScanQRCode on the main handler. It starts the scanner through the
 * qrcode/scanQRCode bus entry with the hosting activity, and ScanResultListener sends the result
 * back to the page.
 */
package ctrip.common.hybird2;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5v2.plugin.H5URLCommand;

public class StartScanTask implements Runnable {

    final H5UtilPlugin plugin;
    final H5URLCommand command;

    StartScanTask(H5UtilPlugin h5UtilPlugin, H5URLCommand h5URLCommand) {
        this.plugin = h5UtilPlugin;
        this.command = h5URLCommand;
    }

    @Override
    public void run() {
        Bus.asyncCallData(plugin.h5Activity, "qrcode/scanQRCode", new ScanResultListener(this));
    }
}
