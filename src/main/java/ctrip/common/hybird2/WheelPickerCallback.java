/*
 * Passes the wheel picker's outcome to the page: cancel replies with null, success with the
 * selected key-value map. In both cases the dialog is dismissed after the reply is sent.
 */
package ctrip.common.hybird2;

import android.app.Dialog;

import ctrip.android.basebusiness.ui.wheel.OnWheelPickerCallback;

import java.util.Map;

public class WheelPickerCallback implements OnWheelPickerCallback {
    final WheelPickerRunnable runnable;
    final Dialog dialog;

    WheelPickerCallback(WheelPickerRunnable runnable, Dialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onWheelPickerCancel() {
        runnable.plugin.callBackToH5(runnable.command.getCallbackTagName(), null);
        dialog.dismiss();
    }

    @Override
    public void onWheelPickerSuccess(Map<String, String> data) {
        runnable.plugin.callBackToH5(runnable.command.getCallbackTagName(), data);
        dialog.dismiss();
    }
}
