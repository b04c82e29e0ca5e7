/*
 * Implements the connection service by forwarding reconnect, setForeground and disconnect to the
 * channel handler from ImChannelRegistry. It also acts as that handler's connection status
 * listener, passing each change on to its own listener list. attachListener wipes that list and
 * registers this object with the handler, so listeners added before that call are dropped and have
 * to be added after it; clearListeners empties the list and unregisters. Results of login2 and
 * connect2 reach the caller's callback unchanged when one is given, and isConnected2 asks IMSDK's
 * IMConnectionService directly rather than the handler.
 */
package app.chat2;

import app.chat.ConnectionService;

import android.common.lib.logcat.L;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;

import app.chat.ConnectionStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImConnectionManager implements ConnectionService, ConnectionStatusListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static ImConnectionManager instance = new ImConnectionManager();
    /**
     * Static and created on the first add, so it is null until a listener is registered and again
     * after attachListener; every method that reads it checks for null.
     */
    private static List<ConnectionStatusListener> listeners;

    public static ImConnectionManager getInstance() {
        return instance;
    }

    @Override
    public void reconnect(ResultCallBack callBack) {

        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 5139,
                new Class[]{ResultCallBack.class}).isSupported) {
            return;
        }

        // Reconnecting is a fresh login2 on the channel handler; with a null callBack the outcome
        // is simply discarded.
        ImChannelRegistry.getInstance().getChannelHandler().login2(new ResultCallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(StatusCode statusCode, Object data, String exString) {

                if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect, false,
                        5147, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }

                if (callBack != null) {
                    callBack.onResult(statusCode, data, exString);
                }
            }
        });
    }

    @Override
    public void addConnectionStatusChangedListener(ConnectionStatusListener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5141,
                new Class[]{ConnectionStatusListener.class}).isSupported) {
            return;
        }

        // Null listeners are ignored, and the contains check keeps the same listener from being
        // registered twice.
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void attachListener() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5138, new Class[0]).isSupported) {
            return;
        }

        // Dropping the list here means only listeners added after this call are notified.
        listeners = null; // reset callback
        // From here on, the handler reports status changes to onChanged below.
        ImChannelRegistry.getInstance().getChannelHandler().setOnConnectionStatusChangedListener(this);
    }

    @Override
    public void setForeground(boolean isForeground, ResultCallBack callBack) {

        if (PatchProxy.proxy(new Object[]{new Byte(isForeground ? (byte) 1 : (byte) 0), callBack}, this,
                changeQuickRedirect, false, 5140, new Class[]{Boolean.TYPE, ResultCallBack.class}).isSupported) {
            return;
        }

        // isForeground is passed straight to connect2, and the reply is relayed the same way as in
        // reconnect.
        ImChannelRegistry.getInstance().getChannelHandler().connect2(isForeground, new ResultCallBack() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(StatusCode statusCode, Object data, String exString) {

                if (PatchProxy.proxy(new Object[]{statusCode, data, exString}, this, changeQuickRedirect, false,
                        5148, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }

                if (callBack != null) {
                    callBack.onResult(statusCode, data, exString);
                }
            }
        });
    }

    @Override
    public void disconnect() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5143, new Class[0]).isSupported) {
            return;
        }

        L.d("enter disconnect method; will logout im server");
        ImChannelRegistry.getInstance().getChannelHandler().disconnect();
    }

    public boolean isConnected2() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5146, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Connection state is read from the SDK's connection service, whichever handler is
        // registered.
        return IMSDK.getService(IMConnectionService.class).isConnected();
    }

    public void clearListeners() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5145, new Class[0]).isSupported) {
            return;
        }

        if (listeners != null) {
            listeners.clear();
        }
        // This also detaches this object from the handler, so onChanged stops being called until
        // attachListener runs again.
        ImChannelRegistry.getInstance().getChannelHandler().setOnConnectionStatusChangedListener(null);
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        if (PatchProxy.proxy(new Object[]{connectionStatus}, this, changeQuickRedirect, false, 5144,
                new Class[]{ConnectionStatus.class}).isSupported) {
            return;
        }

        if (listeners != null && listeners.size() > 0) {
            // Listeners are notified in registration order. The list is copy-on-write, so a
            // listener may add or remove listeners from inside onChanged.
            for (ConnectionStatusListener listener : listeners) {
                listener.onChanged(connectionStatus);
            }
        }
    }

    @Override
    public void removeConnectionStatusChangedListener(ConnectionStatusListener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5142,
                new Class[]{ConnectionStatusListener.class}).isSupported) {
            return;
        }

        // Does nothing for null, for a list that does not exist yet, or for a listener that was
        // never added.
        if (listener != null && listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
