/*
 * Posted by PayThread after the payment call returns; it passes the raw result string to the
 * openAlipay callback.
 */
package ctrip.common.hybrid;

class PayResultRunnable implements Runnable {
    final PayThread thread;
    final String result;

    PayResultRunnable(PayThread thread, String result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public void run() {
        thread.plugin.callBackToH5(thread.command.getCallbackTagName(), result);
    }
}
