/*
 * Posted by PayThread when payInfo is empty; it answers the openAlipay callback with null.
 */
package ctrip.common.hybrid;

class PayEmptyRunnable implements Runnable {
    final PayThread thread;

    PayEmptyRunnable(PayThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.plugin.callBackToH5(thread.command.getCallbackTagName(), null);
    }
}
