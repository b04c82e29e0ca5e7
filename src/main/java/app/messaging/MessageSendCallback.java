/*
 * Single-method callback reporting a message's send status along with an error string.
 */
package app.messaging;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;

public interface MessageSendCallback {
    void onSendStatus(Message message, MessageSendStatus status, String error);
}
