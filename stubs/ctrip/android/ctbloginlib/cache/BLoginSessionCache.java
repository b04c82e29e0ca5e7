// Stand-in for the B-login library's in-memory session cache (ctrip.android.ctbloginlib.cache, not in
// the first commit): tickets, UIDs and the login status of the running process.
package ctrip.android.ctbloginlib.cache;

import java.util.concurrent.ConcurrentHashMap;

public class BLoginSessionCache {

    public enum LoginStatusEnum { STATUS_LOGIN, STATUS_LOGOUT }

    private static final BLoginSessionCache INSTANCE = new BLoginSessionCache();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    private volatile LoginStatusEnum loginStatus = LoginStatusEnum.STATUS_LOGOUT;

    public static BLoginSessionCache getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public void put(String key, Object value) {
        if (key == null) return;
        if (value == null) values.remove(key); else values.put(key, value);
    }

    public LoginStatusEnum getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(LoginStatusEnum status) {
        loginStatus = status == null ? LoginStatusEnum.STATUS_LOGOUT : status;
    }
}
