// Stand-in for the maker's com.ctrip.implus.lib.callback.SendMessageCallBack (not in the first commit), written by this project.
package com.ctrip.implus.lib.callback;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;

public interface SendMessageCallBack {
    void onSent(Message message, MessageSendStatus status, String statusInfo);
}
