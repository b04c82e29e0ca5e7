// Stand-in for the maker's com.ctrip.implus.lib.manager.imchannel.IIMChannel (not in the first commit), written by this project.
package com.ctrip.implus.lib.manager.imchannel;

import android.content.Context;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.callback.SendMessageCallBack;
import com.ctrip.implus.lib.listener.OnConnectionStatusChangedListener;
import com.ctrip.implus.lib.listener.OnConversationChangedListener;
import com.ctrip.implus.lib.listener.OnReceiveMessageListener;

/** One IM transport: connection, message sending and the listeners that it feeds. */
public interface IIMChannel {
    void init(Context context);

    void setOnMessageReceivedListener(OnReceiveMessageListener listener);

    void setOnConnectionStatusChangedListener(OnConnectionStatusChangedListener listener);

    void setOnConversationChangedListener(OnConversationChangedListener listener);

    /**
     * Returns nothing; success or failure reaches the caller only through the passed callback, as
     * with the other callback-taking methods below.
     */
    void connect(ResultCallBack callBack);

    void connectCompensate(boolean skipIfConnected, ResultCallBack callBack);

    /**
     * The status arrives through the ResultCallBack typed with ConnectionStatus, not as a return
     * value.
     */
    void getConnectStatus(ResultCallBack<ConnectionStatus> callBack);

    /**
     * Takes only a partner id and no callback, so the caller gets no result back.
     */
    void makeConversationMessageAsRead(String partnerId);

    /**
     * Reports through a SendMessageCallBack, a different callback type from the ResultCallBack
     * that deleteMessage and revokeMessage take.
     */
    void sendMessage(Message msg, SendMessageCallBack callBack);

    void deleteMessage(Message message, ResultCallBack callBack);

    void revokeMessage(Message message, ResultCallBack callBack);

    /**
     * Unlike connect, takes no callback and returns nothing.
     */
    void disconnect();
}
