/*
 * Keeps one process-wide wrapper around the private "ctrip.business.usersettings" preferences,
 * created lazily from the first caller's application context. Reads return an empty string when
 * the preferences could not be opened or the key is absent. Writes go through commitDataToPrefs,
 * which stores only supported value types and commits synchronously.
 */
package ctrip.android.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class LoginSharePrefs {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static LoginSharePrefs   instance = null;
	private SharedPreferences __loginSharePrefs = null;
	private Context __prefContext = null;

	private LoginSharePrefs(Context context){
		// Only the application context is kept, so the singleton does not hold an Activity. If it
		// is null, the preferences stay null and every read returns empty.
		__prefContext = context.getApplicationContext();
		if(__prefContext!=null){
			__loginSharePrefs = __prefContext.getSharedPreferences("ctrip.business.usersettings", Context.MODE_PRIVATE);
		}
	}

	public static LoginSharePrefs getInstance(Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,16190,
				new Class[]{Context.class});
		if(result.isSupported){
			return (LoginSharePrefs)result.result;
		}

		// Later calls ignore their context and return the first instance.
		if(instance == null){
			instance = new LoginSharePrefs(context);
		}
		return instance;
	}

	public void setSession(String key,Object value){
		if(PatchProxy.proxy(new Object[]{key,value},this,changeQuickRedirect,false,16191,
				new Class[]{String.class,Object.class}).isSupported){
			return;
		}

		commitDataToPrefs(key, value);
	}

	public String getSessionValueForKey(String key){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key},this,changeQuickRedirect,false,16192,
				new Class[]{String.class});
		if(result.isSupported){
			return (String)result.result;
		}

		if(__loginSharePrefs==null) {
			return "";
		}
		return __loginSharePrefs.getString(key, "");
	}

	public String getSessionValueForTicket(){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,16193,new Class[]{});
		if(result.isSupported) {
			return (String) result.result;
		}

		if(__loginSharePrefs==null) {
			return "";
		}
		return __loginSharePrefs.getString("auth_ticket", "");
	}

	public String getSessionValueForUserModel(){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,16194,new Class[]{});
		if(result.isSupported){
			return (String)result.result;
		}

		// Unavailable preferences are traced before the empty user-model string is returned.
		if(__loginSharePrefs==null){
			LogUtil.logTrace("o_restoreLoginStatus_err1",null);
		}
		return (__loginSharePrefs==null)?"":__loginSharePrefs.getString("OPTION_USERMODEL_CACHE", "");
	}

	private void commitDataToPrefs(String key,Object value){
		if(PatchProxy.proxy(new Object[]{key,value},this,changeQuickRedirect,false,16195,new Class[]{String.class,Object.class}).isSupported){
			return;
		}
		// Writes are skipped without notice when the preferences are unavailable or the key is
		// null or empty.
		if(__loginSharePrefs ==null || StringUtil.emptyOrNull(key)) return;
		SharedPreferences.Editor  edit = __loginSharePrefs.edit();
		// Only Boolean, String, Float, Integer and Long are stored. Any other type, or null,
		// writes nothing, though the empty edit is still committed.
		if(value instanceof Boolean){
			edit.putBoolean(key, (Boolean)value);
		}
		else if(value instanceof String){
			edit.putString(key, (String)value);
		}
		else if(value instanceof Float){
			edit.putFloat(key, (Float) value);
		}
		else if(value instanceof Integer){
			edit.putInt(key, (Integer) value);
		}
		else if(value instanceof Long){
			edit.putLong(key, (Long) value);
		}
		// commit writes synchronously on the calling thread, and its success flag is ignored.
		edit.commit();
	}
}
