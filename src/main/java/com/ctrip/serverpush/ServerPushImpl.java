// Stand-in for the maker's com.ctrip.serverpush.ServerPushImpl (not in the first commit), written by this project.
package com.ctrip.serverpush;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native server push engine (the JNI side of libServerPush, which is not in the tree): keeps each
 * instance's settings by handle; no connection is ever opened, so opened() stays false.
 */
class ServerPushImpl {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Map<String, Object>> STATE = new ConcurrentHashMap<>();

    static String version() {
        return "0";
    }

    long createServerPush(String id) {
        long self = NEXT.getAndIncrement();
        Map<String, Object> s = new ConcurrentHashMap<>();
        s.put("id", id);
        STATE.put(self, s);
        return self;
    }

    void destroyServerPush(long self) {
        STATE.remove(self);
    }

    private void put(long self, String key, Object value) {
        Map<String, Object> s = STATE.get(self);
        if (s != null && value != null) {
            s.put(key, value);
        }
    }

    void setReconnectDelay(long self, int delay) { put(self, "reconnectDelay", delay); }
    void setReconnectDelayMax(long self, int delay) { put(self, "reconnectDelayMax", delay); }
    void setPingTimeout(long self, int timeout) { put(self, "pingTimeout", timeout); }
    void setPingInterval(long self, int interval) { put(self, "pingInterval", interval); }
    void setConnectionOpenTimeout(long self, int timeout) { put(self, "openTimeout", timeout); }
    void setReconnectAttempts(long self, int attempts) { put(self, "reconnectAttempts", attempts); }
    void setUserInfo(long self, UserInfo info) { put(self, "userInfo", info); }
    void connect(long self, String url) { put(self, "url", url); }

    boolean opened(long self) {
        return false;
    }

    void send(long self, String msg) {
    }

    void close(long self) {
        put(self, "url", "");
    }
}
