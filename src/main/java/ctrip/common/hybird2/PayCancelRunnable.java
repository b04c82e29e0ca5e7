/*
 * Posted by PayThread when payInfo is empty. It replies to the page with a null result under the
 * original command's callback name.
 */
package ctrip.common.hybird2;

public class PayCancelRunnable implements Runnable {
    final PayThread payThread;

    PayCancelRunnable(PayThread payThread) {
        this.payThread = payThread;
    }
    @Override
    public void run() {
        payThread.plugin.callBackToH5(payThread.command.getCallbackTagName(), null);
    }

}
