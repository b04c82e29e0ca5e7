/*
 * Caches login data in the private SharedPreferences file "ctrip.business.login.cache": a
 * serialized user model, the last user id, a password slot and a client id. A single instance,
 * built from the first Context passed to getInstance, holds the preferences handle. Every setter
 * funnels into commitDataToPrefs, which picks the typed put from the value's runtime type and
 * commits synchronously. When that first Context is null the handle stays null, getters return
 * null and setters write nothing. Each method first asks PatchProxy.proxy, and a supported result
 * replaces its body.
 */
package ctrip.android.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CTLoginSharePrefs {

    private static CTLoginSharePrefs instance;
    private Context prefContext;
    private SharedPreferences loginSharePrefs = null;

    public static CTLoginSharePrefs getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 16141, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (CTLoginSharePrefs)proxyResult.result;
        } else {
            // Only the first call's context is used; once instance exists, later contexts are
            // ignored.
            if (instance == null) {
                instance = new CTLoginSharePrefs(context);
            }

            return instance;
        }
    }

    private CTLoginSharePrefs(Context context) {
        prefContext = context;
        if (context != null) {
            loginSharePrefs = context.getSharedPreferences("ctrip.business.login.cache", Context.MODE_PRIVATE);
        }

    }

    public String getUserModelCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16143, new Class[0]);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // Null means there is no preferences handle; an empty string means nothing was stored
            // yet.
            return loginSharePrefs != null ? loginSharePrefs.getString("OPTION_USERMODEL_CACHE", "") : null;
        }
    }

    public void setUserModelCache(String value) {
        // This passes straight to commitDataToPrefs, which does its own null check on the handle.
        if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16142, new Class[]{String.class}).isSupported) {
            commitDataToPrefs("OPTION_USERMODEL_CACHE", value);
        }

    }

    public JSONObject getUserInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16145, new Class[0]);
        if (proxyResult.isSupported) {
            return (JSONObject)proxyResult.result;
        } else {
            // Stays null without a preferences handle; otherwise it holds both keys, with missing
            // ones as empty strings.
            JSONObject json = null;
            if (loginSharePrefs != null) {
                try {
                    json = new JSONObject();
                    json.put("USER_ID", loginSharePrefs.getString("USER_ID", ""));
                    json.put("USER_PWD", loginSharePrefs.getString("USER_PWD", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return json;
        }
    }

    public void setUserInput(String userId, String userPwd) {
        if (!PatchProxy.proxy(new Object[]{userId, userPwd}, this, changeQuickRedirect, false, 16144, new Class[]{String.class, String.class}).isSupported) {
            if (loginSharePrefs != null) {
                commitDataToPrefs("USER_ID", userId);
                // USER_PWD is written as an empty string, not userPwd, so getUserInput reports an
                // empty password after this call.
                commitDataToPrefs("USER_PWD", "");
            }

        }
    }

    public String getClientID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16147, new Class[0]);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            return loginSharePrefs != null ? loginSharePrefs.getString("CLIENT_ID", "") : null;
        }
    }

    public void setClientID(String clientID) {
        if (!PatchProxy.proxy(new Object[]{clientID}, this, changeQuickRedirect, false, 16146, new Class[]{String.class}).isSupported) {
            if (loginSharePrefs != null) {
                commitDataToPrefs("CLIENT_ID", clientID);
            }

        }
    }

    private void commitDataToPrefs(String key, Object value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 16148, new Class[]{String.class, Object.class}).isSupported) {
            if (loginSharePrefs != null) {
                SharedPreferences.Editor editor = loginSharePrefs.edit();
                // Types other than Boolean, String, Float, Integer and Long, including null, add
                // no entry, but the empty edit is still committed.
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean)value);
                } else if (value instanceof String) {
                    editor.putString(key, (String)value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float)value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer)value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long)value);
                }

                // commit writes synchronously on the calling thread; its boolean result is not
                // checked.
                editor.commit();
            }

        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
