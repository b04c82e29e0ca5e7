// Stand-in for the maker's com.ctrip.implus.lib.listener.OnReceiveMessageListener (not in the first commit), written by this project.
package com.ctrip.implus.lib.listener;

import com.ctrip.dorlevio.lib.model.message.Message;

import java.util.List;

public interface OnReceiveMessageListener {
    void onReceived(Message message);

    void onReceived(List<Message> messages);
}
