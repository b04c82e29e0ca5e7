/*
 * Keeps login session attributes in memory for the life of the process, in one lazily created
 * instance whose HashMap is guarded by synchronizing on the map itself. getInstance creates that
 * instance on its first call and seeds the login-status key with LogOUT, so getLoginStatus reports
 * logged out before any other write. getLoginStatus and setLoginStatus go through the shared
 * static instance rather than this, reading and writing that key with contains, get and put. Every
 * public method first asks PatchProxy whether the call is redirected through changeQuickRedirect
 * and, if so, returns that result instead of running its body.
 */
package ctrip.android.login.lib.old;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.config.LoginConfig;

import java.util.HashMap;

public class LoginSessionCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static LoginSessionCache instance = null;
    private Context prefContext = null;
    private HashMap<String, Object> attributeMap = null;

    public enum LoginStatusEnum {
        Logging,
        MemberLogin,//会员登录
        NonMemberLogin,//非会员登录
        LogOUT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private LoginSessionCache(Context context) {
        // Holds the application context rather than the one passed in, so a singleton that lives
        // as long as the process does not keep an Activity alive.
        this.prefContext = context.getApplicationContext();
        this.attributeMap = new HashMap<String, Object>();
    }

    public static LoginSessionCache getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16565,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (LoginSessionCache) result.result;
        }
        if (instance == null) {
            instance = new LoginSessionCache(context);
            // Seeding happens only when the instance is created; later calls with another context
            // return the same object and do not reset the status.
            instance.put(LoginConfig.LOGIN_STATUS_FLAG, LoginStatusEnum.LogOUT);
        }
        return instance;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16568, new Class[0]).isSupported) {
            return;
        }
        synchronized (this.attributeMap) {
            this.attributeMap.clear();
        }
    }

    public boolean contains(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 16569,
                new Class[]{String.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        synchronized (this.attributeMap) {
            boolean containsKey = this.attributeMap.containsKey(name);
            return containsKey;
        }
    }

    public Object get(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 16567,
                new Class[]{String.class});
        if (result.isSupported) {
            return result.result;
        }
        synchronized (this.attributeMap) {
            // Returns null both for an absent key and for a key stored with a null value; use
            // contains to tell the two apart.
            if (this.attributeMap.containsKey(name)) {
                return this.attributeMap.get(name);
            }
            return null;
        }
    }

    public LoginStatusEnum getLoginStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16572, new Class[0]);
        if (result.isSupported) {
            return (LoginStatusEnum) result.result;
        }
        // After clear() the status key is gone, so this returns LogOUT again rather than null.
        if (instance == null || !instance.contains(LoginConfig.LOGIN_STATUS_FLAG)) {
            return LoginStatusEnum.LogOUT;
        }
        // The cast assumes only LoginStatusEnum values are put under this key; another type stored
        // there through put would make this throw ClassCastException.
        return (LoginStatusEnum) instance.get(LoginConfig.LOGIN_STATUS_FLAG);
    }

    public void put(String name, Object value) {
        if (PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 16566,
                new Class[]{String.class, Object.class}).isSupported) {
            return;
        }
        synchronized (this.attributeMap) {
            this.attributeMap.put(name, value);
        }
    }

    public void remove(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 16570, new Class[]{String.class})
                .isSupported) {
            return;
        }
        synchronized (this.attributeMap) {
            if (this.attributeMap.containsKey(name)) {
                this.attributeMap.remove(name);
            }
        }
    }

    public void setLoginStatus(LoginStatusEnum loginStatus) {
        if (PatchProxy.proxy(new Object[]{loginStatus}, this, changeQuickRedirect, false, 16571,
                new Class[]{LoginStatusEnum.class}).isSupported) {
            return;
        }
        if (instance != null) {
            instance.put(LoginConfig.LOGIN_STATUS_FLAG, loginStatus);
        }
    }
}
