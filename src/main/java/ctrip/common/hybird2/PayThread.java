/*
 * Runs an Alipay payment for openAlipay on a dedicated thread and hands the outcome to the
 * plugin's handler. A non-empty payInfo goes through PayTask on the current activity and posts
 * PayResultRunnable; an empty one posts PayCancelRunnable. Both runnables read plugin and command
 * from this thread object.
 */
package ctrip.common.hybird2;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.foundation.FoundationContextHolder;

public class PayThread extends Thread {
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
        if(!TextUtils.isEmpty(payInfo)){
            PayTask alipay = new PayTask(FoundationContextHolder.getCurrentActivity());
            String result = alipay.pay(payInfo, true);
            plugin.mHandler.post(new PayResultRunnable(this, result));
        }else{
            plugin.mHandler.post(new PayCancelRunnable(this));
        }
    }
}
