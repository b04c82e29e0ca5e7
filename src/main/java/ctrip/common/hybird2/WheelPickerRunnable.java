/*
 * Builds and shows the wheel picker dialog for showPickerView. It inflates CombWheelPickerView,
 * loads it with the raw and sort data, attaches a WheelPickerCallback that holds the dialog, and
 * anchors the dialog to the bottom of the window. Normal replies to the page come only through
 * that callback. The exceptions are the null replies sent here for missing data or a failure while
 * building.
 */
package ctrip.common.hybird2;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import ctrip.android.basebusiness.ui.wheel.CombWheelPickerView;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.common.R;
import ctrip.foundation.util.LogUtil;

import org.json.JSONObject;

public class WheelPickerRunnable implements Runnable {
    final H5BusinessPlugin plugin;
    final JSONObject rawData;
    final H5URLCommand command;
    final JSONObject sortData;

    WheelPickerRunnable(H5BusinessPlugin plugin, JSONObject rawData, H5URLCommand command, JSONObject sortData) {
        this.plugin = plugin;
        this.rawData = rawData;
        this.command = command;
        this.sortData = sortData;
    }

    @Override
    public void run() {
        // A missing rawDataDic is answered with null at once, and no dialog is built.
        if (rawData == null) {
            plugin.callBackToH5(command.getCallbackTagName(), null);
            return;
        }
        try {
            final Dialog wheelPickView = new Dialog(plugin.h5Activity, R.style.WheelPickerDialogStyle);
            final CombWheelPickerView view = (CombWheelPickerView) View
                    .inflate(plugin.h5Activity, R.layout.common_wheel_picker_layout, null);

            view.setMinimumWidth(2000);

            view.setWheelDataJSON(rawData, sortData);

            // The callback receives the dialog so it can dismiss it after replying. It is attached
            // before updatePickerView renders the data.
            view.setOnWheelPickerCallback(new WheelPickerCallback(this, wheelPickView));

            view.updatePickerView();

            Window dialogWindow = wheelPickView.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = -1000;
            lp.gravity = Gravity.BOTTOM;
            // Gravity BOTTOM with x 0 places the dialog at the bottom edge. The changed attributes
            // are pushed to the window through onWindowAttributesChanged.
            wheelPickView.onWindowAttributesChanged(lp);

            wheelPickView.setCanceledOnTouchOutside(true);
            wheelPickView.setCancelable(true);

            wheelPickView.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wheelPickView.show();

        } catch (Throwable e) {
            plugin.callBackToH5(command.getCallbackTagName(), null);
            LogUtil.e("H5BusinessPlugin" + " hybrid WheelViewPicker exception broke: " + e.getMessage());
        }
    }

}
