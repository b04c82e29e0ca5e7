/*
 * Posted by PayThread after the payment call returns. It delivers the SDK's result string to the
 * page under the original command's callback name.
 */
package ctrip.common.hybird2;

public class PayResultRunnable implements Runnable {
    final PayThread payThread;
    final String result;

    PayResultRunnable(PayThread payThread, String result) {
        this.payThread = payThread;
        this.result = result;
    }
    @Override
    public void run() {
        payThread.plugin.callBackToH5(payThread.command.getCallbackTagName(), result);
    }
}
