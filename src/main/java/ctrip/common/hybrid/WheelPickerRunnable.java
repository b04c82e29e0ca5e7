/*
 * Builds and shows a bottom-anchored wheel picker dialog from the rawDataDic and sortDataDic of a
 * showPickerView call. The selection or cancel comes back through WheelPickerCallback, which holds
 * the dialog so it can dismiss it.
 */
package ctrip.common.hybrid;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ctrip.android.basebusiness.ui.wheel.CombWheelPickerView;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.common.R;
import ctrip.foundation.util.LogUtil;

import org.json.JSONObject;

class WheelPickerRunnable implements Runnable {
    final H5BusinessPlugin plugin;
    final H5URLCommand command;
    final JSONObject rawDataDic;
    final JSONObject sortDataDic;

    WheelPickerRunnable(H5BusinessPlugin plugin, JSONObject rawDataDic, H5URLCommand command, JSONObject sortDataDic) {
        this.plugin = plugin;
        this.rawDataDic = rawDataDic;
        this.command = command;
        this.sortDataDic = sortDataDic;
    }

    @Override
    public void run() {
        // Without raw data there is nothing to show, so H5 is answered with null at once.
        if (rawDataDic == null) {
            this.plugin.callBackToH5(command.getCallbackTagName(), null);
            return;
        }

        try {
            Dialog dialog = new Dialog(this.plugin.h5Activity, R.style.WheelPickerDialogStyle);
            CombWheelPickerView pickerView = (CombWheelPickerView) View.inflate(this.plugin.h5Activity, R.layout.common_wheel_picker_layout, null);
            // The view is given a minimum width of 2000 px before the data is loaded.
            // updatePickerView runs only after the data and the callback are set.
            pickerView.setMinimumWidth(2000);
            pickerView.setWheelDataJSON(rawDataDic, sortDataDic);
            pickerView.setOnWheelPickerCallback(new WheelPickerCallback(this, dialog));
            pickerView.updatePickerView();

            // Window attributes are applied before setContentView and show, anchoring the dialog
            // at the bottom with the offsets set here.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.x = 0;
            attributes.y = -1000;
            attributes.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(attributes);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(pickerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
        } catch (Throwable e) {
            this.plugin.callBackToH5(command.getCallbackTagName(), null);
            LogUtil.e("H5BusinessPlugin hybrid WheelViewPicker exception broke: " + e.getMessage());
        }
    }
}
