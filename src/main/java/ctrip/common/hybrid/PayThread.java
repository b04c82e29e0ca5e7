/*
 * Runs one openAlipay request on its own thread. A non-empty payInfo goes to the payment SDK's
 * PayTask with the topmost activity, and the result is posted back through the plugin's mHandler
 * as a PayResultRunnable. An empty payInfo posts a PayEmptyRunnable instead.
 */
package ctrip.common.hybrid;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import ctrip.common.util.ActivityStack;
import ctrip.android.view.h5.plugin.H5URLCommand;

class PayThread extends Thread {
    final H5BusinessPlugin plugin;
    final String payInfo;
    final H5URLCommand command;

    PayThread(H5BusinessPlugin plugin, String payInfo, H5URLCommand command) {
        this.plugin = plugin;
        this.payInfo = payInfo;
        this.command = command;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.payInfo)) {
            String result = (new PayTask(ActivityStack.getTopActivity())).pay(this.payInfo, true);
            this.plugin.mHandler.post(new PayResultRunnable(this, result));
        } else {
            this.plugin.mHandler.post(new PayEmptyRunnable(this));
        }
    }
}
