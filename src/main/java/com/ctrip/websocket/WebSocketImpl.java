/*
 * Wraps a native websocket handle behind a Java API. Every public operation except isConnected is
 * queued on one worker thread, so native calls run in submission order. initialize must be queued
 * first: the later tasks pass nativePtr, which stays 0 until creation runs. cleanup queues
 * destruction, then shuts the executor down, and every later call only logs. Native events arrive
 * through the private callback methods.
 */
package com.ctrip.websocket;

import androidx.annotation.Keep;

import com.ctrip.socket.CxxCommunicationManager;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import business.BusinessConfig;
import business.BusinessRegistry;

/**
 * WebSocket 接口 的实现.
 * WebSocket interface implementation
 * <p>
 * 涉及 native 的方法均通过单线程 Executor 顺序执行.
 * The methods involving native are run in order on a single-thread Executor.
 */
@Keep
public class WebSocketImpl {



    WebSocketEventHandler eventHandler;
    /**
     * Stays 0 until initialize's task runs, and becomes 0 again after cleanup's task. It is
     * volatile because it is written on the worker thread and read in isConnected on the caller's
     * thread.
     */
    private volatile long nativePtr;
    /**
     * "Websocket-" plus a random UUID. The same id names the native socket, the registry entry and
     * the business config.
     */
    private final String id;
    /**
     * Has a single worker thread, so queued native calls never overlap and keep the order they
     * were submitted in.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private WebSocketEventHandler handler;



    public WebSocketImpl() {
        CxxCommunicationManager.getInstance();
        // Each instance gets a fresh id, so two sockets never share a registry entry or a business
        // config.
        id = Websocket + "-" + UUID.randomUUID().toString();
        System.out.println("[Wrap] Websocket: id = " + id);
    }

    private native long createWebsocket(String id);

    private native void appendHeader(long ptr, String key, String value);

    private native void connect(long ptr, String url);

    private native void sendText(long ptr, String text);

    private native void sendBinary(long ptr, byte[] bytes);

    private native void ping(long ptr, String text);

    private native void pong(long ptr, String text);

    private native void close(long ptr);

    private native boolean isConnected(long ptr);

    private native void setReconnectDelay(long ptr, int delay);

    private native void setReconnectDelayMax(long ptr, int delay);

    private native void setReconnectAttempts(long ptr, int count);

    private native void destroyWebsocket(long ptr);

    public void initialize() {
        // Every public queuing method starts with this check, so calls after cleanup are logged
        // and dropped rather than queued.
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> {
            // Runs on the worker thread, so every task queued after initialize sees the pointer
            // set. Tasks queued before it pass 0.
            nativePtr = createWebsocket(id);
            BusinessRegistry.register(id);
        });
    }

    public void setSSLContext(SSLContext sslContext) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> {
            // The null check runs inside the task, so a null context is only logged and no
            // business is added for this id.
            if (sslContext == null) {
                System.err.println(PREFIX + "setSSLContext: sslContext is null");
                return;
            }
            // The config is keyed by this instance's id, which cleanup later uses to remove it.
            BusinessConfig businessConfig = new BusinessConfig.Builder()
                    .setBusinessId(id)
                    .setSslContext(sslContext)
                    .build();
            CxxCommunicationManager.getInstance().addBusiness(businessConfig);
        });
    }

    public void setReconnectAttempts(int count) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        // nativePtr is read when the task runs, not when this method is called, so the pointer set
        // by an earlier-queued initialize is used.
        executor.execute(() -> setReconnectAttempts(nativePtr, count));
    }

    public void setReconnectDelay(int delay) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> setReconnectDelay(nativePtr, delay));
    }

    public void setReconnectDelayMax(int delay) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> setReconnectDelayMax(nativePtr, delay));
    }

    public void appendHeader(String key, String value) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> appendHeader(nativePtr, key, value));
    }

    public void connect(String url) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        // Headers, SSL context and reconnect settings queued before connect are applied before it,
        // because the worker runs tasks in order.
        executor.execute(() -> connect(nativePtr, url));
    }

    public void sendText(String text) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> sendText(nativePtr, text));
    }

    public void sendBinary(byte[] bytes) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> sendBinary(nativePtr, bytes));
    }

    public void ping(String text) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> ping(nativePtr, text));
    }

    public void pong(String text) {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> pong(nativePtr, text));
    }

    public void close() {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> close(nativePtr));
    }

    public boolean isConnected() {
        // Runs on the caller's thread rather than the executor. It holds the same lock as
        // cleanup's task, so the native check can't overlap destruction, and a zeroed pointer
        // returns false without a native call.
        synchronized (this) {
            long ptr = nativePtr;
            return ptr != 0 && isConnected(ptr);
        }
    }

    public void cleanup() {
        if (executor.isShutdown()) {
            System.err.println(PREFIX + "executor is shutdown.");
            return;
        }
        executor.execute(() -> {
            // Destruction, business removal and zeroing happen under one lock, so isConnected sees
            // either the live pointer or 0.
            synchronized (this) {
                destroyWebsocket(nativePtr);
                CxxCommunicationManager.getInstance()
                        .removeBusiness(id);
                nativePtr = 0;
            }
        });
        // Tasks already queued, including this destroy, still run. After this, every queuing
        // method logs and returns.
        executor.shutdown();
        System.out.println(PREFIX + "cleanup finished.");
    }

    /**
     * Prefix of every instance id.
     */
    private static final String Websocket = "Websocket";
    private static final String PREFIX = "[Wrap] ";

    static {
        // The library is loaded at class initialization, before any native method can be called.
        System.loadLibrary("ctrip_websocket");
    }

    // region Native callback

    private void onOpened() {
    }

    private void onReconnecting() {
    }

    private void onFailed(String msg) {
    }

    private void onClosed(int code) {
    }

    private void onReconnect(int code, int success, String msg) {
    }

    private void onPong(String text) {
    }

    private void onMessage(String text) {
    }

    private void onMessage(byte[] bytes) {
    }

    private void onEvent(String type, HashMap<String, String> extras) {
    }

    private void onPing(String text) {
    }

    // endregion

    public void setEventHandler(WebSocketEventHandler handler) {
    }
}
