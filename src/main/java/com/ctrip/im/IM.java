/*
 * Wraps a native IM instance, held as the handle self and created through IMImpl, behind a
 * lifecycle flag and a network-status flag. Nearly every public call is queued on a single-thread
 * executor, so initialize, configuration, connect, send, close and cleanup run one at a time in
 * the order they were submitted. initialize must run before the setters, connect and registration
 * calls, which otherwise log and drop their work. cleanup tears the native instance down and
 * returns the flag to NOT_INITIALIZED so that initialize can run again. The private on* callbacks
 * update netStatus and forward to the handler. opened reads the state directly on the caller's
 * thread.
 */
package com.ctrip.im;

import android.util.Log;

import androidx.annotation.Keep;

import com.ctrip.socket.CxxCommunicationManager;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import business.BusinessConfig;
import business.BusinessRegistry;

@Keep
public class IM {
    /**
     * Random per instance, such as "IM-" followed by a UUID. It is the key for createIM,
     * BusinessRegistry.register, the BusinessConfig from setSSLContext and removeBusiness in
     * cleanup.
     */
    private final String id;
    /**
     * Native handle returned by createIM in initialize. cleanup resets it to 0 after the native
     * teardown calls have used it.
     */
    private long self;
    /**
     * cleanup sets this to null and initialize makes a new one, so between them close only logs.
     */
    private volatile IMImpl impl = new IMImpl();

    /**
     * A single worker thread keeps tasks in order. If initialize and then connect are queued back
     * to back, connect already sees INITIALIZED.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Native函数运行状态
     */
    public enum JNIStatus {
        NOT_INITIALIZED,
        INITIALIZED
    }

    /**
     * 网络连接状态
     */
    public enum NetStatus {
        DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING,
    }

    /**
     * Volatile so that opened, which runs on the caller's thread, sees the values written by
     * executor tasks.
     */
    private volatile JNIStatus jNIStatus = JNIStatus.NOT_INITIALIZED;
    private volatile NetStatus netStatus = NetStatus.DISCONNECTED;

    /**
     * Assigned only inside an executor task by setEventHandler. Every callback checks it for null,
     * so events before a handler is set are not forwarded.
     */
    private IMEventHandler handler;

    private native boolean clean(long self);

    private native boolean init(long self);

    public IM() {
        // Obtains the shared manager up front; the returned instance is not kept.
        CxxCommunicationManager.getInstance();
        this.id = "IM-" + UUID.randomUUID().toString();
        String.format("[Wrap] id = %s", this.id);
    }

    private void onOpened(String status, String msg) {
        String.format("[Wrap] 打开连接成功: status:%s, msg:%s", status, msg);
        String.format("[Wrap] onOpened: %s --> NetStatus.CONNECTED", netStatus.toString());
        // CONNECTED is the only state in which send passes its check.
        netStatus = NetStatus.CONNECTED;
        if (handler != null) {
            handler.onOpened(this, status, msg);
        }
    }

    private void onFailed(String status, String msg) {
        String.format("[Wrap] 打开连接出错: status:%s, msg:%s", status, msg);
        String.format("[Wrap] onFailed: %s --> NetStatus.DISCONNECTED", netStatus.toString());
        // Going back to DISCONNECTED lets a later connect pass its netStatus check.
        netStatus = NetStatus.DISCONNECTED;
        if (handler != null) {
            handler.onFailed(this, status, msg);
        }
    }

    private void onMessage(String msg) {
        String.format("[Wrap] 收到消息：%s", msg);
        if (handler != null) {
            handler.onMessage(this, msg);
        }
    }

    private void onEvent(String name, HashMap<String, String> props) {
        String.format("[Wrap] 收到埋点数据: name:%s", name);
        if (handler != null) {
            handler.onEvent(this, name, props);
        }
    }

    private void onError(String status, String error) {
        String.format("[Wrap] 收到异常消息: status:%s, error:%s", status, error);
        if (handler != null) {
            handler.onError(this, status, error);
        }
    }

    private void onClosed() {
        String.format("[Wrap] onClosed: %s --> NetStatus.DISCONNECTED", netStatus.toString());
        netStatus = NetStatus.DISCONNECTED;
        if (handler != null) {
            handler.onClosed(this);
        }
    }

    private void onReconnecting() {
        if (handler != null) {
            handler.onReconnecting(this);
        }
    }

    private void onReconnect(int attempts, int delay, String message) {
        String.format("[Wrap] 准备重连: made:%d, delay:%d, reason:%s",
            attempts, delay, message);
        String.format("[Wrap] onReconnect: %s --> NetStatus.DISCONNECTED", netStatus.toString());
        // A reconnect notice also resets to DISCONNECTED, so a connect queued after it is not
        // rejected as already connecting.
        netStatus = NetStatus.DISCONNECTED;
        if (handler != null) {
            handler.onReconnect(this, attempts, delay, message);
        }
    }

    public void close() {
        // Checks impl but not jNIStatus. After cleanup, impl is null, so close only logs until
        // initialize creates a new impl.
        executor.execute(() -> {
            if (impl == null) {
                Log.e("IM", "[Wrap] close: impl == null");
                return;
            }
            impl.close(self);
            String.format("[Wrap] close: %s --> NetStatus.DISCONNECTED", netStatus.toString());
            netStatus = NetStatus.DISCONNECTED;
        });
    }

