/*
 * Callback asked to send the given chat message again.
 */
package app.chat.voice;

import com.ctrip.dorlevio.lib.model.message.Message;

public interface MessageResendListener {
    void onReSend(Message message);
    
}
