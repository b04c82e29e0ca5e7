/*
 * Keeps, for each identifier, an upload token and a crc. They are held in memory as one JSONObject
 * and mirrored as a single JSON string in private SharedPreferences. The eager singleton reads the
 * stored string only once, when the class initialises, so it never reloads the preference
 * afterwards. Each write updates the in-memory object under its lock and then rewrites the whole
 * string, in a layout like {"id":{"token":"t","crc":"c"}}. Every method first offers the call to
 * the Robust PatchProxy and returns the patch's result when it reports support.
 */
package ctrip.android.imlib.nodb.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONObject;

public class IMFileUploadingCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created during class initialisation, so the constructor's preference read runs on whichever
     * thread first touches this class.
     */
    public static final IMFileUploadingCache sInstance = new IMFileUploadingCache();

    /**
     * Maps each identifier to a nested object with optional "token" and "crc" strings. It is also
     * the lock for every read and write of the map.
     */
    private JSONObject uploadingObject;

    public static IMFileUploadingCache getInstance() {
        return sInstance;
    }

    private IMFileUploadingCache(){
        // A missing or empty stored string, including when no Context is available, starts an
        // empty map. A string that fails to parse is dropped the same way and is overwritten on
        // the next save.
        String tokenString = getCache();

        if(TextUtils.isEmpty(tokenString)){
            uploadingObject = new JSONObject();
        } else {
            try {
                uploadingObject = new JSONObject(tokenString);
            } catch (Exception e) {
                e.printStackTrace();
                uploadingObject = new JSONObject();
            }
        }
    }

    public String getToken(String identifier){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identifier}, this, changeQuickRedirect, false, 8023, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        return getString(identifier, "token");
    }

    public void saveToken(String identifier, String token){
        if (PatchProxy.proxy(new Object[]{identifier, token}, this, changeQuickRedirect, false, 8024, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Drops the identifier's whole entry before writing, so any crc saved earlier is lost and
        // the entry holds only the new token. saveString then persists the result.
        synchronized (uploadingObject) {
            if (uploadingObject != null) {
                uploadingObject.remove(identifier);
            }

        }
        saveString(identifier, "token", token);
    }

    public void saveCrc(String identifier, String crc){
        if (PatchProxy.proxy(new Object[]{identifier, crc}, this, changeQuickRedirect, false, 8025, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        saveString(identifier, "crc", crc);
    }

    public String getCrc(String identifier){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identifier}, this, changeQuickRedirect, false, 8026, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        return getString(identifier, "crc");
    }

    private String getString(String identifier, String key){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identifier, key}, this, changeQuickRedirect, false, 8027, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Null is returned for an empty or unknown identifier. For a known entry without the key,
        // optString yields an empty string, so an empty result, not null, means the key is
        // missing.
        String result = null;
        if(!TextUtils.isEmpty(identifier)){
            synchronized (uploadingObject) {
                JSONObject jsonObject = uploadingObject.optJSONObject(identifier);
                if(jsonObject != null){
                    result = jsonObject.optString(key);
                }
            }
        }
        return result;
    }

    private void saveString(String identifier, String key, String value){
        if (PatchProxy.proxy(new Object[]{identifier, key, value}, this, changeQuickRedirect, false, 8028, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(TextUtils.isEmpty(identifier)){
            return;
        }

        if(TextUtils.isEmpty(key)){
            return;
        }

        synchronized (uploadingObject) {
            try {
                // Reuses the existing entry so that saving a crc keeps the token and vice versa.
                // Putting a null value removes that key from the entry instead of storing it.
                JSONObject info = uploadingObject.optJSONObject(identifier);
                if (info == null) {
                    info = new JSONObject();
                }
                info.put(key, value);
                uploadingObject.put(identifier, info);
                // The whole map is serialised on every change, so the cost of each write grows
                // with the number of cached identifiers.
                save(uploadingObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void removeCache(String identifier){
        if (PatchProxy.proxy(new Object[]{identifier}, this, changeQuickRedirect, false, 8029, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(TextUtils.isEmpty(identifier)){
            return;
        }

        synchronized (uploadingObject) {
            try {
                uploadingObject.remove(identifier);
                // Persists the shrunken map. An empty map serialises as "{}", which is not empty,
                // so save still writes it.
                save(uploadingObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private SharedPreferences getSharedPreferences(){

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8030, new Class[0], SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }

        // Prefers the IM SDK context and falls back to the foundation holder. If both are null,
        // reads return null and writes do nothing.
        Context context = IMSDK.getContext();
        if(context == null){
            context = FoundationContextHolder.getContext();
        }
        if(context == null){
            return null;
        }

        return context.getSharedPreferences("chat_uploading_token", Context.MODE_PRIVATE);
    }

    private String getCache(){

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8031, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        SharedPreferences sharedPreferences = getSharedPreferences();
        if(sharedPreferences == null){
            return null;
        }

        return sharedPreferences.getString("token", null);
    }

    private void save(String value){
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8032, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both callers pass a serialised JSONObject, which is at least "{}", so this only guards
        // direct misuse.
        if(TextUtils.isEmpty(value)){
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences();
        if(sharedPreferences == null){
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", value);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a process kill right afterwards may lose the last change.
        editor.apply();
    }
}
