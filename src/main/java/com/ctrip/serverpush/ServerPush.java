/*
 * Wraps one native push connection, held as the handle self from ServerPushImpl, behind two state
 * fields: jNIStatus says whether that handle exists and netStatus tracks the connection. The
 * constructor touches CxxCommunicationManager and creates a unique id; setSSLContext registers a
 * BusinessConfig under that id and cleanup removes it. initialize must run before setUserInfo,
 * connect, opened, the timeout, ping and reconnect setters and cleanup, each of which logs and
 * returns otherwise. connect moves netStatus to CONNECTING, the private onOpened callback moves it
 * to CONNECTED, which send requires, and onClosed, onReconnect and close return it to
 * DISCONNECTED.
 */
package com.ctrip.serverpush;

import android.util.Log;

import androidx.annotation.Keep;

import com.ctrip.socket.CxxCommunicationManager;

import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import business.BusinessConfig;

/**
 * 实现 C++ 版本的 ServerPush 的封装
 * 其中，使用 NetStatus、JNIStatus两个枚举实现了状态的汇总
 */
@Keep
public class ServerPush {
    // 内部 enum
    public enum NetStatus {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }
    public enum JNIStatus {
        NOT_INITIALIZED,
        INITIALIZED
    }
    /**
     * Starts DISCONNECTED, the only state connect accepts.
     */
    NetStatus netStatus = NetStatus.DISCONNECTED;
    /**
     * Reset to NOT_INITIALIZED by cleanup, which lets initialize run again.
     */
    JNIStatus jNIStatus = JNIStatus.NOT_INITIALIZED;
    // <- internal use
    private long self;
    private EventHandler handler;
    /**
     * Nulled by cleanup and recreated by initialize.
     */
    private ServerPushImpl impl = new ServerPushImpl();
    /**
     * 当前 socket 所在业务id
     */
    private final String id;

    // 回调-消息
    /**
     * 推送消息回调
     * msgId: 交易码
     * data:  推送内容
     */
    private void onMessage(String msgId, String data) {
        String message = String.format("[Wrap] 收到消息: bizCode:%s, data:%s", msgId, data);
    }

    // 回调-埋点
    private void onEvent(String name, HashMap<String, String> params) {
        String message = String.format("[Wrap] 收到埋点数据: name:%s", name);
    }

    // 回调-生命周期
    /**
     * websocket接受消息，标记连接打开
     */
    private void onOpened() {
        // Marks the connection usable, which is what send checks for.
        System.out.println("[Wrap] 打开连接成功");
        String message = String.format("[Wrap] onOpened: %s --> NetStatus.CONNECTED", this.netStatus.toString());
        // 更新状态
        this.netStatus = NetStatus.CONNECTED;
    }
    /**
     * Leaves netStatus as it is.
     */
    private void onReconnecting() {
        // do nothing
    }

    /**
     * websocket状态消息被关闭，更新状态为 NetStatus.DISCONNECTED
     */
    private void onClosed() {
        System.out.println("[Wrap] 连接已关闭");
        String message = String.format("[Wrap] onClosed: %s --> NetStatus.DISCONNECTED", this.netStatus.toString());
        // 更新状态
        this.netStatus = NetStatus.DISCONNECTED;
    }
    private void onError(String error) {
        String message = String.format("[Wrap] 收到异常消息: error:%s", error);
    }
    /**
     * Drops netStatus to DISCONNECTED, so a later connect call is accepted.
     */
    private void onReconnect(int made, int delay, String reason) {
        String message = String.format("[Wrap] 准备重连: made:%d, delay:%d, reason:%s", made, delay, reason);
        String message2 = String.format("[Wrap] onReconnect: %s --> NetStatus.DISCONNECTED", this.netStatus.toString());
        // 更新状态
        this.netStatus = NetStatus.DISCONNECTED;
    }

    // -> internal use
    private native boolean init(long self);
    private native boolean clean(long self);

    // public API
    /**
     * 获取 so 版本
     */
    public static String version() {
        // Static, so it needs no ServerPush instance and no initialize call.
        return ServerPushImpl.version();
    }

    public void setEventHandler(EventHandler eventHandler) {
    }

