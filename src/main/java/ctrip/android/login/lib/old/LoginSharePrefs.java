/*
 * Gives login code a single object for reading and writing session values in CTKVStorage's
 * "ctrip.business.usersettings" file. setSession hands the value to commitDataToPrefs, which picks
 * the typed setter from the value's runtime class. The getters read strings only, returning ""
 * when nothing is found, and two of them use fixed keys for the ticket and the user-model cache.
 * The constructor keeps nothing from the context, so the instance holds no state and all data
 * lives in storage.
 */
package ctrip.android.login.lib.old;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.StringUtil;

public class LoginSharePrefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static LoginSharePrefs instance = null;

    private LoginSharePrefs(Context context) {
    }

    private void commitDataToPrefs(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 16580,
                new Class[]{String.class, Object.class}).isSupported) {
            return;
        }
        // A null or empty key writes nothing, and so does a value of any type not matched below.
        // For example, setSession("k", 1.5) passes a Double and is silently dropped, while
        // setSession("k", 1.5f) is stored as a float.
        if (!StringUtil.emptyOrNull(key)) {
            if (value instanceof Boolean) {
                CTKVStorage.getInstance().setBoolean("ctrip.business.usersettings", key, ((Boolean) value).booleanValue());
            } else if (value instanceof String) {
                CTKVStorage.getInstance().setString("ctrip.business.usersettings", key, (String) value);
            } else if (value instanceof Float) {
                CTKVStorage.getInstance().setFloat("ctrip.business.usersettings", key, ((Float) value).floatValue());
            } else if (value instanceof Integer) {
                CTKVStorage.getInstance().setInt("ctrip.business.usersettings", key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                CTKVStorage.getInstance().setLong("ctrip.business.usersettings", key, ((Long) value).longValue());
            }
        }
    }

    public static LoginSharePrefs getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16575,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (LoginSharePrefs) result.result;
        }
        if (instance == null) {
            instance = new LoginSharePrefs(context);
        }
        return instance;
    }

    public String getSessionValueForKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16577,
                new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passing "" as the default means callers get an empty string, not null, when the key is
        // missing, so they should test for emptiness.
        return CTKVStorage.getInstance().getString("ctrip.business.usersettings", key, "");
    }

    public String getSessionValueForTicket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16578, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the fixed key "auth_ticket", the same value getSessionValueForKey("auth_ticket")
        // returns.
        return CTKVStorage.getInstance().getString("ctrip.business.usersettings", "auth_ticket", "");
    }

    public String getSessionValueForUserModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16579, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the fixed key "OPTION_USERMODEL_CACHE" from the same storage file as the other
        // getters.
        return CTKVStorage.getInstance().getString("ctrip.business.usersettings", "OPTION_USERMODEL_CACHE", "");
    }

    public void setSession(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 16576,
                new Class[]{String.class, Object.class}).isSupported) {
            return;
        }
        commitDataToPrefs(key, value);
    }
}
