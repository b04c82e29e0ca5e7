// Stand-in for the maker's im.channel.ImChannel (not in the first commit), written by this project.
package im.channel;

import android.content.Context;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioChannelManager;
import com.ctrip.implus.lib.manager.imchannel.IIMChannel;

import app.chat.ConnectionStatusListener;

/** The Ctrip IM channel for the app layer: it hands each call on to the kit's channel (the one the kit's chat and
 *  conversation managers listen on, so what it receives reaches them). */
public class ImChannel implements ChannelHandler {
    private final IIMChannel channel = DorleVioChannelManager.getInstance().getDefaultChannel();

    @Override
    public void init(Context context) {
        channel.init(context);
    }

    @Override
    public void login2(ResultCallBack callBack) {
        channel.connect(callBack);
    }

    @Override
    public void connect2(boolean skipIfConnected, ResultCallBack callBack) {
        channel.connectCompensate(skipIfConnected, callBack);
    }

    @Override
    public void disconnect() {
        channel.disconnect();
    }

    @Override
    public void setOnConnectionStatusChangedListener(ConnectionStatusListener listener) {
        channel.setOnConnectionStatusChangedListener(listener == null ? null : listener::onChanged);
    }
}