    /**
     * 初始化 Socket 管理器
     */
    public void initialize() {
        // A second initialize without cleanup is refused, so at most one handle is held at a time.
        if (jNIStatus != JNIStatus.NOT_INITIALIZED) {
            Log.e("ServerPush", "[Wrap] initialize: jNIStatus != JNIStatus.NOT_INITIALIZED");
            return;
        }
        // impl is null only after cleanup.
        if (impl == null) {
            impl = new ServerPushImpl();
        }
        // The handle is created with this instance's id, the same id setSSLContext registers and
        // cleanup removes.
        self = impl.createServerPush(id);
        init(self);
        jNIStatus = JNIStatus.INITIALIZED;
    }
    /**
     * 更新设备信息
     */
    public void setUserInfo(UserInfo userInfo){
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] setUserInfo: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        impl.setUserInfo(self, userInfo);
    }
    /**
     * 新建 websocket 连接
     * so
     */
    public void connect(String url) {
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] connect: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        // Refused while CONNECTING or CONNECTED, so a repeated connect does nothing until close or
        // a close or reconnect callback resets netStatus.
        if (this.netStatus != NetStatus.DISCONNECTED) {
            Log.e("ServerPush", "[Wrap] connect: netStatus != NetStatus.DISCONNECTED");
            return;
        }
        String message = String.format("[Wrap] connect: %s --> NetStatus.CONNECTING", this.netStatus);
        this.netStatus = NetStatus.CONNECTING;
        impl.connect(self, url);
    }

    /**
     * 接收 socket 状态
     */
    public boolean opened() {
        // Reports the native side's view instead of netStatus.
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "jNIStatus != JNIStatus.INITIALIZED");
            return false;
        }
        return impl.opened(self);
    }

    /**
     * 向 websocket 发送正常消息
     */
    public void send(String msg) {
        // Checks only netStatus; after cleanup it is DISCONNECTED, so send is refused then as
        // well.
        if (netStatus != NetStatus.CONNECTED) {
            Log.e("ServerPush", "[Wrap] send: netStatus != NetStatus.CONNECTED");
            return;
        }
        impl.send(self, msg);
    }

    /**
     * 关闭连接
     */
    public void close() {
        if (impl == null) {
            Log.e("ServerPush", "[Wrap] close: impl == null");
            return;
        }
        // netStatus becomes DISCONNECTED right after the close request, without waiting for
        // onClosed.
        impl.close(self);
        String message =String.format("[Wrap] close: %s --> NetStatus.DISCONNECTED", this.netStatus.toString());
        this.netStatus = NetStatus.DISCONNECTED;
    }

    /**
     * socket 管理器清理掉指定 socket
     */
    public void cleanup() {
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] cleanup: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        // The native object is destroyed, clean runs on the same handle, and only then are the
        // handle and impl dropped; jNIStatus is reset last, after the business id is removed.
        if (impl != null) {
            impl.destroyServerPush(self);
            clean(self);
            self = 0;
            impl = null;
            this.netStatus = NetStatus.DISCONNECTED;
        } else {
            Log.e("ServerPush", "[Wrap] cleanup: impl == null");
            return;
        }
        CxxCommunicationManager.getInstance().removeBusiness(id);
        jNIStatus = JNIStatus.NOT_INITIALIZED;
    }

    // 参数设置-超时与心跳
    public void setConnectionOpenTimeout(int ms) {
        // The timeout, ping and reconnect setters all share this guard and apply to the current
        // handle.
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] setConnectionOpenTimeout: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        impl.setConnectionOpenTimeout(self, ms);
    }
    public void setPingInterval(int ms) {
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] setPingInterval: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        impl.setPingInterval(self, ms);
    }
    public void setPingTimeout(int ms) {
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] setPingTimeout: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        impl.setPingTimeout(self, ms);
    }
    // 参数设置-重连策略
    public void setReconnectAttempts(int attempts) {
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] setReconnectAttempts: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        impl.setReconnectAttempts(self, attempts);
    }
    public void setReconnectDelay(int ms) {
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] setReconnectDelay: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        impl.setReconnectDelay(self, ms);
    }
    public void setReconnectDelayMax(int ms) {
        if (jNIStatus != JNIStatus.INITIALIZED) {
            Log.e("ServerPush", "[Wrap] setReconnectDelayMax: jNIStatus != JNIStatus.INITIALIZED");
            return;
        }
        impl.setReconnectDelayMax(self, ms);
    }
    /**
     * 设置SSLContext
     */
    public void setSSLContext(SSLContext sslContext) {
        // Has no jNIStatus guard, so it can run before initialize; it registers the SSL context
        // with CxxCommunicationManager under this instance's id.
        BusinessConfig businessConfig = new BusinessConfig.Builder()
                .setId(id)
                .setSslContext(sslContext)
                .build();
        CxxCommunicationManager.getInstance().addBusiness(businessConfig);
    }

    /**
     * 创建ServerPush
     */
    public ServerPush() {
        // 触发init
        CxxCommunicationManager.getInstance();
        // A random UUID gives each instance its own id, so each registers a separate business
        // entry.
        id = "ServerPush-" + UUID.randomUUID().toString();
        String.format("[Wrap] ServerPush: id = %s", id);
    }


}