    public static String version() {
        return IMImpl.version();
    }

    public void initialize() {
        // Runs only from NOT_INITIALIZED; a second call while initialized logs and returns. The
        // flag is set last, after createIM, init and registration, so tasks queued later find self
        // ready.
        this.executor.execute(() -> {
            if (jNIStatus != JNIStatus.NOT_INITIALIZED) {
                Log.e("IM", "[Wrap] initialize: jNIStatus != JNIStatus.NOT_INITIALIZED");
                return;
            }
            if (impl == null) {
                // Replaces the impl that cleanup cleared. The first run keeps the impl created
                // with the field.
                impl = new IMImpl();
            }
            this.self = impl.createIM(this.id);
            init(self);
            BusinessRegistry.register(this.id);
            jNIStatus = JNIStatus.INITIALIZED;
        });
    }

    public void cleanup() {
        // Teardown order matters: destroyIM and clean both receive the current self before it is
        // zeroed. removeBusiness undoes setSSLContext's addBusiness for this id.
        this.executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] cleanup: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            if (impl == null) {
                Log.e("IM", "[Wrap] cleanup: impl == null");
                return;
            }
            impl.destroyIM(self);
            clean(self);
            self = 0L;
            impl = null;
            netStatus = NetStatus.DISCONNECTED;
            CxxCommunicationManager.getInstance().removeBusiness(this.id);
            jNIStatus = JNIStatus.NOT_INITIALIZED;
        });
    }

    public void setReconnectDelay(int delay) {
        // Like the other setters, it is dropped with a log unless initialized. The value is passed
        // to impl without any range check.
        executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] setReconnectDelay: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            impl.setReconnectDelay(self, delay);
        });
    }

    public void setReconnectDelayMax(int delay) {
        executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] setReconnectDelayMax: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            impl.setReconnectDelayMax(self, delay);
        });
    }

    public void setPingTimeout(int timeout) {
        executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] setPingTimeout: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            impl.setPingTimeout(self, timeout);
        });
    }

    public void setPingInterval(int interval) {
        executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] setPingInterval: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            impl.setPingInterval(self, interval);
        });
    }

    public void setConnectionOpenTimeout(int timeout) {
        executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] setConnectionOpenTimeout: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            impl.setConnectionOpenTimeout(self, timeout);
        });
    }

    public void setReconnectAttempts(int attempts) {
        executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] setReconnectAttempts: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            impl.setReconnectAttempts(self, attempts);
        });
    }

    public boolean opened() {
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("IM", "jNIStatus != JNIStatus.INITIALIZED");
            return false;
        }
        // Copies impl into a local so that a cleanup running on the executor between the null
        // check and the call cannot cause a NullPointerException.
        IMImpl current = impl;
        if (current == null) {
            Log.e("IM", "impl == null");
            return false;
        }
        return current.opened(self);
    }

    public void setSSLContext(SSLContext sslContext) {
        // Does not require INITIALIZED, so it may be queued before initialize. A null context is
        // logged and ignored.
        this.executor.execute(() -> {
            if (null == sslContext) {
                Log.e("IM", "[Wrap] setSSLContext: sslContext is null");
                return;
            }
            BusinessConfig config = new BusinessConfig.Builder()
                .id(this.id)
                .sslContext(sslContext)
                .build();
            CxxCommunicationManager.getInstance().addBusiness(config);
        });
    }

    public void setEventHandler(IMEventHandler handler) {
        // Queued rather than assigned directly, so the handler changes in order with the other
        // tasks.
        this.executor.execute(() -> this.handler = handler);
    }

    public void connect(String url) {
        executor.execute(() -> {
            // Needs both INITIALIZED and DISCONNECTED. Switching to CONNECTING first makes
            // repeated connect calls fail until a callback moves the state on.
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] connect: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            if (netStatus != NetStatus.DISCONNECTED) {
                Log.e("IM", "[Wrap] connect: netStatus != NetStatus.DISCONNECTED");
                return;
            }
            String.format("[Wrap] connect: %s --> NetStatus.CONNECTING", this.netStatus.toString());
            netStatus = NetStatus.CONNECTING;
            impl.connect(self, url);
        });
    }

    public void registerSupportedMessageType(String[] types) {
        executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] registerSupportedMessageType: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            impl.registerSupportedMessageType(self, types);
        });
    }

    public void send(String msg) {
        executor.execute(() -> {
            // Checks only netStatus. cleanup sets DISCONNECTED, so a send queued after cleanup is
            // dropped before it reaches the null impl.
            if (netStatus != NetStatus.CONNECTED) {
                Log.e("IM", "[Wrap] send: netStatus != NetStatus.CONNECTED");
                return;
            }
            impl.send(self, msg);
        });
    }

    public void setUserInfo(UserInfo info) {
        // The info object is handed to impl unchanged, and only after initialization.
        executor.execute(() -> {
            if (jNIStatus != JNIStatus.INITIALIZED) {
                Log.e("IM", "[Wrap] setUserInfo: jNIStatus != JNIStatus.INITIALIZED");
                return;
            }
            impl.setUserInfo(self, info);
        });
    }
}
