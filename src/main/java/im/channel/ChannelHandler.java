// Stand-in for the maker's im.channel.ChannelHandler (not in the first commit), written by this project.
package im.channel;

import android.content.Context;

import com.ctrip.implus.lib.callback.ResultCallBack;

import app.chat.ConnectionStatusListener;

/** The app layer's IM transport, as ImChannelRegistry hands it to ImConnectionManager. */
public interface ChannelHandler {
    void init(Context context);

    /** Logs in and connects. */
    void login2(ResultCallBack callBack);

    /** Connects again if needed; skipIfConnected leaves a live connection alone. */
    void connect2(boolean skipIfConnected, ResultCallBack callBack);

    void disconnect();

    void setOnConnectionStatusChangedListener(ConnectionStatusListener listener);
}
